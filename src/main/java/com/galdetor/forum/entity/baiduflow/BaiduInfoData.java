/*
 * A page holds a list of the nested Item type, each with only a title and a source, filled through
 * setters.
 */
package com.galdetor.forum.entity.baiduflow;

import java.util.List;

/**
 * A page of the information flow: its news items.
 */
public class BaiduInfoData {

    /**
     * Null when the reply has no items key, so check before iterating; an empty list is a page
     * with nothing in it.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /** One news item: its title and where it comes from. */
    public static class Item {

        private String title;
        private String source;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
