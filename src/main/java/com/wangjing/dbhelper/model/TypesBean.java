/*
 * A serializable holder for one forum post type. Because it is Serializable, the whole bean,
 * including the selection flag, can be passed in a Bundle or Intent.
 */
package com.wangjing.dbhelper.model;

/**
 * A post type (category) of a forum: its id (0 stands for all types), its name, and whether it
 * is the one chosen in the type list.
 */
public class TypesBean implements java.io.Serializable {

    private int typeid;
    private String typename;
    /**
     * UI selection state kept on the bean itself. It is serialized with the rest, so a passed copy
     * keeps its selected mark.
     */
    private boolean select;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
