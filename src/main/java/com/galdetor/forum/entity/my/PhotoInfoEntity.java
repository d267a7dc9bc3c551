/*
 * Describes one profile photo with its image links, size and mask state. It is Serializable, so
 * the whole object can be written out with Java serialization.
 */
package com.galdetor.forum.entity.my;

import java.io.Serializable;

/**
 * One photo of a make-friends profile, with the mask state the viewer sees it in.
 */
public class PhotoInfoEntity implements Serializable {

    private String url;
    private String big_url;
    /**
     * Width and height are ints that read 0 when unset, so any aspect ratio computed from them
     * must guard against a zero height.
     */
    private int width;
    private int height;
    /**
     * The video link is null unless it is set, since nothing here gives it a default.
     */
    private String video_url;
    /**
     * maskStatus is the only camelCase field in this class, and its values are not decoded here.
     */
    private int maskStatus;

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

    public int getMaskStatus() {
        return maskStatus;
    }

    public void setMaskStatus(int maskStatus) {
        this.maskStatus = maskStatus;
    }
}
