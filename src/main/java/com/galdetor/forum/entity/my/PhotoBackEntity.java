package com.galdetor.forum.entity.my;

/**
 * Replies of saving the make-friends profile.
 */
public class PhotoBackEntity {

    /**
     * The saved profile.
     */
    public static class DataEntity {
    }
}
