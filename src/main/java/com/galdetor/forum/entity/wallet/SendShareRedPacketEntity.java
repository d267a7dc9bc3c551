package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of sending a red packet, also carried by ShareRedPacketEvent.
 */
public class SendShareRedPacketEntity extends BaseEntity<SendShareRedPacketEntity.DataEntity> {

    /**
     * The sent red packet. No screen reads its fields yet, so it carries none.
     */
    public static class DataEntity {
    }
}
