/*
 * Holds a ret code, a text message and a GroupMembersData that carries an is_end int and a list of
 * ContactsDetailEntity users.
 */
package com.galdetor.forum.entity.chat;

import java.util.List;

public class GroupMembersEntity {

    public int ret;
    public String text;
    public GroupMembersData data;

    public GroupMembersData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(GroupMembersData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Non-static inner class: new requires an enclosing GroupMembersEntity instance.
     */
    public class GroupMembersData {

        /**
         * is_end is an int flag that defaults to 0 when absent; nothing here restricts it to 0 or
         * 1.
         */
        public int is_end;
        public List<ContactsDetailEntity> users;

        public int getIs_end() {
            return is_end;
        }

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public void setUsers(List<ContactsDetailEntity> users) {
            this.users = users;
        }
    }
}
