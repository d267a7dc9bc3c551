package com.galdetor.forum.entity.chat.service;

/**
 * TODO
 */
public class ServiceNoticeStatusEntity {

    public static class DataEntity {
    }
}
