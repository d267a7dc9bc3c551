/*
 * Plain holder whose constructor fills all five fields at once; every field also has a setter, so
 * url and thumbnailUrl can be filled in later.
 */
package com.galdetor.forum.entity.js;

/**
 * Result of one file uploaded for a web page: its storage key and size, then its url (and a video's
 * thumbnail url) once known; the list of them goes back to the page as JSON.
 */
public class JsUploadCallBack {

    private String key;
    /**
     * Width and height are ints in whatever unit the caller passes; this class does no scaling.
     */
    private int width;
    private int height;
    private String url;
    private String thumbnailUrl;

    /**
     * Arguments follow the field order, key first; nothing is checked, so nulls and zero sizes are
     * stored as given.
     */
    public JsUploadCallBack(String key, int width, int height, String url, String thumbnailUrl) {
        this.key = key;
        this.width = width;
        this.height = height;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
