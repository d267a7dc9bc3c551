package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of the wallet account page.
 */
public class MyWalletDetailEntity extends BaseEntity<MyWalletDetailEntity.MyWalletDetailData> {

    /**
     * The wallet's account data. No screen reads its fields yet, so it carries none.
     */
    public static class MyWalletDetailData {
    }
}
