package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class BlackListEntity {

    public static class BadMan {
    }
}
