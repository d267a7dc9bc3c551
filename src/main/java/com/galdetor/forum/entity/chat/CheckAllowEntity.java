/*
 * Holds a ret code, a text message and a CheckAllowData whose single int allow is read through
 * getAllow.
 */
package com.galdetor.forum.entity.chat;

public class CheckAllowEntity {

    public int ret;
    public String text;
    public CheckAllowData data;

    public CheckAllowData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(CheckAllowData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A non-static inner class, so creating one with new requires an enclosing CheckAllowEntity
     * instance.
     */
    public class CheckAllowData {

        public int allow;

        public int getAllow() {
            return allow;
        }

        public void setAllow(int allow) {
            this.allow = allow;
        }
    }
}
