package com.galdetor.forum.entity.my;

/**
 * Type of the make-friends requests.
 */
public class MakeFriendsEntity {
}
