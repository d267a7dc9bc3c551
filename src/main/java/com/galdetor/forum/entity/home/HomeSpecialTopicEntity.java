package com.galdetor.forum.entity.home;

/**
 * TODO
 */
public class HomeSpecialTopicEntity {

    public static class HomeSpecialTopicData {

        public static class HomeSpecialTopicInfo {

            public static class Covers {
            }
        }

        public static class HomeSpecialTopicTag {
        }
    }
}
