package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of a topic's hot posts: one page.
 */
public class Pai_Tag_HotFragmentEntity extends BaseEntity<List<Pai_Tag_HotFragmentEntity.DataEntity>> {

    /**
     * One hot post of the topic.
     */
    public static class DataEntity {
    }
}
