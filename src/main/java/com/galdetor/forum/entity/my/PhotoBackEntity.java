package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class PhotoBackEntity {

    public static class DataEntity {
    }
}
