package com.galdetor.forum.entity.login;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of a verification code request: the envelope with the server's message.
 */
public class VerifyCodeEntiry extends BaseEntity<String> {
}
