/*
 * A one-button AlertDialog that setContent fills and shows; callers then take the button view to
 * react to it.
 */
package e.q.a.u;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Tells the user that the account is frozen (and how to unfreeze it), with one button.
 */
public class FrozenAccountDialog extends AlertDialog {

    public FrozenAccountDialog(Context context) {
        super(context);
    }

    /** Sets the texts and shows the dialog. */
    public void setContent(String title, CharSequence content, String button) {
        setTitle(title);
        // Taking a CharSequence lets the content carry styled spans, such as highlighted
        // instructions.
        setMessage(content);
        setButton(BUTTON_POSITIVE, button, (DialogInterface.OnClickListener) null);
        show();
    }

    /** The button; valid once the dialog is shown. */
    public View getConfirmView() {
        return getButton(BUTTON_POSITIVE);
    }
}
