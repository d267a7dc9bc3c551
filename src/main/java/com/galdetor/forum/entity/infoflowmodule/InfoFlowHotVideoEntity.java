package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the hot video module (type 219).
 */
public class InfoFlowHotVideoEntity {
}
