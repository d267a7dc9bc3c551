/*
 * Implementing Serializable lets a list of these be put into an Intent's extras. Every field is a
 * String or int, so the default serialization covers all of them.
 */
package com.galdetor.forum.entity;

import java.io.Serializable;

/**
 * One photo (or video) of a photo list handed to the photo viewer in an Intent: thumbnail url, big
 * image url, size and video url.
 */
public class AttachesEntity implements Serializable {

    /**
     * The thumbnail address; big_url is the full-size picture.
     */
    private String url;
    private String big_url;
    /**
     * width and height are ints that read 0 when the reply leaves them out, so guard any ratio
     * built from them against division by zero.
     */
    private int width;
    private int height;
    private String video_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
