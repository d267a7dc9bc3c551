/*
 * Holds a reply with an int ret, a text string and a DataBean that pairs sum and num strings with
 * a list of ListBean rows. Only getNum and getSum guard against null by returning "". Every other
 * getter, including getList and all ListBean getters, returns the field as stored.
 */
package com.galdetor.forum.entity.packet;

import java.util.List;

public class RedPacketShareEntity {

    public DataBean data;
    public int ret;
    public String text;

    public DataBean getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataBean {

        public String sum;
        /**
         * num is kept as a String, not a number, so any arithmetic needs parsing by the caller,
         * and a null value reads as "" through getNum.
         */
        public String num;
        public List<ListBean> list;

        /**
         * Returns the stored list or null; no empty list is substituted.
         */
        public List<ListBean> getList() {
            return list;
        }

        public String getNum() {
            return num!=null?num:"";
        }

        public String getSum() {
            return sum!=null?sum:"";
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        /**
         * One row of the list: five String fields and an int type, with no null guards. getTitle,
         * getState, getAmt, getTime and getDirect can return null, and type reads 0 when unset.
         */
        public static class ListBean {

            public String title;
            public String state;
            public String amt;
            public String time;
            public String direct;
            public int type;

            public String getAmt() {
                return amt;
            }

            public String getDirect() {
                return direct;
            }

            public String getState() {
                return state;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
