/*
 * Holds hot short post items, each only an image and a direct string.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the hot pai (short posts) module (type 213).
 */
public class InfoFlowPaiHotEntity {

    /**
     * Null until set, and getItems returns it by reference.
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
         * Each item has no title or text field, so this string is the only content kept besides
         * direct.
         */
        private String image;
        private String direct;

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
