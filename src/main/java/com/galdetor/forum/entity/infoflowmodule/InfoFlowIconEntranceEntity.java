/*
 * Holds entrance items, each with a numeric id plus title, icon and direct strings, behind plain
 * accessors.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the icon entrance module (type 201).
 */
public class InfoFlowIconEntranceEntity {

    /**
     * Null until setItems is called. getItems returns this same list object.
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

        /**
         * The only int field in the item. It is 0 if setId is never called, so this class alone
         * cannot tell an unset id from an id of 0.
         */
        private int id;
        private String title;
        private String icon;
        private String direct;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
