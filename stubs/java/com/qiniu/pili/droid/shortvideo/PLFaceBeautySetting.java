// Stand-in for the Qiniu short-video SDK, which needs its native libraries and a camera: beauty filter settings.
package com.qiniu.pili.droid.shortvideo;

/** Strength of the beauty filter and whether it is on. */
public class PLFaceBeautySetting {
    private final float beautyLevel;
    private final float whiten;
    private final float redden;
    private boolean enabled = true;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
