package com.galdetor.forum.entity.my;

/**
 * Replies of the make-friends profile check.
 */
public class ProfileEntity {

    /**
     * The profile check result.
     */
    public static class DataEntity {
    }
}
