package com.galdetor.forum.entity.cmd;

/**
 * Bus event sent when the user's own info changed, so the tabs showing it refresh.
 */
public class UpdateUserInfoEvent {
}
