package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the card module (type 204).
 */
public class InfoFlowCardEntity {
}
