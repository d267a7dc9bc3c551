/*
 * Serializable, so a chosen option can pass whole through Java serialization. It has no logic and
 * no serialVersionUID, so the runtime computes one from the shape of the class.
 */
package com.galdetor.forum.entity.forum;

import java.io.Serializable;

/**
 * One sort/filter entry of a forum page, shown by the filter popup: its name, and the sort id and
 * sort info the lists send with their requests when it is chosen.
 */
public class ForumPlateFilterEntity implements Serializable {

    private String name;
    /**
     * Int id, 0 when absent; sortinfo carries the text parameter that goes with it.
     */
    private int sortid;
    private String sortinfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public String getSortinfo() {
        return sortinfo;
    }

    public void setSortinfo(String sortinfo) {
        this.sortinfo = sortinfo;
    }
}
