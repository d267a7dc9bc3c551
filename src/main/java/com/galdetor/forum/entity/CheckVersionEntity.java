/*
 * Fits the version check into the shared BaseEntity envelope, with VersionInfoEntity as its data,
 * filled through its setters. Only a ret 0 reply carries a newer version, so with 1001 treat the
 * data as possibly absent rather than as a version.
 */
package com.galdetor.forum.entity;

import com.galdetor.forum.base.retrofit.BaseEntity;

/**
 * Reply of the version check: ret 0 carries the newer version, 1001 means the app is up to date.
 */
public class CheckVersionEntity extends BaseEntity<CheckVersionEntity.VersionInfoEntity> {

    /**
     * The newest version: download url, update text, version code and name, how many days apart to
     * remind, and a forced-upgrade text (set only when the upgrade is forced).
     */
    public static class VersionInfoEntity {

        /**
         * Where the new package is fetched from, kept as the server sent it.
         */
        private String url;
        /**
         * The update text shown to the user about the new version.
         */
        private String content;
        /**
         * The numeric version code; version_name is the readable name that goes with it.
         */
        private int version_code;
        private String version_name;
        /**
         * A count of days as an int; it reads 0 when the reply leaves it out, and this class gives
         * 0 no special meaning.
         */
        private int reminder_frequency;
        /**
         * Null when the reply leaves it out, which is how an optional upgrade looks; a present
         * text marks a forced one.
         */
        private String force_upgrade_reminder;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public int getReminder_frequency() {
            return reminder_frequency;
        }

        public void setReminder_frequency(int reminder_frequency) {
            this.reminder_frequency = reminder_frequency;
        }

        public String getForce_upgrade_reminder() {
            return force_upgrade_reminder;
        }

        public void setForce_upgrade_reminder(String force_upgrade_reminder) {
            this.force_upgrade_reminder = force_upgrade_reminder;
        }
    }
}
