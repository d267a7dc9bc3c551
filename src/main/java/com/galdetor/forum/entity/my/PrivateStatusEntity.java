package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class PrivateStatusEntity {

    public static class Data {
    }
}
