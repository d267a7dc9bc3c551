/*
 * An AlertDialog with one positive button. The text can be set before or after show, but the click
 * listener only after.
 */
package common.forum.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shows a message with one button; the caller sets the button's action after show().
 */
public class InfoDialog extends AlertDialog {

    public InfoDialog(Context context) {
        super(context);
    }

    /** Sets the message and the button text. */
    public void setContent(String content, String button) {
        setMessage(content);
        // AlertDialog creates its buttons only when the dialog is created, so before show
        // getButton is null and setButton registers the text instead.
        if (getButton(BUTTON_POSITIVE) != null) {
            getButton(BUTTON_POSITIVE).setText(button);
        } else {
            // A null listener keeps the button with the default behaviour of closing the dialog
            // until setOnConfirmListener replaces it.
            setButton(BUTTON_POSITIVE, button, (DialogInterface.OnClickListener) null);
        }
    }

    /** The button's action; valid once the dialog is shown. */
    public void setOnConfirmListener(View.OnClickListener listener) {
        // getButton is null before show, so calling this earlier throws. A View listener set here
        // replaces the default dismiss-on-click.
        getButton(BUTTON_POSITIVE).setOnClickListener(listener);
    }
}
