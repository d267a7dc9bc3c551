/*
 * Carries the server's reply to a payment request as a BaseEntity whose data is a PayResultData,
 * read from JSON by fastjson. PayResultData holds either a WeChat order in PayResultWX, whose
 * fields are the values a WeChat pay request takes, or an Alipay order in ali. Every type is
 * Serializable, so the data can be put whole into an Intent or Bundle.
 */
package com.galdetor.forum.entity.wallet;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdetor.forum.base.retrofit.BaseEntity;

import java.io.Serializable;

/**
 * Reply of a payment request: the WeChat pay order or the Alipay order string to hand to the SDK.
 */
public class PayResultEntity extends BaseEntity<PayResultEntity.PayResultData> {

    /** The order for the chosen pay type. */
    public static class PayResultData implements Serializable {

        /**
         * Stays null when the reply has no wx object, so check it before reading its fields.
         */
        private PayResultWX wx;
        /**
         * Stays null when the reply has no ali value.
         */
        private String ali;

        public PayResultWX getWx() {
            return wx;
        }

        public void setWx(PayResultWX wx) {
            this.wx = wx;
        }

        public String getAli() {
            return ali;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        /** The fields of a WeChat pay request. */
        public static class PayResultWX implements Serializable {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String packageValue;
            private String noncestr;
            /**
             * Kept as a string, as the WeChat pay request takes it, rather than as a number.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            @JSONField(name = "package")
            public String getPackageValue() {
                return packageValue;
            }

            /**
             * The setter needs the same name as the getter. Without it, parsing a reply would look
             * for a packageValue key and leave this field null.
             */
            @JSONField(name = "package")
            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
