/*
 * Groups the nested type for one red envelope entry; the outer class holds no list or fields
 * itself.
 */
package com.galdetor.forum.entity.my;

/**
 * Replies of the red packet list.
 */
public class RedPacketListEntity {

    /**
     * One of the site's red envelopes of the user: its ids, title, amount and status (0 not
     * opened, 1 opened, 2 taken).
     */
    public static class RedPacketEntity {

        /**
         * There are two ids: user_envelope_id names the user's own copy, and envelope_id names the
         * envelope it came from.
         */
        private int user_envelope_id;
        private int envelope_id;
        private String title;
        /**
         * The amount is kept as text exactly as given.
         */
        private String amount;
        /**
         * An unset status reads 0, which under the codes in the comment above means not opened. A
         * missing status therefore looks like an unopened packet.
         */
        private int status;

        public int getUser_envelope_id() {
            return user_envelope_id;
        }

        public void setUser_envelope_id(int user_envelope_id) {
            this.user_envelope_id = user_envelope_id;
        }

        public int getEnvelope_id() {
            return envelope_id;
        }

        public void setEnvelope_id(int envelope_id) {
            this.envelope_id = envelope_id;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
