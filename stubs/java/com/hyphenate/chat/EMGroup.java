// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: a chat group.
package com.hyphenate.chat;

/** A chat group; none exists here, since the chat server that makes groups can't be had. */
public interface EMGroup {

    String getGroupName();

    int getMemberCount();
}
