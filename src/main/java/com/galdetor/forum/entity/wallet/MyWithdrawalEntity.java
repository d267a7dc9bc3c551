package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of the withdrawal (cash) page.
 */
public class MyWithdrawalEntity extends BaseEntity<MyWithdrawalEntity.MyWithdrawalData> {

    /**
     * What the withdrawal form shows. No screen reads its fields yet, so it carries none.
     */
    public static class MyWithdrawalData {
    }
}
