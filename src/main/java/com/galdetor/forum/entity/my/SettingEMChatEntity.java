package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class SettingEMChatEntity {

    public static class SettingEMChatData {
    }
}
