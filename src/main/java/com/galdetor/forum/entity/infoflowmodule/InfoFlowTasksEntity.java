package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the tasks module (type 216).
 */
public class InfoFlowTasksEntity {
}
