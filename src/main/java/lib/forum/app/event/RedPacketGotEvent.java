/*
 * Names the target content by its type and id, so receivers reload only matching content.
 */
package lib.forum.app.event;

import com.galdetor.forum.entity.packet.SendPacketEntity;

/**
 * Posted on the bus when a red packet was put on some content, so that content (target type and
 * id) reloads.
 */
public class RedPacketGotEvent {

    /**
     * The fields are public and also have getters; either way reads the same values.
     */
    public SendPacketEntity.RedPacketTargetType targetType;
    public int targetId;

    public RedPacketGotEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public int getTargetId() {
        return targetId;
    }
}
