/*
 * Only a namespace for the nested DataEntity, which holds a topic's name; PaiNewDetailEntity lists
 * these as a post's topics.
 */
package com.galdetor.forum.entity.pai;

/**
 * Types of pai topics.
 */
public class TopicEntity {

    /**
     * A topic a post belongs to.
     */
    public static class DataEntity {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
