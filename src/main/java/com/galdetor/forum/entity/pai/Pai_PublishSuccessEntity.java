package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of publishing a pai post.
 */
public class Pai_PublishSuccessEntity extends BaseEntity<Pai_PublishSuccessEntity.DataEntity> {

    /**
     * The published post.
     */
    public static class DataEntity {
    }
}
