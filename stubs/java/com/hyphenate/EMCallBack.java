// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: result callback of its calls.
package com.hyphenate;

/** Hears how an asynchronous chat call ended. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
