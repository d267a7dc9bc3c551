/*
 * Holds a ret code, a text message and a DataEntity with its own result code, its own text and a
 * list of cancel_uids as Integer values.
 */
package com.galdetor.forum.entity.chat;

import java.util.List;

public class GroupMemberAddEntity {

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
     * Static nested, so it can be created without an outer instance. Its text field is separate
     * from the outer text.
     */
    public static class DataEntity {

        public int result;
        public String text;
        public List<Integer> cancel_uids;

        /**
         * Elements are boxed Integer values, so unboxing a null element into an int throws
         * NullPointerException. The list itself is null when unset.
         */
        public List<Integer> getCancel_uids() {
            return cancel_uids;
        }

        public int getResult() {
            return result;
        }

        public String getText() {
            return text;
        }

        public void setCancel_uids(List<Integer> cancel_uids) {
            this.cancel_uids = cancel_uids;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
