/*
 * A reply whose payload DataEntity describes one service account and carries one page of its
 * notices as ServiceMessageEntity objects, each of which holds its own item rows. The header
 * fields and the message list arrive together in one reply, and nothing here pages, merges or
 * validates them.
 */
package com.galdetor.forum.entity.chat.service;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * One page of a service account's notices, with the account shown in the list header.
 */
public class ServiceDetailEntity extends BaseEntity<ServiceDetailEntity.DataEntity> {

    /**
     * The account (uid, name, avatar, followers, whether the user follows it and ignores its
     * notices) and its messages on this page.
     */
    public static class DataEntity {
        private int uid;
        private String username;
        private String avatar;
        private int followers;
        /**
         * Int flag for whether the user follows the account; it defaults to 0 when absent.
         */
        private int isFollow;
        /**
         * Int flag matching the ignoreNotice of ServiceNoticeStatusEntity.DataEntity, where 1
         * means ignored and 0 means not ignored.
         */
        private int ignoreNotice;
        /**
         * This page's notices; null until set, so an absent field leaves no list rather than an
         * empty one.
         */
        private List<ServiceMessageEntity> message;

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

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getIgnoreNotice() {
            return ignoreNotice;
        }

        public void setIgnoreNotice(int ignoreNotice) {
            this.ignoreNotice = ignoreNotice;
        }

        public List<ServiceMessageEntity> getMessage() {
            return message;
        }

        public void setMessage(List<ServiceMessageEntity> message) {
            this.message = message;
        }
    }
}
