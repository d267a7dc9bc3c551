/*
 * A plain holder filled through setters; the two ids are strings kept exactly as the server sent
 * them.
 */
package com.galdetor.forum.entity;

/**
 * A Tencent GDT ad slot from the ad modules: app and slot ids, whether the splash ad is full screen
 * (1) and its time-out in seconds (0 for the default).
 */
public class GdtAdEntity {

    /**
     * The app-level id; android_ad_id names the single ad slot within it.
     */
    private String android_media_id;
    private String android_ad_id;
    /**
     * An int flag rather than a boolean, with 1 meaning full screen; it reads 0 when the reply
     * leaves it out.
     */
    private int full_screen;
    /**
     * Whole seconds, with 0 standing for the default; 0 is also what a missing key gives.
     */
    private int timeout;

    public String getAndroid_media_id() {
        return android_media_id;
    }

    public void setAndroid_media_id(String android_media_id) {
        this.android_media_id = android_media_id;
    }

    public String getAndroid_ad_id() {
        return android_ad_id;
    }

    public void setAndroid_ad_id(String android_ad_id) {
        this.android_ad_id = android_ad_id;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
