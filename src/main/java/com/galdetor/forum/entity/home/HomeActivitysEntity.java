/*
 * Carries the whole activities reply, envelope and list together, in one Serializable object
 * instead of extending BaseEntity, so the full reply can be written and read back in one piece.
 * The DataEntity rows are Serializable too, which serializing the list requires. A field of a
 * non-serializable type added to either class would make writing fail with
 * NotSerializableException once that field holds a value.
 */
package com.galdetor.forum.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home activities request ({ret, text, data}): one page of a city's activities;
 * cached as a whole, so it keeps the envelope's fields itself.
 */
public class HomeActivitysEntity implements Serializable {

    /**
     * The fields are public and also have getters and setters, so code may use either route and
     * both see the same value.
     */
    public int ret;
    public String text;
    /**
     * The list object itself, null if never set.
     */
    public List<DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /** An activity. */
    public static class DataEntity implements Serializable {

        public int id;
        public String title;
        public String cover;
        /**
         * Time and address are text and are shown as given.
         */
        public String time;
        public String address;
        public String direct;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
