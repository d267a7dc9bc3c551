package com.galdetor.forum.entity.wallet;

/**
 * Replies of the VIP privileges shop.
 */
public class PrivilegesPayPriceEntity {

    /**
     * The privilege prices.
     */
    public static class PriceData {
    }
}
