/*
 * Short toasts for messages.
 */
package app.js.upload;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of server messages; nothing is shown without a context.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The text that came with the server's result code ret. */
    public static void show(Context context, int ret, String text) {
        // ret is ignored; the text is shown as given, whatever the code.
        show(context, text);
    }
}
