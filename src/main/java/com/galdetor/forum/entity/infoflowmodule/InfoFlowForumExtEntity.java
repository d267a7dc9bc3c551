/*
 * Bundles a plate's identity, follow flag, sort filter list and thread type data into one
 * serializable bean. All values are set and read through plain accessors with no checks. The two
 * flags are plain ints, not booleans, so callers compare them against numbers.
 */
package com.galdetor.forum.entity.infoflowmodule;

import com.galdetor.forum.entity.forum.ForumPlateFilterEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The forum plate of a plate page (ext.forum): its id, name, logo, whether the user follows it
 * (isfavor 1), its sort filters, its thread types and whether publishing picks a type first
 * (is_sort 1).
 */
public class InfoFlowForumExtEntity implements Serializable {

    /**
     * Kept at 1 so that Java serialization still accepts instances written before fields were
     * added or dropped.
     */
    private static final long serialVersionUID = 1L;

    private int fid;
    private String name;
    private String logo;
    /**
     * Defaults to 0 when unset, so a missing value never equals 1.
     */
    private int isfavor;
    /**
     * Follows the same rule as isfavor: it is 0 unless set, so an unset value never equals 1.
     */
    private int is_sort;
    /**
     * Null until set. The getter returns this list itself, so callers that change it change the
     * plate held here.
     */
    private List<ForumPlateFilterEntity> sort;
    /**
     * Holds a single ThemeTypeEntity, not a list, and stays null until setType is called.
     */
    private ThemeTypeEntity type;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public int getIs_sort() {
        return is_sort;
    }

    public void setIs_sort(int is_sort) {
        this.is_sort = is_sort;
    }

    public List<ForumPlateFilterEntity> getSort() {
        return sort;
    }

    public void setSort(List<ForumPlateFilterEntity> sort) {
        this.sort = sort;
    }

    public ThemeTypeEntity getType() {
        return type;
    }

    public void setType(ThemeTypeEntity type) {
        this.type = type;
    }
}
