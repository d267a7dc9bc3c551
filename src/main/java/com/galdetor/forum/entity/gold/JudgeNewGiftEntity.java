package com.galdetor.forum.entity.gold;

/**
 * TODO
 */
public class JudgeNewGiftEntity {

    public static class DataEntity {
    }
}
