// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: keeps the chat
// server's groups in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through EMClient.getInstance().groupManager(). The groups live here as on the chat
 * server: the app's server makes them (createGroup with its own id), adds and removes members and
 * destroys them, as it does through the chat server's REST API; the app reads them.
 */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
    }

    /** The groups already live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The group with that id; throws as the chat server does for one that does not exist. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(600, "group " + groupId + " does not exist");
        }
        return group;
    }

    /** The group with that id, null when there is none. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The groups that the logged-in user is a member of. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        String user = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                mine.add(group);
            }
        }
        return mine;
    }

    /** Made by the app's server: a group with that id, name, owner and further members. */
    public synchronized EMGroup createGroup(String groupId, String groupName, String owner, Collection<String> members) {
        EMGroup group = new EMGroup(groupId, groupName, owner);
        group.members.addAll(members);
        groups.put(groupId, group);
        return group;
    }

    public synchronized void changeGroupName(String groupId, String groupName) throws HyphenateException {
        getGroupFromServer(groupId).setGroupName(groupName);
    }

    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMGroup group = getGroupFromServer(groupId);
        synchronized (group) {
            for (String member : newMembers) {
                group.members.add(member);
            }
        }
    }

    /**
     * Any caller may remove a member here, while the chat server allows it only to the group's
     * owner or an admin.
     */
    public synchronized void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = getGroupFromServer(groupId);
        synchronized (group) {
            group.members.remove(username);
        }
    }

    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        getGroupFromServer(groupId);
        groups.remove(groupId);
    }
}
