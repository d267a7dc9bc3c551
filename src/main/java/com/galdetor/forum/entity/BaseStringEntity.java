package com.galdetor.forum.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * A server reply whose data is a plain string.
 */
public class BaseStringEntity extends BaseEntity<String> {
}
