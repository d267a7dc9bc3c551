package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class AuthInfoEntity {
}
