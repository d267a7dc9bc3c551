package com.galdetor.forum.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * The server's reply to the friends list request: the envelope around one page of fans or follows.
 */
public class ResultFriendsEntity extends BaseEntity<MyFriendsEntity> {
}
