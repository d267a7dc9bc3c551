// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: text content.
package com.hyphenate.chat;

/** Text content of a message. */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
