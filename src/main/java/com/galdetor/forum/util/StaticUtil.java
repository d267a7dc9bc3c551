/*
 * Holds enums for two screens: where the weekly or monthly hot list appears, and which short video
 * feed is listed, each feed carrying a fixed number.
 */
package com.galdetor.forum.util;

/**
 * Constants shared by screens, grouped by the screen they belong to.
 */
public class StaticUtil {

    /** Constants of Pai_WeekorMonthHotWithChooseFragment. */
    public static class Pai_WeekorMonthHotWithChooseFragment {

        /** Where the hot list is shown: as a home tab, or on a page of its own. */
        public enum TYPE {
            HOME_TAB, NEW_PAGE
        }
    }

    /** Constants of ShortVideoListFragment. */
    public static class ShortVideoListFragment {

        /** Which short video feed the list shows; getValue() is the type sent to the server. */
        public enum LIST_TYPE {
            /**
             * RECOMMEND maps to 1 and FOLLOW to 2, and getValue() returns that number, so
             * reordering the constants leaves the numbers unchanged.
             */
            RECOMMEND(1), FOLLOW(2);

            private final int value;

            LIST_TYPE(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
