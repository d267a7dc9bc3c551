// Stand-in for the Umeng SDK, which needs its native parts and Umeng's servers: the callback of turning push on or off.
package com.umeng.message;

/** Told whether turning push on or off took. */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
