/*
 * Types the pay-info reply as one PayInfoData, holding the order's delivery and message settings,
 * its total price and four lists: addresses, goods, pay-type settings and balance accounts.
 * PayInfoData and every nested class are Serializable, so the whole order can be passed on in an
 * Intent or Bundle. Each list field starts as an empty ArrayList. The accessors only read or write
 * a field, so callers see, and may change, the stored lists.
 */
package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of an order to pay: how it is delivered, its goods, the pay types offered and the user's
 * balance.
 */
public class PayInfoEntity extends BaseEntity<PayInfoEntity.PayInfoData> {

    /** The order: delivery, address, goods, pay types and the balance account. */
    public static class PayInfoData implements Serializable {

        /**
         * send_type is the int code and send_type_str its text, kept as two fields; nothing here
         * keeps them in step.
         */
        private int send_type;
        private String send_type_str;
        /**
         * has_pay, has_pay_password and has_msg are int flags that read 0 when absent; msg_string
         * holds its text apart from has_msg.
         */
        private int has_pay;
        private int has_pay_password;
        private int has_msg;
        private String msg_string;
        /**
         * total_price is text, not a number, so it is shown as given. Any sum or comparison needs
         * its own parse, for example "12.50" must be parsed before it is compared with a balance.
         */
        private String total_price;
        /**
         * Each list starts as an empty ArrayList, so a PayInfoData built in code iterates as
         * empty. The setters accept null, and the getter then returns null.
         */
        private List<PayInfoAddress> address = new ArrayList<>();
        private List<PayInfoGoods> goods = new ArrayList<>();
        /**
         * Reading one entry of pay_types or pay_account, for example with get(0), throws
         * IndexOutOfBoundsException on the empty default list, so check the size first.
         */
        private List<PayInfoType> pay_types = new ArrayList<>();
        private List<PayInfoAccount> pay_account = new ArrayList<>();

        public int getSend_type() {
            return send_type;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        public String getSend_type_str() {
            return send_type_str;
        }

        public void setSend_type_str(String send_type_str) {
            this.send_type_str = send_type_str;
        }

        public int getHas_pay() {
            return has_pay;
        }

        public void setHas_pay(int has_pay) {
            this.has_pay = has_pay;
        }

        public int getHas_pay_password() {
            return has_pay_password;
        }

        public void setHas_pay_password(int has_pay_password) {
            this.has_pay_password = has_pay_password;
        }

        public int getHas_msg() {
            return has_msg;
        }

        public void setHas_msg(int has_msg) {
            this.has_msg = has_msg;
        }

        public String getMsg_string() {
            return msg_string;
        }

        public void setMsg_string(String msg_string) {
            this.msg_string = msg_string;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public List<PayInfoAddress> getAddress() {
            return address;
        }

        public void setAddress(List<PayInfoAddress> address) {
            this.address = address;
        }

        public List<PayInfoGoods> getGoods() {
            return goods;
        }

        public void setGoods(List<PayInfoGoods> goods) {
            this.goods = goods;
        }

        public List<PayInfoType> getPay_types() {
            return pay_types;
        }

        public void setPay_types(List<PayInfoType> pay_types) {
            this.pay_types = pay_types;
        }

        public List<PayInfoAccount> getPay_account() {
            return pay_account;
        }

        public void setPay_account(List<PayInfoAccount> pay_account) {
            this.pay_account = pay_account;
        }

        /** The delivery or pickup address. */
        public static class PayInfoAddress implements Serializable {

            /**
             * content holds the whole address as one String, unlike MyShippingAddressData's
             * separate province, city and detail.
             */
            private int aid;
            private String realname;
            private String mobile;
            private String content;

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /** One goods item of the order. */
        public static class PayInfoGoods implements Serializable {

            private String cover;
            private String title;
            /**
             * price is a String and num an int, so a line total needs price parsed first: "3.50"
             * times 2 gives 7.00.
             */
            private String price;
            private int num;
            private String subtitle;
            /**
             * get_expire is a String kept as received; nothing here parses it as a time.
             */
            private String get_expire;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getGet_expire() {
                return get_expire;
            }

            public void setGet_expire(String get_expire) {
                this.get_expire = get_expire;
            }
        }

        /** Which pay types are open (1) and the default one (8 Alipay, 4 WeChat, 2 balance). */
        public static class PayInfoType implements Serializable {

            /**
             * ali, wx and balance are int flags, one per pay type. default_type is a separate int
             * code, and nothing here checks that it names an open type.
             */
            private int ali;
            private int wx;
            private int balance;
            private int default_type;

            public int getAli() {
                return ali;
            }

            public void setAli(int ali) {
                this.ali = ali;
            }

            public int getWx() {
                return wx;
            }

            public void setWx(int wx) {
                this.wx = wx;
            }

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public int getDefault_type() {
                return default_type;
            }

            public void setDefault_type(int default_type) {
                this.default_type = default_type;
            }
        }

        /** The user's balance and whether it covers the order (1). */
        public static class PayInfoAccount implements Serializable {

            /**
             * balance_enough comes with the reply and is not computed here. balance and
             * balance_account are Strings, so this class never compares the balance with
             * total_price.
             */
            private int balance_enough;
            private String balance_account;
            private String balance;

            public int getBalance_enough() {
                return balance_enough;
            }

            public void setBalance_enough(int balance_enough) {
                this.balance_enough = balance_enough;
            }

            public String getBalance_account() {
                return balance_account;
            }

            public void setBalance_account(String balance_account) {
                this.balance_account = balance_account;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }
        }
    }
}
