/*
 * Holds goods items made of title, image, price and direct strings, stored as given and read back
 * unchanged.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the goods module (type 215).
 */
public class InfoFlowGoodsEntity {

    /**
     * Null until setItems is called, and getItems returns it by reference.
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
        private String image;
        /**
         * Kept as a String, so no number parsing, rounding or currency handling happens here. The
         * text is returned exactly as it was set.
         */
        private String price;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
