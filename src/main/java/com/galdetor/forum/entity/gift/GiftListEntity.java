package com.galdetor.forum.entity.gift;

/**
 * Replies of the gift list.
 */
public class GiftListEntity {

    /**
     * A page of gifts.
     */
    public static class DataEntity {
    }
}
