package com.galdetor.forum.entity.my;

/**
 * Replies of changing the avatar or a profile field.
 */
public class ResultUploadAvatarEntity {

    /**
     * The changed avatar.
     */
    public static class AvatarEntity {
    }
}
