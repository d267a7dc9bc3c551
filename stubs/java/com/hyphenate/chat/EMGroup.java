// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: a group held in memory.
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

/** A chat group and the members added to it; its name is its id. */
public class EMGroup {
    private final String groupId;
    private final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupId;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized void addMembers(String[] newMembers) {
        for (String member : newMembers) {
            members.add(member);
        }
    }
}
