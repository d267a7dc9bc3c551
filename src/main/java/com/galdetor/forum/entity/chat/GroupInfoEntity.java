/*
 * Holds a ret code, a text message and a DataEntity that wraps a single Group. Group stores gid
 * and num as Strings, unlike the int gid of other group entities in this package. It also holds
 * name, desc, eid and cover, plus the int flags is_max, in_group, is_login and is_close. All
 * accessors pass values straight through with no null conversion.
 */
package com.galdetor.forum.entity.chat;

public class GroupInfoEntity {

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
     * Static nested, so it can be created without a GroupInfoEntity instance. getGroup returns
     * null until setGroup or a direct field write fills it.
     */
    public static class DataEntity {

        public Group group;

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        /**
         * Static nested within DataEntity, so it can be instantiated on its own.
         */
        public static class Group {

            /**
             * gid is a String here, so code that needs a number must parse it; Integer.parseInt
             * throws NumberFormatException on a non-numeric value.
             */
            public String gid;
            public String name;
            public String desc;
            public String eid;
            public String cover;
            /**
             * num is also a String, so any arithmetic on it needs parsing first.
             */
            public String num;
            /**
             * These four flags are ints that default to 0.
             */
            public int is_max;
            public int in_group;
            public int is_login;
            public int is_close;

            public String getCover() {
                return cover;
            }

            public String getDesc() {
                return desc;
            }

            public String getEid() {
                return eid;
            }

            public String getGid() {
                return gid;
            }

            public int getIn_group() {
                return in_group;
            }

            public int getIs_close() {
                return is_close;
            }

            public int getIs_login() {
                return is_login;
            }

            public int getIs_max() {
                return is_max;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public void setIn_group(int in_group) {
                this.in_group = in_group;
            }

            public void setIs_close(int is_close) {
                this.is_close = is_close;
            }

            public void setIs_login(int is_login) {
                this.is_login = is_login;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
