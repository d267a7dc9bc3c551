/*
 * Carries the settings for sending to a target: a target kind, a target id, an optional recipient
 * name and head image name, plus eid and packetMsg, which no constructor sets. Implements
 * Serializable with a fixed serialVersionUID, so a serialized instance keeps matching this class
 * as long as field changes stay compatible.
 */
package com.galdetor.forum.entity.packet;

import java.io.Serializable;

public class SendPacketEntity implements Serializable {

    public static final long serialVersionUID = 5927595773677801157L;
    public String toUserName;
    public String toHeadImageName;
    public RedPacketTargetType targetType;
    public int targetId;
    public String eid;
    public String packetMsg;

    /**
     * Each constant carries an explicit index from 1 to 5 that differs from its ordinal, which
     * starts at 0. For example RED_PACKET_TARGET_TYPE_CHAT has ordinal 2 but getIndex returns 3,
     * so code needing the numeric value must use getIndex.
     */
    public enum RedPacketTargetType {
        RED_PACKET_TARGET_TYPE_POST(1),
        RED_PACKET_TARGET_TYPE_PAI(2),
        RED_PACKET_TARGET_TYPE_CHAT(3),
        RED_PACKET_TARGET_TYPE_GROUP(4),
        RED_PACKET_TARGET_TYPE_CLASSIFY(5);

        public int index;

        RedPacketTargetType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public SendPacketEntity(RedPacketTargetType targetType, int targetId,String toUserName, String toHeadImageName){
        this.targetType = targetType;
        this.targetId = targetId;
        this.toUserName = toUserName;
        this.toHeadImageName = toHeadImageName;
    }

    /**
     * Leaves toUserName and toHeadImageName null, so callers using this form must not rely on
     * those getters returning text.
     */
    public SendPacketEntity(RedPacketTargetType targetType, int targetId){
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public String getEid() {
        return eid;
    }

    public String getPacketMsg() {
        return packetMsg;
    }

    public int getTargetId() {
        return targetId;
    }

    public RedPacketTargetType getTargetType() {
        return targetType;
    }

    public String getToHeadImageName() {
        return toHeadImageName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setPacketMsg(String packetMsg) {
        this.packetMsg = packetMsg;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(RedPacketTargetType targetType) {
        this.targetType = targetType;
    }

    public void setToHeadImageName(String toHeadImageName) {
        this.toHeadImageName = toHeadImageName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }
}
