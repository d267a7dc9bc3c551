/*
 * Holds only an empty nested DataEntity, with no fields or behaviour.
 */
package com.galdetor.forum.entity.forum;

/**
 * Sort options of a forum list; DataEntity is one option.
 */
public class SortData {

    public static class DataEntity {
    }
}
