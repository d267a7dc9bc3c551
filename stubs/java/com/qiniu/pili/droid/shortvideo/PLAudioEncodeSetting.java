// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: audio encoding settings.
package com.qiniu.pili.droid.shortvideo;

/** How to encode sound. */
public class PLAudioEncodeSetting {
    private boolean hwCodecEnabled = true;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }
}
