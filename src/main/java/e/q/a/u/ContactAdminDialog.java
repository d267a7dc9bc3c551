/*
 * An AlertDialog whose texts are set, and which is shown, in one call. Callers then fetch the two
 * button views to attach their own handling.
 */
package e.q.a.u;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A server message that asks the user to contact the site's admin, with a dismiss button and a
 * "contact admin" button.
 */
public class ContactAdminDialog extends AlertDialog {

    public ContactAdminDialog(Context context) {
        super(context);
    }

    /** Sets the texts and shows the dialog. */
    public void setContent(String content, String dismissText, String contactText) {
        setMessage(content);
        // With null listeners, each button has only the dialog's own handling, which dismisses the
        // dialog.
        setButton(BUTTON_NEGATIVE, dismissText, (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, contactText, (DialogInterface.OnClickListener) null);
        show();
    }

    /** Valid once the dialog is shown. */
    public View getDismissView() {
        // getButton returns null until the dialog has been created, which the show() in setContent
        // does.
        return getButton(BUTTON_NEGATIVE);
    }

    /** Valid once the dialog is shown. */
    public View getContactAdminView() {
        return getButton(BUTTON_POSITIVE);
    }
}
