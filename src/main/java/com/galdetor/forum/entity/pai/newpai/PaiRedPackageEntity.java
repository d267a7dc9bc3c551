/*
 * Plain holder of a red packet's int id and int status; status is stored as given, with no check
 * against known values.
 */
package com.galdetor.forum.entity.pai.newpai;

/**
 * The red packet of a pai post: its id and status (0 none, 2 over).
 */
public class PaiRedPackageEntity {

    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
