/*
 * Holds a ret code, a text message and a GroupDetailData describing one group. Its fields are eid,
 * name, desc and cover; the counts max_num and num; the notice text and notice_at; the flags
 * is_ignore, can_search, is_admin and is_edit; gid; a qr_url; and the member list as
 * ContactsDetailEntity items. Only getNotice_at and getQr_url convert null to an empty string;
 * every other getter returns its field unchanged.
 */
package com.galdetor.forum.entity.chat;

import java.util.List;

public class GroupDetailEntity {

    public int ret;
    public String text;
    public GroupDetailData data;

    public GroupDetailData getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(GroupDetailData data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Non-static inner class: constructing one with new requires an enclosing GroupDetailEntity
     * instance.
     */
    public class GroupDetailData {

        public String eid;
        public String name;
        public String desc;
        public String cover;
        /**
         * max_num and num are independent ints that both default to 0; nothing here checks num
         * against max_num.
         */
        public int max_num;
        public int num;
        public String notice;
        /**
         * is_ignore, can_search, is_admin and is_edit are stored as int flags, not booleans, and
         * default to 0.
         */
        public int is_ignore;
        public String qr_url;
        public String notice_at;
        public int gid;
        public int can_search;
        /**
         * getUsers returns this same list reference, so changes made through it affect this
         * object; it is null when unset.
         */
        public List<ContactsDetailEntity> users;
        public int is_admin;
        public int is_edit;

        public int getCan_search() {
            return can_search;
        }

        public String getCover() {
            return cover;
        }

        /**
         * May return null, unlike getQr_url.
         */
        public String getDesc() {
            return desc;
        }

        public String getEid() {
            return eid;
        }

        public int getGid() {
            return gid;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public int getIs_edit() {
            return is_edit;
        }

        public int getIs_ignore() {
            return is_ignore;
        }

        public int getMax_num() {
            return max_num;
        }

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        /**
         * Null becomes an empty string, so callers can test for emptiness without a null check.
         * getNotice, by contrast, may return null.
         */
        public String getNotice_at() {
            return notice_at==null?"":notice_at;
        }

        public int getNum() {
            return num;
        }

        /**
         * Follows the same null-to-empty rule as getNotice_at.
         */
        public String getQr_url() {
            return qr_url==null?"":qr_url;
        }

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setCan_search(int can_search) {
            this.can_search = can_search;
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

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public void setIs_edit(int is_edit) {
            this.is_edit = is_edit;
        }

        public void setIs_ignore(int is_ignore) {
            this.is_ignore = is_ignore;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setNotice_at(String notice_at) {
            this.notice_at = notice_at;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }

        public void setUsers(List<ContactsDetailEntity> users) {
            this.users = users;
        }
    }
}
