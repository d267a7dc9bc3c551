/*
 * Types the wallet page reply as one MyWalletDetailData holding only has_pay_password, an int flag
 * read through its getter, which defaults to 0 when the reply omits it.
 */
package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of the wallet account page.
 */
public class MyWalletDetailEntity extends BaseEntity<MyWalletDetailEntity.MyWalletDetailData> {

    /**
     * The wallet's account data: whether a pay password is set (the pay password screen asks).
     */
    public static class MyWalletDetailData {

        private int has_pay_password;

        public int getHas_pay_password() {
            return has_pay_password;
        }

        public void setHas_pay_password(int has_pay_password) {
            this.has_pay_password = has_pay_password;
        }
    }
}
