/*
 * Event naming the content that a red packet hangs on, by its target type and id.
 */
package app.state.event;

import com.galdetor.forum.entity.packet.SendPacketEntity;

/**
 * Posted on the bus when a red packet was received, so the content it hangs on (target type and
 * id) reloads.
 */
public class RedPacketRefreshEvent {

    /**
     * Kind of content the packet was sent to, as a SendPacketEntity target type.
     */
    public SendPacketEntity.RedPacketTargetType targetType;
    /**
     * Id of that content, read together with targetType.
     */
    public int targetId;

    public RedPacketRefreshEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId) {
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
