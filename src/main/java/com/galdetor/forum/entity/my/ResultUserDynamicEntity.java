package com.galdetor.forum.entity.my;

/**
 * Reply data of a user's dynamics list.
 */
public class ResultUserDynamicEntity {
}
