/*
 * Plain holder of one image's url, width and height, read and written only through its getters and
 * setters.
 */
package com.galdetor.forum.entity.pai;

/**
 * One image of a short post sent on publish: its uploaded url (key) and its width and height.
 */
public class Pai_Publish_ImagesEntity {

    private String url;
    /**
     * Width and height stay 0 until set.
     */
    private int w;
    private int h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
