/*
 * Serializable carrier of one module in a page list, read through plain getters and setters.
 */
package com.galdetor.forum.entity.infoflowmodule.base;

import java.io.Serializable;

/**
 * One module of an info-flow page as the server sends it: its module type, its line (layout row
 * style) and its data, which stays a parsed JSON object until the module's adapter reads it.
 */
public class ModuleItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Type 0 also results when the field is missing.
     */
    private int type;
    private int line;
    /**
     * Declared as Object, so serializing this entity works only if the value held here is itself
     * Serializable, or is null.
     */
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
