/*
 * The payload DataEntity holds a single int flag read through BaseEntity; when the field is absent
 * it reads as 0, meaning the link is not set.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply to linking a group chat to the home page; relate 1 when the link is now set.
 */
public class RelateEntity extends BaseEntity<RelateEntity.DataEntity> {

    public static class DataEntity {
        private int relate;

        public int getRelate() {
            return relate;
        }

        public void setRelate(int relate) {
            this.relate = relate;
        }
    }
}
