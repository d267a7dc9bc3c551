/*
 * Holds a ret code, a text message and a static nested DataBean that carries one user_err_str
 * string. Accessors pass values through without null handling.
 */
package com.galdetor.forum.entity.chat;

public class CheckChatPrivacyEntity {

    public int ret;
    public String text;
    public DataBean data;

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

        /**
         * Its getter returns null if the value was never set, unlike the empty-string getters of
         * other chat entities in this package.
         */
        public String user_err_str;

        public String getUser_err_str() {
            return user_err_str;
        }

        public void setUser_err_str(String user_err_str) {
            this.user_err_str = user_err_str;
        }
    }
}
