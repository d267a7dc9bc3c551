/*
 * Wraps the reply to sending a red packet: a BaseEntity whose data holds only the id of the paying
 * order.
 */
package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of sending a red packet, also carried by ShareRedPacketEvent.
 */
public class SendShareRedPacketEntity extends BaseEntity<SendShareRedPacketEntity.DataEntity> {

    /**
     * The sent red packet: the order that pays for it, which the cashier takes.
     */
    public static class DataEntity {

        /**
         * Zero when the reply has no order_id, since int fields default to 0.
         */
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
