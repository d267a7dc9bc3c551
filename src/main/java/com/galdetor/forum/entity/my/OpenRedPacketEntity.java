package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class OpenRedPacketEntity {

    public static class RedPacketContentEntity {
    }
}
