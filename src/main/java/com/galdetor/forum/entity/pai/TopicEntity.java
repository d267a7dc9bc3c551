package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class TopicEntity {

    public static class DataEntity {
    }
}
