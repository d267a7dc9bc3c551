package com.galdetor.forum.entity.gold;

/**
 * Replies of the new-user gift check.
 */
public class JudgeNewGiftEntity {

    /**
     * The new-user gift.
     */
    public static class DataEntity {
    }
}
