/*
 * Holds only the uid of the user shown, which defaults to 0 until setUid is called.
 */
package com.galdetor.forum.entity.chat;

/**
 * A user placed on the radar view; a tap opens the home page of uid.
 */
public class RadarEntity {

    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
