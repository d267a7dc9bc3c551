/*
 * Types the reward user-info reply as one DataEntity with username, avatar and balance. All three
 * are Strings, so balance arrives as display text and is never parsed into a number here.
 */
package com.galdetor.forum.entity.reward;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of reward/user-info: the user a reward goes to and the giver's balance, as text.
 */
public class RewardUserInfoEntity extends BaseEntity<RewardUserInfoEntity.DataEntity> {

    public static class DataEntity {
        private String username;
        private String avatar;
        /**
         * Comparing balance with an amount needs its own parse, which fails on non-numeric text.
         */
        private String balance;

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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
