// Stand-in for the Pili player SDK, which needs its native decoder libraries: player info listener.
package com.pili.pldroid.player;

/** Hears player events such as the first frame being shown; the stand-in plays nothing, so none come. */
public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
