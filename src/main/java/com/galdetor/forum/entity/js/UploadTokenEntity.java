package com.galdetor.forum.entity.js;

/**
 * TODO
 */
public class UploadTokenEntity {

    public static class Data {
    }
}
