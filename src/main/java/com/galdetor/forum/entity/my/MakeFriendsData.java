package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class MakeFriendsData {

    public static class Liker {
    }

    public static class UserInfo {
    }

    public static class UserInfoStatus {
    }
}
