package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the big picture banner module (type 2103).
 */
public class InfoFlowBigPicBannerEntity {
}
