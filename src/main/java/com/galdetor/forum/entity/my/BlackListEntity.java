/*
 * The outer class holds no state; BadMan carries the data for one list row.
 */
package com.galdetor.forum.entity.my;

/**
 * Types of the blacklist.
 */
public class BlackListEntity {

    /**
     * One blocked user; remove is true once the user was taken off the list in this screen.
     */
    public static class BadMan {

        /**
         * user_id is an int that reads as 0 when unset, while nickname and avatar read as null.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        /**
         * A primitive boolean, so every new entry starts as false, meaning still on the list,
         * until setRemove(true) marks it.
         */
        private boolean remove;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isRemove() {
            return remove;
        }

        public void setRemove(boolean remove) {
            this.remove = remove;
        }
    }
}
