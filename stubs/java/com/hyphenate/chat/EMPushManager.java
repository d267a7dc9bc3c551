// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: keeps push settings in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The groups whose pushes are muted, the nickname shown in pushes and whether offline pushes are on. */
public class EMPushManager {
    private final Set<String> noPushGroups = new LinkedHashSet<>();
    private String pushNickname;
    private boolean noDisturb;

    EMPushManager() {
    }

    /** The settings already live in memory, so there is nothing to fetch. */
    public void getPushConfigsFromServer() throws HyphenateException {
    }

    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        if (noPush) {
            noPushGroups.addAll(groupIds);
        } else {
            noPushGroups.removeAll(groupIds);
        }
    }

    public synchronized List<String> getNoPushGroups() {
        return new ArrayList<>(noPushGroups);
    }

    public synchronized boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }

    public synchronized void enableOfflinePush() throws HyphenateException {
        noDisturb = false;
    }

    /** Silences offline pushes between the hours (0 to 24: all day). */
    public synchronized void disableOfflinePush(int startHour, int endHour) throws HyphenateException {
        // The hours are ignored: any range turns do-not-disturb on for the whole day. Hyphenate's
        // push manager keeps the start and end hours it is sent.
        noDisturb = true;
    }

    public synchronized EMPushConfigs getPushConfigs() {
        return new EMPushConfigs(noDisturb);
    }
}
