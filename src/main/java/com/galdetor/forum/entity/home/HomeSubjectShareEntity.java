/*
 * Holds a topic's share fields as Serializable get/set state, so it can sit inside the serialized
 * HomeSpecialTopicData.
 */
package com.galdetor.forum.entity.home;

import java.io.Serializable;

/**
 * Share data of a special topic: title, text, picture, url and the in-app route.
 */
public class HomeSubjectShareEntity implements Serializable {

    private String title;
    private String desc;
    /**
     * The picture address as text; null until set.
     */
    private String img;
    /**
     * url and direct are independent and either may be null on its own, so code sharing from one
     * must check that one separately.
     */
    private String url;
    private String direct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
