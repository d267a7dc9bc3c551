package com.galdetor.forum.entity.my;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the reward list: one page of rewards given to the user.
 */
public class MyRewardBalanceEntity extends BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>> {

    /**
     * One reward entry. No screen reads its fields yet, so it carries none.
     */
    public static class MyRewardBalanceData {
    }
}
