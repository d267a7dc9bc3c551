/*
 * A flat holder for one attachment. Nothing here checks the urls or the sizes.
 */
package com.galdetor.forum.entity.common;

/**
 * An attachment (picture or video) as the server sends it: shown url, original url, type (2 for
 * video) and size.
 */
public class CommonAttachEntity {

    /**
     * Compared against 2 for a video; the default 0 when absent is not a video.
     */
    private int type;
    private String url;
    /**
     * The full-size source; url is the one shown.
     */
    private String origin_url;
    /**
     * Pixel size as sent. It is 0 when absent, so any aspect ratio computed from it needs a guard
     * against dividing by zero.
     */
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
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
