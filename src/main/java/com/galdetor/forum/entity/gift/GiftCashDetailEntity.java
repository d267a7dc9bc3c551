/*
 * Only the nested types hold state: DataEntity keeps a page list of CashDetailData records, each
 * with its amount and time as text, while the outer class has no fields.
 */
package com.galdetor.forum.entity.gift;

import java.util.List;

/**
 * Replies of the gift cash-out records.
 */
public class GiftCashDetailEntity {

    /**
     * A page of cash-out records.
     */
    public static class DataEntity {

        /**
         * Returned as stored, not copied, and null if never set, so callers must treat a null list
         * and an empty one alike.
         */
        private List<CashDetailData> list;

        public List<CashDetailData> getList() {
            return list;
        }

        public void setList(List<CashDetailData> list) {
            this.list = list;
        }

        /**
         * One record: amount and time as text.
         */
        public static class CashDetailData {

            private String num;
            private String time;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
