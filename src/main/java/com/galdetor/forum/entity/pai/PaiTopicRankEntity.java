/*
 * Types the reply as a list of ranked topics through BaseEntity's type parameter; each topic is an
 * id, a name and a post count.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the topic ranking: one page of topics, most active first.
 */
public class PaiTopicRankEntity extends BaseEntity<List<PaiTopicRankEntity.DataEntity>> {

    /**
     * One topic: its id, name and how many posts it has.
     */
    public static class DataEntity {

        private int id;
        private String name;
        /**
         * num is the post count, not the rank; the rank is the topic's position in the list.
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
