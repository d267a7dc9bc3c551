package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class GiftSourceEntity {
}
