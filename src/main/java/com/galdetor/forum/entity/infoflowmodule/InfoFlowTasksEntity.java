/*
 * Holds task items, each with title, desc and direct strings, behind plain accessors.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the tasks module (type 216).
 */
public class InfoFlowTasksEntity {

    /**
     * Null until setItems is called. getItems returns the stored list itself rather than a copy.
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
         * Free text kept apart from the title. It stays null when never set.
         */
        private String desc;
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

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
