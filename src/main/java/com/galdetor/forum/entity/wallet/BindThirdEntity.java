package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply listing the third-party accounts bound to the user for withdrawals.
 */
public class BindThirdEntity extends BaseEntity<BindThirdEntity.BindThirdData> {

    /**
     * The bound accounts. No screen reads its fields yet, so it carries none.
     */
    public static class BindThirdData {
    }
}
