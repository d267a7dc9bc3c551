/*
 * Only the nested Data type holds anything. Its one flag is false by default, so a missing key
 * reads as not saved.
 */
package com.galdetor.forum.entity;

/**
 * Replies of the privacy setting requests.
 */
public class SettingPrivacyEntity {

    /**
     * Whether the setting was saved.
     */
    public static class Data {

        private boolean is_success;

        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }
    }
}
