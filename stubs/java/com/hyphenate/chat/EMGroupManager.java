// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: no groups.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/** Reached through EMClient.getInstance().groupManager(). The chat server that holds groups can't be had. */
public class EMGroupManager {

    EMGroupManager() {
    }

    /** Nothing to load: no group exists here. */
    public void loadAllGroups() {
    }

    /** Throws: no group exists here. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        throw new HyphenateException(600, "group " + groupId + " does not exist");
    }
}
