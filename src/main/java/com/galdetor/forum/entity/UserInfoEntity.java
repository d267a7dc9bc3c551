package com.galdetor.forum.entity;

/**
 * The user data the server returns with a fresh token.
 */
public class UserInfoEntity {
}
