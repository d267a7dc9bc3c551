// Stand-in for the Pili player SDK, which needs its native decoder libraries: player options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Named integer options for the player. */
public class AVOptions {
    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
