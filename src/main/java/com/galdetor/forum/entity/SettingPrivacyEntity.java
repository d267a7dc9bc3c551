package com.galdetor.forum.entity;

/**
 * TODO
 */
public class SettingPrivacyEntity {

    public static class Data {
    }
}
