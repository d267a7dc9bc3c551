// Stand-in for Qiniu's upload SDK (com.qiniu:qiniu-android-sdk), whose uploads go to Qiniu's own hosts, which can't be reached here.
package com.qiniu.android.storage;

import java.util.Map;

/**
 * Options of one upload. The app gives only a progress handler; the extra parameters, mime type,
 * checksum check and cancellation signal it passes as null or false, and they are not kept.
 */
public final class UploadOptions {

    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, UpProgressHandler progressHandler, Object cancellationSignal) {
        this.progressHandler = progressHandler;
    }
}
