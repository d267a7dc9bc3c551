/*
 * The outer class is an empty shell; its nested DataEntity carries the two strings shown after a
 * conversion.
 */
package com.galdetor.forum.entity.gift;

/**
 * Replies of converting received gifts.
 */
public class GiftCashEntity {

    /**
     * The result dialog's title and message.
     */
    public static class DataEntity {

        private String title;
        /**
         * Null until set; it is shown as given, with no formatting here.
         */
        private String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
