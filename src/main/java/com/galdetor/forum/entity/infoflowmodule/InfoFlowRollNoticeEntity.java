package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the rolling notice module (type 206).
 */
public class InfoFlowRollNoticeEntity {
}
