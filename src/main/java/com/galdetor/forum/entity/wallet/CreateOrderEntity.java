package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of submitting an order for payment.
 */
public class CreateOrderEntity extends BaseEntity<CreateOrderEntity.DataEntity> {

    /**
     * The created order. No screen reads its fields yet, so it carries none.
     */
    public static class DataEntity {
    }
}
