/*
 * AlertDialog with an optional title, a message and one positive button. The button's null
 * listener leaves the tap to close the dialog.
 */
package lib.app.forum.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

/**
 * Tells the user that the site is closed, with the site's tip and one button.
 */
public class SiteClosedDialog extends AlertDialog {

    public SiteClosedDialog(Context context) {
        super(context);
    }

    /** Sets the texts; an empty title is left out. Call before show. */
    public void setContent(String title, String content, String button) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(content);
        setButton(BUTTON_POSITIVE, button, (DialogInterface.OnClickListener) null);
    }

    /** Valid once the dialog is shown. */
    public Button getConfirmButton() {
        // AlertDialog creates its buttons on show, so this gives null before then.
        return getButton(BUTTON_POSITIVE);
    }
}
