/*
 * Carries four values of a forum plate in a bean that implements Serializable, so an instance can
 * be written and read back by Java serialization.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.io.Serializable;

/**
 * The forum plate shown on top of a home forum column (ext.forumInfo): id, name, description and logo.
 */
public class HomeColumnForumExt implements Serializable {

    /**
     * Fixed at 1, so adding or removing fields does not change the id. Older serialized data still
     * reads, with new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when setFid is never called.
     */
    private int fid;
    private String fname;
    private String descrip;
    private String logo;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
