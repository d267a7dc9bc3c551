/*
 * Types the reply as a list of matching topics through BaseEntity's type parameter; each topic is
 * an id, a name and a post count.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of a topic search: one page of matching topics.
 */
public class PaiSearchTopicEntity extends BaseEntity<List<PaiSearchTopicEntity.DataEntity>> {

    /**
     * One topic: its id, name and how many posts it has.
     */
    public static class DataEntity {

        private int id;
        private String name;
        /**
         * num is an int count that reads 0 when unset, and it plays no part in the matching.
         */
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
