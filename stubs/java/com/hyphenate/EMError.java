// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: its error codes.
package com.hyphenate;

/** Error codes that the chat server reports, with the SDK's values. */
public class EMError {
    /** The account logged in on another device, which ended this session. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    /** The account was removed from the chat server. */
    public static final int USER_REMOVED = 207;
}
