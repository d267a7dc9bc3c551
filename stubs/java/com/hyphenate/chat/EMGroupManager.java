// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: keeps groups in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/** Groups by id. Reached through EMClient.getInstance().groupManager(). */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager() {
    }

    /** Groups already live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** Throws for a group that no one has added members to. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(600, "group " + groupId + " does not exist");
        }
        return group;
    }

    /** Adds the users to the group, creating the group when it is new. */
    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        group.addMembers(newMembers);
    }
}
