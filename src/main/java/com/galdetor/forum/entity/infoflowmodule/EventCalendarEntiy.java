/*
 * Holds a list of calendar entries, each a title, a time text and a direct string. Values are
 * filled through plain setters and read back through getters, with no checks or conversion.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the event calendar module (type 2105).
 */
public class EventCalendarEntiy {

    /**
     * Stays null until setItems is called, so readers must handle null as well as an empty list.
     * getItems returns this same list, not a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One item of the module.
     */
    public static class ItemsBean {

        private String title;
        /**
         * Kept as a string and never parsed into a date here, so it is returned exactly as set.
         */
        private String time_text;
        private String direct;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime_text() {
            return time_text;
        }

        public void setTime_text(String time_text) {
            this.time_text = time_text;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
