/*
 * Holds a page of sent gifts as a list of GiftRecordEntity, sharing that record type with
 * GiftReceiveEntity.
 */
package com.galdetor.forum.entity.gift;

import java.util.List;

/**
 * Replies of the sent-gift records.
 */
public class GiftSendEntity {

    /**
     * A page of sent gifts.
     */
    public static class DataEntity {

        private List<GiftRecordEntity> list;

        /**
         * Returned as stored, and null if never set.
         */
        public List<GiftRecordEntity> getList() {
            return list;
        }

        public void setList(List<GiftRecordEntity> list) {
            this.list = list;
        }
    }
}
