package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the countdown module (type 2104).
 */
public class InfoFlowCountDownEntity {
}
