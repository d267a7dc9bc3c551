package com.galdetor.forum.entity.infoflowmodule;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import java.util.List;

/**
 * Data of the special (topic section) module (type 115): its child modules are shown between its
 * top and foot rows.
 */
public class InfoFlowSpecialEntity {

    private List<ModuleItemEntity> items;

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
    }

}
