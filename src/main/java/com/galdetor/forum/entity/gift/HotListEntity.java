package com.galdetor.forum.entity.gift;

/**
 * Replies of the gift ranking.
 */
public class HotListEntity {

    /**
     * A page of the ranking.
     */
    public static class DataEntity {
    }
}
