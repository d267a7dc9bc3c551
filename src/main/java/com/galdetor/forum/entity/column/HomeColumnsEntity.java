package com.galdetor.forum.entity.column;

/**
 * TODO
 */
public class HomeColumnsEntity {

    public static class DataEntity {
    }
}
