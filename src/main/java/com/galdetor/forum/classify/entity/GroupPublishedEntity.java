/*
 * Fits the publish check into the shared BaseEntity envelope, whose data is the nested DataEntity
 * holding the next-step code and the group.
 */
package com.galdetor.forum.classify.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Answer to whether the user may publish in a classify category: next is the step to take
 * (0 choose a status, 1 publish, 2 under review, 3 expired, 4 fill in the group) and group the
 * user's identity group.
 */
public class GroupPublishedEntity extends BaseEntity<GroupPublishedEntity.DataEntity> {

    public static class DataEntity {
        /**
         * An int that defaults to 0 when the reply leaves it out, and 0 reads as "choose a
         * status".
         */
        private int next;
        /**
         * Null when the reply carries no group.
         */
        private GroupInfoEntity group;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public GroupInfoEntity getGroup() {
            return group;
        }

        public void setGroup(GroupInfoEntity group) {
            this.group = group;
        }
    }
}
