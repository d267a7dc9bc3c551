/*
 * Describes chat notification options one item at a time: a numeric id, a display name and an
 * ignore flag for each.
 */
package com.galdetor.forum.entity.my;

/**
 * Replies of the chat notification settings.
 */
public class SettingEMChatEntity {

    /**
     * One notification setting: its id, name and whether its notices are ignored.
     */
    public static class SettingEMChatData {

        private int item;
        private String item_name;
        /**
         * The flag defaults to false, so an item whose value was never set reads as notices shown,
         * not ignored.
         */
        private boolean ignore_notice;

        public int getItem() {
            return item;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public boolean isIgnore_notice() {
            return ignore_notice;
        }

        public void setIgnore_notice(boolean ignore_notice) {
            this.ignore_notice = ignore_notice;
        }
    }
}
