package app.js.upload;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.common.util.ActivityTracker;

public class FileUriUtil {
    /** A content uri of the app's file provider, which another app may read when granted. */
    public static Uri toUri(File file) {
        return FileProvider.getUriForFile(ActivityTracker.getContext(), ActivityTracker.getContext().getPackageName() + ".fileprovider", file);
    }
}
