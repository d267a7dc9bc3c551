package com.galdetor.forum.entity.infoflowmodule;

/**
 * Data of the make-friends module (type 218).
 */
public class InfoFlowMakeFriendEntity {
}
