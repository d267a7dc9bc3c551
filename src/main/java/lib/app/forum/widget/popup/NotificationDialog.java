/*
 * Two-button AlertDialog built entirely in its constructor. The negative button only closes it,
 * and the positive one opens the system notification settings for this package.
 */
package lib.app.forum.widget.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Asks the user to turn on the app's notifications; "去开启" opens the app's notification settings.
 */
public class NotificationDialog extends AlertDialog {

    public NotificationDialog(final Context context) {
        super(context);
        setTitle("开启通知");
        setMessage("打开通知，及时收到消息和回复提醒");
        setButton(BUTTON_NEGATIVE, "以后再说", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This action, with EXTRA_APP_PACKAGE, opens the system settings screen for one
                // app's notifications; it exists from API 26.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                // NEW_TASK lets the settings screen start even when the context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
