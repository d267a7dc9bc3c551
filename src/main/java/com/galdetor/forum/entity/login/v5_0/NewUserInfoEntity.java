package com.galdetor.forum.entity.login.v5_0;

/**
 * The server's answer to a profile update.
 */
public class NewUserInfoEntity {
}
