// Stand-in for Qiniu's upload SDK (com.qiniu:qiniu-android-sdk), whose uploads go to Qiniu's own hosts, which can't be reached here: the result of one upload.
package com.qiniu.android.http;

/**
 * How an upload ended: the HTTP status of the upload service's answer (or -1 when nothing was sent:
 * a missing file or no connection) and the error text; OK is status 200 without an error.
 */
public final class ResponseInfo {

    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode: " + statusCode + ", error: " + error + "}";
    }
}
