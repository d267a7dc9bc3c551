/*
 * Wraps DataEntity in the BaseEntity envelope. A pid of 0 or less, which is also the default when
 * the reply leaves it out, means the share earned no red packet.
 */
package com.galdetor.forum.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Answer to a reported share; a positive pid in data is a red packet the share earned.
 */
public class SharePacketEntity extends BaseEntity<SharePacketEntity.DataEntity> {

    public static class DataEntity {
        /**
         * For example, pid 12 means the share earned packet 12, while 0 means none.
         */
        private int pid;
        /**
         * A server code kept as is; this class gives its values no meaning.
         */
        private int status;
        /**
         * text and msg are two separate strings of the reply, and this class doesn't tell them
         * apart.
         */
        private String text;
        private String msg;
        /**
         * username, avatar and uid are plain values filled from the reply, each null or 0 when
         * missing.
         */
        private String username;
        private String avatar;
        private int uid;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
