package com.galdetor.forum.entity.wallet;

/**
 * TODO
 */
public class PrivilegesPayPriceEntity {

    public static class PriceData {
    }
}
