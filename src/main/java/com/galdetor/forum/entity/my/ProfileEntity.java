package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class ProfileEntity {

    public static class DataEntity {
    }
}
