/*
 * Holds a ret code, a text message and a DataEntity whose list field carries GroupInformData
 * entries.
 */
package com.galdetor.forum.entity.chat;

import java.util.List;

public class GroupInformEntity {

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

    public static class DataEntity {
        public List<GroupInformData> list;

        /**
         * Returns the stored list itself, or null when unset, so callers should check before
         * iterating; an empty list and null are distinct cases.
         */
        public List<GroupInformData> getList() {
            return list;
        }

        public void setList(List<GroupInformData> list) {
            this.list = list;
        }
    }
}
