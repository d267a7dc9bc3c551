/*
 * Carries one red-packet chat entry: its target type and id, pid, status, message and failure
 * texts, the sender's name, avatar and uid, plus eid and emMessageId. Fields are public and are
 * also exposed through getter and setter pairs. Most String getters turn null into an empty
 * string, but getEmMessageId returns the stored value as is.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.entity.packet.SendPacketEntity;

public class ChatRedPacketEntity {
    public SendPacketEntity.RedPacketTargetType targetType;
    public int targetId;
    public int pid;
    public int status;
    public String msg;
    public String failureMsg;
    public String userName;
    public String userAvatar;
    public int uid;
    public String eid;
    public String emMessageId;

    /**
     * Sets every field except eid and emMessageId, which stay null until their setters run. After
     * that, getEid yields an empty string while getEmMessageId yields null.
     */
    public ChatRedPacketEntity(SendPacketEntity.RedPacketTargetType targetType, int targetId, int pid, int status, String msg, String failureMsg, String userName, String userAvatar, int uid) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.pid = pid;
        this.status = status;
        this.msg = msg;
        this.failureMsg = failureMsg;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.uid = uid;
    }

    /**
     * Leaves all fields at Java defaults: ints are 0 and references, including targetType, are
     * null.
     */
    public ChatRedPacketEntity() {
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    /**
     * Unlike the other String getters, this does no null-to-empty conversion, so callers must
     * handle null.
     */
    public String getEmMessageId() {
        return emMessageId;
    }

    public String getFailureMsg() {
        // Returns an empty string rather than null, so callers can display or compare the result
        // without a null check.
        return failureMsg == null ? "" : failureMsg;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetId() {
        return targetId;
    }

    /**
     * May return null when the object came from the no-argument constructor and targetType was
     * never set.
     */
    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public int getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar == null ? "" : userAvatar;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEmMessageId(String emMessageId) {
        this.emMessageId = emMessageId;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(SendPacketEntity.RedPacketTargetType targetType) {
        this.targetType = targetType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
