package com.galdetor.forum.entity.my;

/**
 * Replies of opening a red packet.
 */
public class OpenRedPacketEntity {

    /**
     * What the opened red packet holds.
     */
    public static class RedPacketContentEntity {
    }
}
