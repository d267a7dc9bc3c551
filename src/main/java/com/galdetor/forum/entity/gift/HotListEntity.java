package com.galdetor.forum.entity.gift;

/**
 * TODO
 */
public class HotListEntity {

    public static class DataEntity {
    }
}
