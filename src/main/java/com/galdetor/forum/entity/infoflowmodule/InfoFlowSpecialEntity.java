/*
 * Holds a title, a direct string and a list of ModuleItemEntity children, so one special can nest
 * other modules.
 */
package com.galdetor.forum.entity.infoflowmodule;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import java.util.List;

/**
 * Data of the special (topic section) module (type 115): its child modules are shown between its
 * top and foot rows.
 */
public class InfoFlowSpecialEntity {

    private String title;
    private String direct;
    /**
     * Null until set. getItems returns this same list, so edits made to it change the nested
     * modules held here.
     */
    private List<ModuleItemEntity> items;

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
