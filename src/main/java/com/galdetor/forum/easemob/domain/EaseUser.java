package com.galdetor.forum.easemob.domain;

/**
 * A chat user as the chat manager's user provider hands it out.
 */
public class EaseUser {
}
