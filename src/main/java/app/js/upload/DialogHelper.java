/*
 * Puts a server message in a one-button dialog over a live activity.
 */
package app.js.upload;

import android.app.Activity;

import lib.forum.common.dialog.MessageDialog;

/**
 * Shows a server message in a dialog with one "知道了" button.
 */
public class DialogHelper {

    public static void showMessage(Activity activity, String message) {
        // A missing or finishing activity has no window to show a dialog on, so the message is
        // dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MessageDialog.newInstance(activity).showMessage(message, "知道了");
    }
}
