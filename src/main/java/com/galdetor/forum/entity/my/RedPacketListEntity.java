package com.galdetor.forum.entity.my;

/**
 * Replies of the red packet list.
 */
public class RedPacketListEntity {

    /**
     * One red packet.
     */
    public static class RedPacketEntity {
    }
}
