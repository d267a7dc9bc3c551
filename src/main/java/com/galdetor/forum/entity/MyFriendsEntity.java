/*
 * One page of the list in which each row is an info-flow module item. The list's ext comes from
 * the info-flow data's own ext type.
 */
package com.galdetor.forum.entity;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * One page of the user's fans or follows: the rows as info-flow modules and the list's ext (tab
 * id).
 */
public class MyFriendsEntity {

    /**
     * Null when the reply has no feed key, so check it before iterating.
     */
    private List<ModuleItemEntity> feed;
    /**
     * Reuses ModuleDataEntity's nested ext type, which is where the tab id is kept.
     */
    private ModuleDataEntity.DataEntity.ExtEntity ext;

    public List<ModuleItemEntity> getFeed() {
        return feed;
    }

    public void setFeed(List<ModuleItemEntity> feed) {
        this.feed = feed;
    }

    public ModuleDataEntity.DataEntity.ExtEntity getExt() {
        return ext;
    }

    public void setExt(ModuleDataEntity.DataEntity.ExtEntity ext) {
        this.ext = ext;
    }
}
