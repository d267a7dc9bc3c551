// Stand-in for the Pili player SDK, which needs its native decoder libraries: decoded frame listener.
package com.pili.pldroid.player;

/** Hears decoded video frames; the stand-in decodes none. */
public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
