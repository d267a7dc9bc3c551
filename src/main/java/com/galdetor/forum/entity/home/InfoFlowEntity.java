package com.galdetor.forum.entity.home;

/**
 * TODO
 */
public class InfoFlowEntity {

    public static class AttacheEntity {
    }
}
