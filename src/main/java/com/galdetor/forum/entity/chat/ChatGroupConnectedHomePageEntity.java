/*
 * A reply whose payload DataEntity wraps one list of ListEntity rows, one row per group chat. The
 * list stays null until it is set, so an absent list field makes getList return null rather than
 * an empty list.
 */
package com.galdetor.forum.entity.chat;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * The group chats that can be linked to the user's home page; relate 1 marks the linked one.
 */
public class ChatGroupConnectedHomePageEntity extends BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity> {

    /**
     * An extra level between the envelope and the rows, matching a payload object that holds a
     * list field.
     */
    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }
    }

    /**
     * One group chat row.
     */
    public static class ListEntity {
        /**
         * Numeric chat room id of the group.
         */
        private int chatroom_id;
        private String name;
        private String cover;
        /**
         * An int flag; the default 0 when the field is absent means the row is not the linked
         * group.
         */
        private int relate;

        public int getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(int chatroom_id) {
            this.chatroom_id = chatroom_id;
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

        public int getRelate() {
            return relate;
        }

        public void setRelate(int relate) {
            this.relate = relate;
        }
    }
}
