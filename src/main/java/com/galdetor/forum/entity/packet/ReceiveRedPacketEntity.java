/*
 * Holds a reply with an int ret, a text string and a DataBean of msg and status.
 */
package com.galdetor.forum.entity.packet;

public class ReceiveRedPacketEntity {

    public DataBean data;
    public int ret;
    public String text;

    public DataBean getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Returns text as stored, so it can be null here, unlike DataBean.getMsg, which maps a null
     * msg to "".
     */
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

        public String msg;
        /**
         * status is an int and reads as 0 if never set.
         */
        public int status;

        public String getMsg() {
            return msg!=null?msg:"";
        }

        public int getStatus() {
            return status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
