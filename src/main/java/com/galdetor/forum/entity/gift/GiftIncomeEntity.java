/*
 * Only the nested DataEntity holds state: two GiftIncomeDetailEntity slots, one for cash and one
 * for gold, each read on its own.
 */
package com.galdetor.forum.entity.gift;

/**
 * Replies of the gift income page.
 */
public class GiftIncomeEntity {

    /**
     * The cash and gold income.
     */
    public static class DataEntity {

        /**
         * Either slot can be null until set, so each must be checked separately before it is read.
         */
        private GiftIncomeDetailEntity cash;
        private GiftIncomeDetailEntity gold;

        public GiftIncomeDetailEntity getCash() {
            return cash;
        }

        public void setCash(GiftIncomeDetailEntity cash) {
            this.cash = cash;
        }

        public GiftIncomeDetailEntity getGold() {
            return gold;
        }

        public void setGold(GiftIncomeDetailEntity gold) {
            this.gold = gold;
        }
    }
}
