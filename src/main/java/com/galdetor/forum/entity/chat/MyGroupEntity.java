package com.galdetor.forum.entity.chat;

/**
 * TODO
 */
public class MyGroupEntity {

    public static class MyGroupList {

        public static class MyGroupData {
        }
    }
}
