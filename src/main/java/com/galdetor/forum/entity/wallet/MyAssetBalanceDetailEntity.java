package com.galdetor.forum.entity.wallet;

/**
 * Details of one wallet bill entry (the data of the bill-info reply). No screen reads its fields yet, so it carries none.
 */
public class MyAssetBalanceDetailEntity {
}
