/*
 * The payload is a List of ChatMessageData read through BaseEntity, one row per like, comment or
 * mention aimed at the current user. Rows are kept in server order, so the id of the last row can
 * be sent back as the next cursor. Rows carry plain values only; there is no logic or validation
 * here.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * One page of the likes, comments or mentions of the current user; the id of the last row is
 * the cursor for the next page.
 */
public class ChatMessageEntity extends BaseEntity<List<ChatMessageEntity.ChatMessageData>> {

    /**
     * Who did it, what they wrote and on which post.
     */
    public static class ChatMessageData {
        /**
         * The paging key of the notice itself, not of the acting user, whose id is in uid.
         */
        private int id;
        private int uid;
        private String username;
        private String avatar;
        private String content;
        /**
         * Title of the post the notice concerns.
         */
        private String title;
        /**
         * Server-formatted time text; nothing here parses it.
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
