package com.galdetor.forum.entity.wallet;

/**
 * The recharge page's data, also the data of a created recharge. No screen reads its fields yet, so it carries none.
 */
public class NewAccountRechargeInfoEntity {
}
