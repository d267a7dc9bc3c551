/*
 * Holds a page of received gifts as a list of GiftRecordEntity, the same record type that
 * GiftSendEntity uses for sent gifts.
 */
package com.galdetor.forum.entity.gift;

import java.util.List;

/**
 * Replies of the received-gift records.
 */
public class GiftReceiveEntity {

    /**
     * A page of received gifts.
     */
    public static class DataEntity {

        private List<GiftRecordEntity> list;

        public List<GiftRecordEntity> getList() {
            return list;
        }

        public void setList(List<GiftRecordEntity> list) {
            this.list = list;
        }
    }
}
