/*
 * Holds a style number and a list of image and direct pairs, stored and returned without checks.
 */
package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the paged ad module (type 101); type picks the pager style.
 */
public class InfoFlowViewPagerAdEntity {

    /**
     * Defaults to 0 when setType is never called, so callers then see style 0.
     */
    private int type;
    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    private List<ItemsBean> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
