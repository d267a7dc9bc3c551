package com.galdetor.forum.entity.my;

/**
 * TODO
 */
public class ResultUploadAvatarEntity {

    public static class AvatarEntity {
    }
}
