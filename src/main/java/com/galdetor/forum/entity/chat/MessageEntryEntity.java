/*
 * The payload is a List of MessageEntry taken from BaseEntity, one row per entry in server order.
 * Each row is a flat holder: type decides which kind of entry it is, id matters only for
 * service-account rows, and the other fields are display text, an icon, an unread count and an
 * optional link.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * The message tab's entries (message/message-list): one per kind of notice (type 0 likes, 1
 * comments, 2 @ mentions, 3 make-friends messages, 4 group notices) and one per service account
 * (type 5, its id), each with its unread count and the link (direct) that opens it, if any.
 */
public class MessageEntryEntity extends BaseEntity<List<MessageEntryEntity.MessageEntry>> {

    /** One entry as the message tab shows it. */
    public static class MessageEntry {
        private int type;
        /**
         * Meaningful for type 5 rows, where it names the service account.
         */
        private int id;
        private String title;
        private String desc;
        /**
         * Count of unread items behind this entry; 0 is also the default when the field is absent.
         */
        private int unread;
        /**
         * Server time text, not parsed here.
         */
        private String time;
        private String icon;
        /**
         * May be null or empty when the entry has no link to open.
         */
        private String direct;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
