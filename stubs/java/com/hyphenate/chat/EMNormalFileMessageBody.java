// Stand-in for the Hyphenate chat SDK, which needs its native libraries and servers: plain file content.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** Content of a plain file message; parcelable so that screens can pass it in an Intent. */
public class EMNormalFileMessageBody extends EMFileMessageBody {

    public static final Parcelable.Creator<EMNormalFileMessageBody> CREATOR = new Parcelable.Creator<EMNormalFileMessageBody>() {
        @Override
        public EMNormalFileMessageBody createFromParcel(Parcel in) {
            EMNormalFileMessageBody body = new EMNormalFileMessageBody(new File(in.readString()));
            body.remoteUrl = in.readString();
            body.secret = in.readString();
            return body;
        }

        @Override
        public EMNormalFileMessageBody[] newArray(int size) {
            return new EMNormalFileMessageBody[size];
        }
    };

    public EMNormalFileMessageBody(File localFile) {
        localUrl = localFile.getPath();
    }

    /**
     * As the chat server takes the file when it is sent: a copy kept in the server's own folder
     * (the temp folder here), whose URL is the remote url that receivers download.
     */
    void upload(String msgId) throws java.io.IOException {
        File kept = new File(System.getProperty("java.io.tmpdir"), "chat-server-files/" + msgId + "/" + new File(localUrl).getName());
        kept.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File(localUrl).toPath(), kept.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        remoteUrl = kept.toURI().toString();
    }

    /** The receiver's body: the same remote file, downloaded to a local path of the receiver's (on the device's storage). */
    EMNormalFileMessageBody forReceiver(String msgId) {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody(new File(android.os.Environment.getExternalStorageDirectory(),
                "chat-downloads/" + msgId + "/" + new File(localUrl).getName()));
        body.remoteUrl = remoteUrl;
        body.secret = secret;
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(localUrl);
        out.writeString(remoteUrl);
        out.writeString(secret);
    }
}
