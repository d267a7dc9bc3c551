/*
 * Serves only as a holder for the nested type of an opened red packet; the outer class has no
 * fields of its own.
 */
package com.galdetor.forum.entity.my;

/**
 * Replies of opening a red packet.
 */
public class OpenRedPacketEntity {

    /**
     * What the opened red packet holds: its title and amount, and the code that confirms taking it.
     */
    public static class RedPacketContentEntity {

        /**
         * Identifies the user's own copy of the packet and reads 0 until it is set.
         */
        private int user_envelope_id;
        private String title;
        /**
         * The amount is text, so it is shown as given and is not summed or rounded here.
         */
        private String amount;
        private String code;

        public int getUser_envelope_id() {
            return user_envelope_id;
        }

        public void setUser_envelope_id(int user_envelope_id) {
            this.user_envelope_id = user_envelope_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
