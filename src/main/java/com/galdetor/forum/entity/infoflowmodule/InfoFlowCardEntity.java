/*
 * Holds card items, each with title, desc, image and direct strings, stored as set and returned
 * unchanged.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the card module (type 204).
 */
public class InfoFlowCardEntity {

    /**
     * Null until set. The getter returns the stored list itself, so editing that list edits this
     * entity.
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
         * The only text here besides the title; it stays null if setDesc is never called.
         */
        private String desc;
        private String image;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
