package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class RedPacketListEntity {

    public static class RedPacketEntity {
    }
}
