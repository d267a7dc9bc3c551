package com.galdetor.forum.entity.pai;

/**
 * TODO
 */
public class UserAlbumEntity {

    public static class DataEntity {
    }
}
