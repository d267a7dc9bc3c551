package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftSendEntity {

    public static class DataEntity {
    }
}
