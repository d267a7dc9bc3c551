/*
 * Wraps a single list of TypesBean post types, so the whole set can be passed around as one
 * Serializable object.
 */
package com.galdetor.forum.entity.forum;

import com.wangjing.dbhelper.model.TypesBean;

import java.io.Serializable;
import java.util.List;

/**
 * The post types (categories) of a forum, as the forum page lists them and hands them to the
 * publish screen.
 */
public class ThemeTypeEntity implements Serializable {

    private List<TypesBean> types;

    /**
     * Returns the stored list itself, and null if it was never set.
     */
    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }
}
