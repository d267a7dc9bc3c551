package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class Pai_PublishSuccessEntity {

    public static class DataEntity {
    }
}
