// Stand-in for Qiniu's upload SDK (com.qiniu:qiniu-android-sdk), whose uploads go to Qiniu's own hosts, which can't be reached here.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told on the main thread how an upload ended: its key, the result and the service's JSON answer (null on failure). */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
