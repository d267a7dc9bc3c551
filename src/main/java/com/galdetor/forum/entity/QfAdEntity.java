/*
 * A plain holder filled through setters, whose time fields mix units. start_at and expire_at are
 * unix seconds, so compare them with System.currentTimeMillis() / 1000; comparing them with
 * milliseconds puts every ad in the past. Multiply them by 1000 before building a java.util.Date,
 * which takes milliseconds.
 */
package com.galdetor.forum.entity;

import com.galdetor.forum.entity.common.CommonAttachEntity;

import java.util.List;

/**
 * An ad of the app's own ad system: its picture or video attachment, the period it runs (start_at
 * to expire_at, unix seconds), the route it opens, and the splash screen settings (show time in ms,
 * skip time in seconds, how skipping shows, full screen, ad label).
 */
public class QfAdEntity {

    /**
     * ad_id identifies the ad, and ad_type is a server code kept as is.
     */
    private int ad_id;
    private int ad_type;
    private String name;
    /**
     * The picture or video attachments; null when the reply has none.
     */
    private List<CommonAttachEntity> attach;
    /**
     * long rather than int, so the second counts can be held as they come.
     */
    private long start_at;
    private long expire_at;
    private String direct;
    /**
     * Milliseconds: for example, 3000 shows the splash ad for three seconds.
     */
    private int time;
    /**
     * Seconds, unlike time: for example, 2 means two seconds, not two milliseconds.
     */
    private int time_skip;
    /**
     * show_pass_type, full_screen and show_ad are server codes this class keeps without checking,
     * each 0 when missing.
     */
    private int show_pass_type;
    private int full_screen;
    private int show_ad;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommonAttachEntity> getAttach() {
        return attach;
    }

    public void setAttach(List<CommonAttachEntity> attach) {
        this.attach = attach;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime_skip() {
        return time_skip;
    }

    public void setTime_skip(int time_skip) {
        this.time_skip = time_skip;
    }

    public int getShow_pass_type() {
        return show_pass_type;
    }

    public void setShow_pass_type(int show_pass_type) {
        this.show_pass_type = show_pass_type;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }
}
