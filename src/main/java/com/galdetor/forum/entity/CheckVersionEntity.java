package com.galdetor.forum.entity;

/**
 * TODO
 */
public class CheckVersionEntity {

    public static class VersionInfoEntity {
    }
}
