package com.galdetor.forum.classify.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Blacklist status between the user and another: data 0 none, 1 the other is on the user's
 * blacklist, 2 the other protects their privacy.
 */
public class BlackNameEntity extends BaseEntity<Integer> {
}
