/*
 * Wraps one page of hot threads as a BaseEntity whose data is a bare list of DataEntity rows, with
 * no envelope fields of its own. Each row is a flat holder of public fields with matching
 * accessors.
 */
package com.galdetor.forum.entity.home;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the home hot threads request: one page of hot threads.
 */
public class HomeHotEntity extends BaseEntity<List<HomeHotEntity.DataEntity>> {

    /** A hot thread. */
    public static class DataEntity {

        /**
         * The fields are public and also have getters and setters, so a direct write and a setter
         * call have the same effect.
         */
        public String title;
        public String cover;
        public String direct;
        public String author;
        public int hits;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
