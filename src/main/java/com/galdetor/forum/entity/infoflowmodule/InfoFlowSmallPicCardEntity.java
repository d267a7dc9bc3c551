package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the small picture card module (type 2042).
 */
public class InfoFlowSmallPicCardEntity {
}
