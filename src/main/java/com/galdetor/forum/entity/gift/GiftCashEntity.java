package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftCashEntity {

    public static class DataEntity {
    }
}
