/*
 * Lays out a bold centred title, a message and a button in a vertical white box padded 16dp, all
 * built in code. setContent overwrites all three texts and shows the dialog each time, so a reused
 * instance shows only the latest call's texts. Callers use the getters to style the message or
 * attach the button's click handler.
 */
package app.forum.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Result dialog with a bold title, a message and one confirm button; setContent fills it in and
 * shows it.
 */
public class TitleMessageDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;

    public TitleMessageDialog(Context context) {
        super(context, R.style.AppDialog);
        // 16dp in pixels, truncated; density 3.0 gives 48 px. It is used both for the box's
        // padding and for the gap above and below the message.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);
        messageView = new TextView(context);
        // Only vertical padding here, since the root's padding already insets the message
        // horizontally.
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);
        confirmButton = new Button(context);
        root.addView(confirmButton);
        setContentView(root);
    }

    /** Fills in the title, message and button text, then shows the dialog. */
    public void setContent(String title, String message, String confirm) {
        titleView.setText(title);
        messageView.setText(message);
        // Any text, including null or empty, replaces the old one; there is no keep-if-empty rule
        // as in ConfirmDialog.
        confirmButton.setText(confirm);
        show();
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
