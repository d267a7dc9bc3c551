package com.galdetor.forum.entity.common;

/**
 * TODO
 */
public class CommonUserEntity {
}
