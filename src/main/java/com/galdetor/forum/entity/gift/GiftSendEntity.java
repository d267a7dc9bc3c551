package com.galdetor.forum.entity.gift;

/**
 * Replies of the sent-gift records.
 */
public class GiftSendEntity {

    /**
     * A page of sent gifts.
     */
    public static class DataEntity {
    }
}
