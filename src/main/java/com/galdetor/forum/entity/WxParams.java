/*
 * Serializable, so it can be passed in an Intent or a Bundle. It is a plain holder set field by
 * field.
 */
package com.galdetor.forum.entity;

import java.io.Serializable;

/**
 * WeChat mini program to share to: its user name and page path, the card's title, text and image,
 * and share_model, the mini program type (release, test or preview) passed on to the share SDK.
 */
public class WxParams implements Serializable {

    /**
     * The mini program's own user name as WeChat knows it, not the sharing user's name.
     */
    private String wxUserName;
    private String wxPath;
    private String title;
    private String text;
    /**
     * An image address kept as a string; fetching the image is left to whoever reads it.
     */
    private String imageUrl;
    /**
     * A numeric code, not a name; it reads 0 when it is never set.
     */
    private int share_model;

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getShare_model() {
        return share_model;
    }

    public void setShare_model(int share_model) {
        this.share_model = share_model;
    }
}
