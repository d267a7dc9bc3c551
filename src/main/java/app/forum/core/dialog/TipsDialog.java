/*
 * Builds its whole view tree in code, not from a layout: a vertical white box with the message
 * above a centred confirm text, both padded 16dp. Unlike the other dialogs, setContent never calls
 * show(), so callers must show it themselves. The click handler goes on the confirm TextView.
 */
package app.forum.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Tip dialog: one message and a single confirm text below it. Callers set the texts with
 * setContent, then show it and set the confirm listener.
 */
public class TipsDialog extends Dialog {

    private final TextView messageView;
    private final TextView confirmView;

    public TipsDialog(Context context) {
        super(context, R.style.AppDialog);
        // Converts 16dp to pixels, truncating: density 2.0 gives 32 px and density 1.5 gives 24
        // px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView);
        confirmView = new TextView(context);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(padding, padding, padding, padding);
        root.addView(confirmView);
        setContentView(root);
    }

    /** Sets the message and the confirm text without showing the dialog. */
    public void setContent(String message, String confirm) {
        messageView.setText(message);
        confirmView.setText(confirm);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Replaces any listener set earlier, including one attached directly to the view returned
        // by getConfirmTextView.
        confirmView.setOnClickListener(listener);
    }

    public TextView getConfirmTextView() {
        return confirmView;
    }
}
