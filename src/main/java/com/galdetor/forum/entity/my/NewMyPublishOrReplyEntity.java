package com.galdetor.forum.entity.my;

/**
 * Reply data of the user's own posts or replies.
 */
public class NewMyPublishOrReplyEntity {
}
