/*
 * Builds its views from the dialog_confirm layout once, in the constructor, and keeps references
 * to them. After that, every show call only rewrites the texts and the cancel button's visibility,
 * then calls show(). The two show paths differ only in that visibility, so whichever ran last
 * decides whether cancel appears. Button listeners that callers attach through the getters stay in
 * place across repeated shows.
 */
package app.forum.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Small confirm dialog: one line of content with a confirm and a cancel button, shown as soon as
 * its content is set. Callers set the button listeners through {@link #getConfirmButton()} and
 * {@link #getCancelButton()}.
 */
public class ConfirmDialog extends Dialog {

    private final TextView contentView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public ConfirmDialog(Context context) {
        // Falls back to the app's AppDialog style when no theme is given.
        this(context, R.style.AppDialog);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before the findViewById calls below, because a Dialog has no
        // views to find until then.
        setContentView(R.layout.dialog_confirm);
        contentView = findViewById(R.id.dialog_content);
        confirmButton = findViewById(R.id.dialog_confirm);
        cancelButton = findViewById(R.id.dialog_cancel);
    }

    /**
     * Sets the texts and shows the dialog (a dialog already showing stays the one on screen). An
     * empty button text keeps the button's current text.
     */
    public void setContent(String content, String confirm, String cancel) {
        setTexts(content, confirm, cancel);
        // Restores the cancel button every time, because an earlier two-argument showInfo on this
        // same instance leaves it GONE.
        cancelButton.setVisibility(View.VISIBLE);
        show();
    }

    /** Sets the texts and shows the dialog. */
    public void showInfo(String content, String confirm, String cancel) {
        setContent(content, confirm, cancel);
    }

    /** Shows the dialog with the confirm button only. */
    public void showInfo(String content, String confirm) {
        setTexts(content, confirm, null);
        cancelButton.setVisibility(View.GONE);
        show();
    }

    private void setTexts(String content, String confirm, String cancel) {
        contentView.setText(content);
        // The content is always replaced, even by null. A null or empty confirm or cancel text
        // leaves whatever the layout or an earlier call put there.
        if (!TextUtils.isEmpty(confirm)) {
            confirmButton.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        }
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }
}
