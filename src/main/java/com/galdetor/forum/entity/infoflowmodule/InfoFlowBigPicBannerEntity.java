/*
 * Holds banner items made of title, image and direct strings. The entity only stores them and
 * leaves loading and display to its callers.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the big picture banner module (type 2103).
 */
public class InfoFlowBigPicBannerEntity {

    /**
     * Null until setItems is called. getItems hands back this same list, not a copy, so edits to
     * it change this entity.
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
         * Any string is accepted, and nothing here checks that it is a usable image address.
         */
        private String image;
        private String direct;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
