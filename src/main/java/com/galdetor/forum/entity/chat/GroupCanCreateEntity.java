/*
 * Holds a ret code, a text message and a GroupCanCreateData with three counts, now, max and limit,
 * all plain ints that default to 0.
 */
package com.galdetor.forum.entity.chat;

public class GroupCanCreateEntity {

    public int ret;
    public String text;
    public GroupCanCreateData data;

    public GroupCanCreateData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(GroupCanCreateData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Non-static inner class, so new requires an enclosing GroupCanCreateEntity. No rule here
     * relates now to max or limit; any comparison happens in callers.
     */
    public class GroupCanCreateData {
        public int now;
        public int max;
        public int limit;

        public int getLimit() {
            return limit;
        }

        public int getMax() {
            return max;
        }

        public int getNow() {
            return now;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setNow(int now) {
            this.now = now;
        }
    }
}
