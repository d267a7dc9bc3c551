package com.galdetor.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Data of the section (forum plate) recommendation module (type 214).
 */
public class InfoFlowSectionRecommendEntity {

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
    }
}
