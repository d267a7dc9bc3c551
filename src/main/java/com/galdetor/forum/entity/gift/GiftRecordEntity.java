/*
 * Holds one gift record as plain get/set state; it serves both the received and the sent lists, so
 * whether the other user gave or got the gift depends on which list the record came from.
 */
package com.galdetor.forum.entity.gift;

/**
 * One received or sent gift: the other user, the gift, how many and when (as text).
 */
public class GiftRecordEntity {

    private int uid;
    private String username;
    private String avatar;
    private String gift_name;
    /**
     * The count is an int; an unset record reads 0.
     */
    private int num;
    /**
     * Kept as text and never parsed here, so records cannot be ordered by time without parsing it
     * first.
     */
    private String time;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
