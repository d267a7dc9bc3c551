// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: file content.
package com.hyphenate.chat;

import android.os.Parcelable;

/** File content of a message: where the file lies locally and where it can be downloaded from. */
public abstract class EMFileMessageBody extends EMMessageBody implements Parcelable {
    String localUrl;
    String remoteUrl;
    String secret;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Share secret sent as a header when downloading; null for public files. */
    public String getSecret() {
        return secret;
    }
}
