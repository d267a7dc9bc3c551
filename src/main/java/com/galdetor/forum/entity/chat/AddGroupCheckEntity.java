/*
 * A typed reply for one join request. The shared BaseEntity wrapper carries the envelope, and
 * DataEntity is its payload: the applicant's uid and name, the target group's name, the request
 * time and reason, and a numeric review status. All fields are plain values filled by setters,
 * with no validation.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply with one request to join a group, as a group admin reviews it.
 */
public class AddGroupCheckEntity extends BaseEntity<AddGroupCheckEntity.DataEntity> {

    /**
     * The applicant, the group, when and why; status 1 pending, 2 agreed, 3 rejected, 4 rejected
     * automatically.
     */
    public static class DataEntity {
        private int uid;
        private String username;
        private String group_name;
        /**
         * Kept as the text the server sends; nothing here parses it into a date.
         */
        private String time;
        private String reason;
        /**
         * An int, so a missing status reads as 0, which is none of the four listed states.
         */
        private int status;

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

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
