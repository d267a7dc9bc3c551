/*
 * Several nearby requests share this one reply type. Its payload is a List of DataEntity read
 * through BaseEntity, and each row holds a user's uid, name and distance.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the nearby-people requests (radar, nearby list, clearing the location): one page of
 * people.
 */
public class NearbyEntity extends BaseEntity<List<NearbyEntity.DataEntity>> {

    /**
     * One person near the user.
     */
    public static class DataEntity {
        /**
         * Numeric user id of the person.
         */
        private int uid;

        private String username;
        /**
         * Distance as the server formats it, kept as a String, so nothing here converts units or
         * sorts by number.
         */
        private String distance;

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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
