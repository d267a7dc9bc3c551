// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: the push settings it keeps.
package com.hyphenate.chat;

/** Whether offline pushes are silenced (do not disturb all day). */
public class EMPushConfigs {
    private final boolean noDisturbOn;

    EMPushConfigs(boolean noDisturbOn) {
        this.noDisturbOn = noDisturbOn;
    }

    public boolean isNoDisturbOn() {
        return noDisturbOn;
    }
}
