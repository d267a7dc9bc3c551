// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: keeps the blacklist in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/** The users this client has blacklisted. Reached through EMClient.getInstance().contactManager(). */
public class EMContactManager {
    private final List<String> blackList = new ArrayList<>();

    EMContactManager() {
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blackList.remove(username);
    }
}
