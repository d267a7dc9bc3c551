/*
 * Three static checks with no state. The validators return false on null and never throw; isEmpty
 * returns true on null.
 */
package app.forum.core.util;

/**
 * Checks on text the user typed or the server sent.
 */
public class StringUtils {

    /** True for null, "" and the text "null" (what "" + a null field gives). */
    public static boolean isEmpty(CharSequence text) {
        // contentEquals compares characters, so a StringBuilder holding "null" also counts as
        // empty, while "NULL" does not.
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    /** A password may hold printable ASCII characters only: letters, digits and symbols, no spaces. */
    public static boolean isValidPassword(String password) {
        // The range 0x21 to 0x7E leaves out space and all non-ASCII, and + rejects the empty
        // string; "a1!" passes and "a 1" fails.
        return password != null && password.matches("[\\x21-\\x7E]+");
    }

    /** A user name may hold Chinese characters, letters, digits and underscores. */
    public static boolean isValidUsername(String username) {
        return username != null && username.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_]+");
    }
}
