/*
 * Both methods reach the clipboard service through the context ActivityTracker returns. When there
 * is no context, they do nothing or return null. Reads look only at the first item and its text.
 */
package app.forum.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.common.util.ActivityTracker;

/**
 * Reads and writes the plain text on the system clipboard.
 */
public class ClipboardHelper {

    /** The text of the clipboard's first item, or null when it holds none. */
    public static String getClipText() {
        ClipboardManager manager = getManager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        // A clip whose first item holds a URI or intent but no text also gives null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void setClipText(CharSequence label, String text) {
        ClipboardManager manager = getManager();
        if (manager != null) {
            // Replaces whatever the clipboard held with one plain-text item.
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    private static ClipboardManager getManager() {
        Context context = ActivityTracker.getContext();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
