package com.galdetor.forum.entity.gift;

/**
 * Replies of the received-gift records.
 */
public class GiftReceiveEntity {

    /**
     * A page of received gifts.
     */
    public static class DataEntity {
    }
}
