package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the picture navigation module (type 2101).
 */
public class InfoFlowPicNavigationEntity {
}
