/*
 * A plain holder for a draft's type id, kept as a string.
 */
package com.wangjing.dbhelper.model;

/**
 * A draft post saved on the device: the forum (type id) it is written for.
 */
public class MyDraftEntity {

    private String typeId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
