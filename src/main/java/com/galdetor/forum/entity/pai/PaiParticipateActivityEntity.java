/*
 * Types the reply as a page of users through BaseEntity's type parameter. Each user holds what a
 * user row needs: id, name, avatar, badge list, tag object, signature and follow state. The tags
 * field reuses UserTagEntity from the my package, which declares no fields of its own. Every value
 * stays null or 0 until it is set.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.my.UserTagEntity;

import java.util.List;

/**
 * Reply of a topic's participants or a post's likers: one page of users.
 */
public class PaiParticipateActivityEntity extends BaseEntity<List<PaiParticipateActivityEntity.DataEntity>> {

    /**
     * One user: id, name, avatar with badges, level tags, signature and whether the viewer follows
     * them.
     */
    public static class DataEntity {

        private int user_id;
        private String user_name;
        private String user_icon;
        /**
         * The badges are a list of strings that is null when none were set, so callers should
         * check it before iterating.
         */
        private List<String> user_badges;
        /**
         * Since UserTagEntity has no fields, this object carries no tag values that could be read
         * here.
         */
        private UserTagEntity tags;
        private String user_sign_message;
        /**
         * is_followed is an int flag, not a boolean, and it reads 0 when unset.
         */
        private int is_followed;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public List<String> getUser_badges() {
            return user_badges;
        }

        public void setUser_badges(List<String> user_badges) {
            this.user_badges = user_badges;
        }

        public UserTagEntity getTags() {
            return tags;
        }

        public void setTags(UserTagEntity tags) {
            this.tags = tags;
        }

        public String getUser_sign_message() {
            return user_sign_message;
        }

        public void setUser_sign_message(String user_sign_message) {
            this.user_sign_message = user_sign_message;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }
    }
}
