/*
 * The constructor inflates the layout and keeps its four text views; setContent then fills them
 * and shows the dialog, and showInfo only forwards to it. No click listeners are set here, so
 * callers attach them through the getters.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Confirm dialog with a title above the content and a positive and a negative button, shown as
 * soon as its content is set. An empty title is hidden; an empty button text keeps the button's
 * current text.
 */
public class ConfirmDialog3 extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView positiveButton;
    private final TextView negativeButton;

    public ConfirmDialog3(Context context) {
        super(context, R.style.AppDialog);
        // setContentView must come before the findViewById calls, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_confirm_title);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        positiveButton = findViewById(R.id.dialog_confirm);
        negativeButton = findViewById(R.id.dialog_cancel);
    }

    /** Sets the texts and shows the dialog (a dialog already showing stays the one on screen). */
    public void setContent(String title, String content, String positive, String negative) {
        titleView.setText(title);
        // GONE rather than INVISIBLE, so the content moves up into the title's space; a null title
        // counts as empty too.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        if (!TextUtils.isEmpty(positive)) {
            positiveButton.setText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            negativeButton.setText(negative);
        }
        // The texts are set before show, so the dialog never appears with the previous call's
        // texts.
        show();
    }

    /** Sets the texts and shows the dialog. */
    public void showInfo(String title, String content, String positive, String negative) {
        setContent(title, content, positive, negative);
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }
}
