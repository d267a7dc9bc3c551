package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the topic recommendation module (type 212).
 */
public class InfoFlowTopicRecommendEntity {
}
