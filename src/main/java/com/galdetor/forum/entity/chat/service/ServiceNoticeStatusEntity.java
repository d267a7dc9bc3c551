/*
 * The outer class only scopes DataEntity. Unlike the other replies it does not extend BaseEntity,
 * so it carries no envelope of its own.
 */
package com.galdetor.forum.entity.chat.service;

/**
 * Replies about a service account's notices.
 */
public class ServiceNoticeStatusEntity {

    /**
     * Whether the user ignores the service account's notices (1) or not (0).
     */
    public static class DataEntity {

        /**
         * The default 0 means not ignored.
         */
        private int ignoreNotice;

        public int getIgnoreNotice() {
            return ignoreNotice;
        }

        public void setIgnoreNotice(int ignoreNotice) {
            this.ignoreNotice = ignoreNotice;
        }
    }
}
