package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class Pai_Tag_NewFragmentEntity {

    public static class DataEntity {

        public static class PaiGroupEntity {
        }

        public static class TopicEntity {
        }
    }
}
