/*
 * Types the reply as a list of greetings through BaseEntity's type parameter, each greeting being
 * an id and its text.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of saying hi: the greetings to choose from.
 */
public class PaiHiEntity extends BaseEntity<List<PaiHiEntity.PaiHiData>> {

    /**
     * One greeting to choose from.
     */
    public static class PaiHiData {

        /**
         * The id tells the greetings offered apart, and content holds the greeting's text.
         */
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
