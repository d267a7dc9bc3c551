/*
 * A confirm dialog whose content text is always the blacklist question built around a user name,
 * rather than text the caller supplies directly.
 */
package lib.base.core.widget;

import android.content.Context;

import com.galdetor.forum.R;

import app.forum.core.dialog.ConfirmDialog;

/**
 * Confirm dialog for putting a user on the blacklist: the content given is the user's name,
 * which is shown inside the blacklist question.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context) {
        super(context);
    }

    /** Sets the question for the user name and the button texts, and shows the dialog. */
    @Override
    public void setContent(String userName, String confirm, String cancel) {
        // The name is formatted into the dialog_blacklist_content string resource, and the result
        // goes to the parent as the content. The confirm and cancel texts pass through unchanged.
        super.setContent(getContext().getString(R.string.dialog_blacklist_content, userName), confirm, cancel);
    }

    /** Sets the texts and shows the dialog. */
    public void showConfirm(String userName, String confirm, String cancel) {
        // This is the same as calling setContent; it only gives that call a second name.
        setContent(userName, confirm, cancel);
    }
}
