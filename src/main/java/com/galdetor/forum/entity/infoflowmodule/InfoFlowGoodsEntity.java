package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the goods module (type 215).
 */
public class InfoFlowGoodsEntity {
}
