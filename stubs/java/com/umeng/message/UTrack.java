// Stand-in for the Umeng SDK, which needs its native parts and Umeng's servers: alias callbacks.
package com.umeng.message;

/** Holds the callback of alias calls. */
public class UTrack {
    /** Hears whether an alias call succeeded, with the service's message. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
