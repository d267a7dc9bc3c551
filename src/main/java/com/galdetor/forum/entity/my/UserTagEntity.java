package com.galdetor.forum.entity.my;

/**
 * A user's tags (sex, level and the like) shown beside the name in lists by UserLevelLayout.
 * No screen reads single tags yet, so it carries no fields.
 */
public class UserTagEntity {
}
