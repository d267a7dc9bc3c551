package com.galdetor.forum.entity.cmd;

/**
 * TODO
 */
public class UpdateUserInfoEvent {
}
