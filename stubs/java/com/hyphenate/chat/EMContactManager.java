// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: keeps each
// user's blacklist in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users whom the logged-in user has blacklisted, kept per user as the chat server keeps them;
 * the chat server hands a user no message from someone on that user's blacklist. Reached through
 * EMClient.getInstance().contactManager().
 */
public class EMContactManager {
    private final Map<String, List<String>> blackLists = new HashMap<>();

    EMContactManager() {
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackListOf(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * Never throws here, though the SDK throws HyphenateException when the chat server rejects the
     * call.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        List<String> blackList = blackListOf(EMClient.getInstance().getCurrentUser());
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blackListOf(EMClient.getInstance().getCurrentUser()).remove(username);
    }

    /** Whether user has blacklisted other. */
    synchronized boolean hasBlocked(String user, String other) {
        return blackListOf(user).contains(other);
    }

    private List<String> blackListOf(String user) {
        return blackLists.computeIfAbsent(String.valueOf(user), k -> new ArrayList<>());
    }
}
