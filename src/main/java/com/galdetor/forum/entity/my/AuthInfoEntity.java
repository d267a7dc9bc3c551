package com.galdetor.forum.entity.my;

/**
 * Reply data of the user's authentications.
 */
public class AuthInfoEntity {
}
