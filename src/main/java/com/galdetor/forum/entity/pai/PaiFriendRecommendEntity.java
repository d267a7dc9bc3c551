/*
 * Types the reply as a list of recommended users through BaseEntity's type parameter. Each user
 * holds an id, name, avatar and an int cursor.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the recommended users list: one page of users.
 */
public class PaiFriendRecommendEntity extends BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> {

    /**
     * One recommended user; updated_at is the paging cursor.
     */
    public static class PaiFriendRecommendData {

        /**
         * uid is an int, like the ids in the other replies here.
         */
        private int uid;
        private String username;
        private String avatar;
        /**
         * The cursor is an int that reads 0 when unset, so a 0 cursor cannot be told apart from an
         * absent one.
         */
        private int updated_at;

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

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }
    }
}
