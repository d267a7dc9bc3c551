// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: microphone settings.
package com.qiniu.pili.droid.shortvideo;

/** How to record sound. */
public class PLMicrophoneSetting {
    private boolean nsEnabled;

    public PLMicrophoneSetting setNSEnabled(boolean enabled) {
        this.nsEnabled = enabled;
        return this;
    }
}
