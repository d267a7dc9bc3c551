/*
 * A reply whose payload MyGroupList holds one list of MyGroupData, nested so that the data.list
 * shape maps directly. Each row keeps a group's eid, name and cover, with no logic.
 */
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

        /**
         * Null until set; an absent list field leaves it null, not empty.
         */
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
            /**
             * Group id as a String, the same kind of value ChatRecentlyEntity keeps in uid for
             * group chats.
             */
            private String eid;
            private String name;
            /**
             * Location of the group's cover image.
             */
            private String cover;

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
