package com.galdetor.forum.entity.pai.newpai;

/**
 * A reply to a pai post, carried by the dynamic-update event.
 */
public class PaiReplyEntity {
}
