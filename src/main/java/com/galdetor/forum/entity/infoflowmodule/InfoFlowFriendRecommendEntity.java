package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the friend recommendation module (type 122).
 */
public class InfoFlowFriendRecommendEntity {
}
