/*
 * Holds one feed row as get/set state: title, time text, direct text and a list of AttacheEntity
 * pictures with their sizes. The row and its nested type implement Serializable, so rows can be
 * stored inside HomeSpecialTopicData and the saved state of HomeInfoFlowEntity.
 */
package com.galdetor.forum.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a special topic's feed.
 */
public class InfoFlowEntity implements Serializable {

    private String title;
    /**
     * Already display text; nothing here parses it.
     */
    private String time_text;
    /**
     * Returned as stored and null until set, so a row without pictures must be checked for null as
     * well as for empty.
     */
    private List<AttacheEntity> attaches;
    private String direct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public List<AttacheEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttacheEntity> attaches) {
        this.attaches = attaches;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    /**
     * A picture of an info flow row: url and size.
     */
    public static class AttacheEntity implements Serializable {

        private String url;
        /**
         * Unset width and height read 0, so an aspect ratio computed from them needs a zero check.
         */
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
