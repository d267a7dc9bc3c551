/*
 * Holds a reply with an int ret, a text string and a DataEntity holding one int, old_state; all
 * getters return fields as stored.
 */
package com.galdetor.forum.entity.pai;

public class LikeResultEntity {

    public DataEntity data;
    public int ret;
    public String text;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        /**
         * An int, so it reads 0 when not set, which cannot be told apart from an explicit 0.
         */
        public int old_state;

        public int getOld_state() {
            return old_state;
        }

        public void setOld_state(int old_state) {
            this.old_state = old_state;
        }
    }
}
