package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftReceiveEntity {

    public static class DataEntity {
    }
}
