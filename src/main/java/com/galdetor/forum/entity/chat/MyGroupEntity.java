package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply listing the chat groups the user has joined.
 */
public class MyGroupEntity extends BaseEntity<MyGroupEntity.MyGroupList> {

    /**
     * The joined groups.
     */
    public static class MyGroupList {

        private List<MyGroupData> list;

        public List<MyGroupData> getList() {
            return list;
        }

        public void setList(List<MyGroupData> list) {
            this.list = list;
        }

        /**
         * One joined group as the share-to-group list shows it.
         */
        public static class MyGroupData {
        }
    }
}
