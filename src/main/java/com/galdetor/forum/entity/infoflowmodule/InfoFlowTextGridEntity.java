package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the text grid module (type 2106).
 */
public class InfoFlowTextGridEntity {
}
