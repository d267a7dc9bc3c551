/*
 * Plain holder of one clip; url is null and attach_time 0 until set.
 */
package com.galdetor.forum.entity.my;

/**
 * A voice clip: url and length in seconds.
 */
public class AudioInfoEntity {

    private String url;
    /**
     * Whole seconds as an int, so fractions are not representable.
     */
    private int attach_time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAttach_time() {
        return attach_time;
    }

    public void setAttach_time(int attach_time) {
        this.attach_time = attach_time;
    }
}
