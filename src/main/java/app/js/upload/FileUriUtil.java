package app.js.upload;

import android.net.Uri;

import java.io.File;

public class FileUriUtil {
    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }
}
