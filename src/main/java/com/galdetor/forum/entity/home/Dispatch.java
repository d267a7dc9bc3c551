/*
 * Holds a time and a url as Strings; both setters return this, so calls chain, as in new
 * Dispatch().setTime(t).setUrl(u).
 */
package com.galdetor.forum.entity.home;

public class Dispatch {

    public String time;
    public String url;

    public String getTime() {
        return time;
    }

    public Dispatch setTime(String time) {
        this.time = time;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Dispatch setUrl(String url) {
        this.url = url;
        return this;
    }
}
