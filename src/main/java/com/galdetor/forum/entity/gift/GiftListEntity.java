package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftListEntity {

    public static class DataEntity {
    }
}
