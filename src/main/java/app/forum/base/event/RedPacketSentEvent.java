/*
 * Immutable message naming where a red packet went: both fields are final and set only by the
 * constructor, and listeners read them directly.
 */
package app.forum.base.event;

import com.galdetor.forum.entity.packet.SendPacketEntity;

/**
 * Posted when a red packet has been paid and sent: the kind of target (chat, group, share) and
 * the target's id.
 */
public class RedPacketSentEvent {

    public final SendPacketEntity.RedPacketTargetType targetType;
    public final int targetId;

    public RedPacketSentEvent(SendPacketEntity.RedPacketTargetType targetType, int targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }
}
