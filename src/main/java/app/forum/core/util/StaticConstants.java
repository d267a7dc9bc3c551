/*
 * Holds only string constants in a nested class; nothing is created or computed.
 */
package app.forum.core.util;

/**
 * Fixed names used across screens.
 */
public class StaticConstants {

    /** Tags under which screens find their fragments again after being recreated. */
    public static class FragmentTag {
        /**
         * Each fragment needs its own tag so that it can be found again on its own.
         */
        public static final String PAI_TOPIC_HOT = "pai_topic_hot";
        public static final String PAI_TOPIC_NEW = "pai_topic_new";
    }
}
