/*
 * A reply type whose payload is DataEntity, read through BaseEntity's data slot. It holds only the
 * membership flag and the hint text, with no logic.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply to "can I join this group": data.in is 1 when the user is already a member, data.text the
 * hint shown on the apply screen otherwise.
 */
public class CanAddGroupEntity extends BaseEntity<CanAddGroupEntity.DataEntity> {

    /**
     * Membership state and apply hint.
     */
    public static class DataEntity {

        /**
         * An int, so an absent field reads as 0 rather than 1.
         */
        private int in;
        private String text;

        public int getIn() {
            return in;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
