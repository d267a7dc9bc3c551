// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: its checked exception.
package com.hyphenate.exceptions;

/** Failure of a blocking chat call; the message carries the SDK's error code and description. */
public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String description) {
        // Here the code survives only in this message text. The SDK's exception also gives it back
        // from getErrorCode.
        super(errorCode + ": " + description);
    }
}
