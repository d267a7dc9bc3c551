/*
 * Implements Serializable, so instances can pass whole through Java serialization. All four fields
 * are plain values with no logic.
 */
package com.galdetor.forum.entity.chat;

import java.io.Serializable;

/**
 * A conversation a message can be shared to: the chat id (user uid or group eid), its name and
 * avatar, and whether it is a group.
 */
public class ChatRecentlyEntity implements Serializable {

    /**
     * A String because it holds either a user uid or a group eid; isGroup tells which one.
     */
    private String uid;
    private String nickname;
    private String avatar;
    /**
     * Defaults to false, so an entity built without calling setGroup reads as not a group.
     */
    private boolean group;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
