/*
 * Types the topic-search reply as a list of DataEntity, each a topic's id, name and num. Nothing
 * here filters or pages, so the list holds exactly what the reply carries.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of a topic search while publishing: one page of matching topics.
 */
public class Pai_Publish_SearchTopicEntity extends BaseEntity<List<Pai_Publish_SearchTopicEntity.DataEntity>> {

    /**
     * One topic: its id, name and how many posts it has.
     */
    public static class DataEntity {

        /**
         * id and num default to 0 and name to null when the reply omits them.
         */
        private int id;
        private String name;
        private int num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
