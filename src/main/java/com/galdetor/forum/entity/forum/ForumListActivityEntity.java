package com.galdetor.forum.entity.forum;

/**
 * TODO
 */
public class ForumListActivityEntity {

    public static class DataEntity {

        public static class SortEntity {
        }

        public static class ThreadEntity {

            public static class ImgsEntity {
            }
        }
    }
}
