/*
 * A flat holder for a user's id, name, avatar, gender and follow flag, filled by setters with no
 * logic.
 */
package com.galdetor.forum.entity.common;

/**
 * A user as posts and like lists carry it.
 */
public class CommonUserEntity {

    private int uid;
    private String username;
    private String avatar;
    /**
     * Gender code as an int; its values are not defined here.
     */
    private int gender;
    /**
     * An int flag rather than a boolean; an absent field reads as 0.
     */
    private int is_followed;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }
}
