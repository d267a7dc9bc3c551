/*
 * Holds one ranked user's row as plain get/set state with no logic; each getter returns its field
 * as last set, so an unset uid reads 0 and unset strings read null.
 */
package com.galdetor.forum.entity.forum;

import java.io.Serializable;

/**
 * One user of a reward ranking: uid, username, avatar and the amount given, as text.
 */
public class RankDetailEntity implements Serializable {

    private int uid;
    private String username;
    private String avatar;
    /**
     * Kept as text, so no arithmetic or formatting happens here and it is shown as it arrives.
     */
    private String amount;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
