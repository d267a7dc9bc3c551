package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the master (expert users) module (type 211).
 */
public class InfoFlowMasterEntity {
}
