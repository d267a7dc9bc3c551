/*
 * Holds a reply made of an int ret, a text string and a DataBean. The DataBean carries one
 * record's details plus a users list of UsersBean entries. Every String getter across the three
 * classes turns a null field into an empty string. The int getters return 0 for unset fields, and
 * getUsers returns the list as stored, possibly null. Because all fields are public, reading them
 * directly skips the null-to-empty guard that the getters apply.
 */
package com.galdetor.forum.entity.packet;

import java.util.List;

public class PacketDetailEntity {

    public DataBean data;
    public int ret;
    public String text;

    public DataBean  getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text!=null?text:"";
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

    /**
     * Nested record with its own null-guarded string getters, two ints and the users list.
     */
    public static class DataBean {

        public int type;
        public String bottom;
        public String msg;
        public String username;
        public String summary;
        public int user_id;
        public String amt;
        public String avatar;
        /**
         * No default list is created, so this stays null until setUsers is called or the field is
         * assigned, and callers iterating it must check for null first.
         */
        public List<UsersBean> users;

        public String getAmt() {
            return amt!=null?amt:"";
        }

        public String getAvatar() {
            return avatar!=null?avatar:"";
        }

        public String getBottom() {
            return bottom!=null?bottom:"";
        }

        public String getMsg() {
            return msg!=null?msg:"";
        }

        public String getSummary() {
            return summary!=null?summary:"";
        }

        public int getType() {
            return type;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username!= null ?username:"" ;
        }

        /**
         * Unlike the String getters, this returns the field unchanged, so an absent list reaches
         * the caller as null. No copy is taken, so changes made through the returned list also
         * show up here.
         */
        public List<UsersBean> getUsers() {
            return users;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * One entry of the users list. Its String getters also map null to "", while lucky and
         * user_id are plain ints that read as 0 when never set.
         */
        public static class UsersBean {

            public String amt;
            public String avatar;
            public int user_id;
            public String nickname;
            public int lucky;
            public String time;

            public String getAmt() {
                return amt!=null?amt:"";
            }

            public String getAvatar() {
                return avatar!=null?avatar:"";
            }

            public int getLucky() {
                return lucky;
            }

            public String getNickname() {
                return nickname!=null?nickname:"";
            }

            public String getTime() {
                return time!=null?time:"";
            }

            public int getUser_id() {
                return user_id;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setLucky(int lucky) {
                this.lucky = lucky;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
