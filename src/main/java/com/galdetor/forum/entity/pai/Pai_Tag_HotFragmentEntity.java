package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class Pai_Tag_HotFragmentEntity {

    public static class DataEntity {
    }
}
