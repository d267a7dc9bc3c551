// Stand-in for Qiniu's upload SDK (com.qiniu:qiniu-android-sdk), whose uploads go to Qiniu's own hosts, which can't be reached here.
package com.qiniu.android.storage;

/** Told on the main thread how much of an upload was sent, from 0 to 1. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
