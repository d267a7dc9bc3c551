package com.galdetor.forum.entity.forum;

/**
 * TODO
 */
public class ResultAllForumEntity {

    public static class DataEntity {

        public static class ForumsEntity {

            public static class SubforumEntity {
            }
        }
    }
}
