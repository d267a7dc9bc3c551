/*
 * BaseEntity wraps the reply, and its payload holds one int selecting the verification path.
 */
package com.galdetor.forum.entity.login;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply telling how the bound phone must be verified before it is changed.
 */
public class VerifyMyPhoneTypeEntity extends BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> {

    /**
     * type 0: captcha and SMS code; 1: enter the full old number; 2: no verification needed.
     */
    public static class VerifyMyPhoneTypeData {

        /**
         * An int defaulting to 0, so a reply without type reads as the captcha-and-SMS case.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
