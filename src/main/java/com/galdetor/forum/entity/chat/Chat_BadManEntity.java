/*
 * Holds a ret code, a text message and a DataEntity that carries one int id. Accessors return
 * fields unchanged, so data is null until it is set.
 */
package com.galdetor.forum.entity.chat;

public class Chat_BadManEntity {

    public int ret;
    public String text;
    public DataEntity data;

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

    /**
     * Static nested, so it can be created without an outer Chat_BadManEntity; id defaults to 0.
     */
    public static class DataEntity {

        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
