package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the icon entrance module (type 201).
 */
public class InfoFlowIconEntranceEntity {
}
