package com.galdetor.forum.entity.my;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the wallet bill list: one page of balance changes.
 */
public class MyAssetBalanceEntity extends BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>> {

    /**
     * One balance change. No screen reads its fields yet, so it carries none.
     */
    public static class MyAssetBalanceData {
    }
}
