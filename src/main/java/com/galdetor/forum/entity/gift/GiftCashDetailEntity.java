package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftCashDetailEntity {

    public static class DataEntity {

        public static class CashDetailData {
        }
    }
}
