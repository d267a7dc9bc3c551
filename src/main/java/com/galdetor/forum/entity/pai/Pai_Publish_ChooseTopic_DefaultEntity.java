/*
 * Holds the topic-chooser reply's data as two lists of PaiPublishChooseTopicAdapterEntity items,
 * recently used and hot topics. The outer class only binds this data type to BaseEntity.
 */
package com.galdetor.forum.entity.pai;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply of the topics offered when publishing: the recently used ones and the hot ones.
 */
public class Pai_Publish_ChooseTopic_DefaultEntity extends BaseEntity<Pai_Publish_ChooseTopic_DefaultEntity.DataEntity> {

    public static class DataEntity {

        /**
         * Both lists stay null when the reply leaves them out, so callers must check before
         * iterating.
         */
        private List<PaiPublishChooseTopicAdapterEntity> recently;
        private List<PaiPublishChooseTopicAdapterEntity> hot;

        public List<PaiPublishChooseTopicAdapterEntity> getRecently() {
            return recently;
        }

        public void setRecently(List<PaiPublishChooseTopicAdapterEntity> recently) {
            this.recently = recently;
        }

        public List<PaiPublishChooseTopicAdapterEntity> getHot() {
            return hot;
        }

        public void setHot(List<PaiPublishChooseTopicAdapterEntity> hot) {
            this.hot = hot;
        }
    }
}
