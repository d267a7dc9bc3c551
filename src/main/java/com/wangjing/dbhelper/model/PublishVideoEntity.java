/*
 * A plain holder for a short post's video, turned to and from JSON by Pai_PublishEntity's
 * converter through these getters and setters.
 */
package com.wangjing.dbhelper.model;

/**
 * The video of a saved short post ("pai"): its cover, its url (the local file, then the key of
 * the upload), its width and height, and the Qiniu key of an earlier upload (empty if none).
 */
public class PublishVideoEntity {

    private String cover;
    private String url;
    /**
     * Width and height in ints default to 0 when never set, and that 0 is still written to the
     * JSON.
     */
    private int w;
    private int h;
    /**
     * Holds a string, with empty meaning no earlier upload, so checks should test for empty as
     * well as null.
     */
    private String qiNiukey;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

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

    public String getQiNiukey() {
        return qiNiukey;
    }

    public void setQiNiukey(String qiNiukey) {
        this.qiNiukey = qiNiukey;
    }
}
