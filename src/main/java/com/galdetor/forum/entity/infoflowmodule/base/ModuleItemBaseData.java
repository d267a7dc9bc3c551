/*
 * Items is a mutable list, null until set; with T erased at runtime, the element type exists only
 * in the parse call.
 */
package com.galdetor.forum.entity.infoflowmodule.base;

import java.util.List;

/**
 * Data of a module whose items are of type T; the caller names T through a fastjson TypeReference.
 */
public class ModuleItemBaseData<T> {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
