package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftIncomeEntity {

    public static class DataEntity {
    }
}
