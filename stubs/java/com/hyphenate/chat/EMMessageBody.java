// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: message content.
package com.hyphenate.chat;

/** Content of a message; see EMTextMessageBody and EMNormalFileMessageBody. */
public abstract class EMMessageBody {
}
