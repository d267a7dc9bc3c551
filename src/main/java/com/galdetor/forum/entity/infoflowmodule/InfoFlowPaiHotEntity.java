package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the hot pai (short posts) module (type 213).
 */
public class InfoFlowPaiHotEntity {
}
