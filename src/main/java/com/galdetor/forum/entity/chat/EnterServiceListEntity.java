/*
 * Holds a ret code, a text message and a list of DataEntity items, each with a serviceId, uid,
 * username and avatar. The outer toString embeds the list, and rendering the list calls each
 * item's own toString.
 */
package com.galdetor.forum.entity.chat;

import java.util.List;

public class EnterServiceListEntity {

    public int ret;
    public String text;
    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A null data list prints as null.
     */
    @Override
    public String toString() {
        return "EnterServiceListEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class: an instance made with new needs an enclosing EnterServiceListEntity.
     */
    public class DataEntity {

        public int serviceId;
        public int uid;
        public String username;
        public String avatar;

        /**
         * A null avatar becomes an empty string here, as username does in getUsername. toString
         * prints the raw fields, so a missing value appears there as null.
         */
        public String getAvatar() {
            return avatar==null?"":avatar;
        }

        public int getServiceId() {
            return serviceId;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username==null?"":username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Quotes username and avatar but not the int fields.
         */
        @Override
        public String toString() {
            return "HomeActivityEntity{" +
                    "serviceId=" + serviceId +
                    ", uid=" + uid +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
