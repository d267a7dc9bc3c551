/*
 * A Serializable holder of the share fields with an explicit serialVersionUID, so serialized
 * copies stay readable after compatible field changes as long as the id is kept.
 */
package com.galdetor.forum.entity.forum;

import java.io.Serializable;

/**
 * What sharing a forum plate sends (ext.share): title, link, description, picture and in-app link.
 */
public class ForumPlateShareEntity implements Serializable {

    /**
     * Changing this value makes earlier serialized copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * The web link shared out; direct holds the link used inside the app.
     */
    private String url;
    private String desc;
    private String image;
    private String direct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
