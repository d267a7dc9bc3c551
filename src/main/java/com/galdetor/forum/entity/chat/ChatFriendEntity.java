/*
 * The payload is a plain List of ChatFriendData taken from BaseEntity. It is kept in the order the
 * server sends it, so the id of the last element can serve as the cursor for the next page.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * One page of the users the current user has chatted with; the id of the last row is the cursor
 * for the next page.
 */
public class ChatFriendEntity extends BaseEntity<List<ChatFriendEntity.ChatFriendData>> {

    /**
     * One chat friend as the list shows it.
     */
    public static class ChatFriendData {
        /**
         * The paging key of the row itself, kept separate from uid, which names the other user.
         */
        private int id;
        private int uid;
        private String username;
        private String avatar;
        /**
         * Server time text; nothing here parses it or sorts by it.
         */
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
