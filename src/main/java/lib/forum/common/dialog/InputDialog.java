/*
 * Wraps the dialog_input layout with the AppDialog style. It finds the three views once, in the
 * constructor, and gives out the two buttons so the caller can add behaviour.
 */
package lib.forum.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Dialog with one text input and a confirm and a cancel button. Callers set the button listeners
 * through {@link #getConfirmButton()} and {@link #getCancelButton()} and read the text with
 * {@link #getInputText()}.
 */
public class InputDialog extends Dialog {

    private final EditText inputView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public InputDialog(Context context) {
        // No click listeners are set here, so neither button does anything until the caller sets
        // one.
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_input);
        inputView = findViewById(R.id.dialog_input);
        confirmButton = findViewById(R.id.dialog_confirm);
        cancelButton = findViewById(R.id.dialog_cancel);
    }

    /** Clears the input, sets the button texts (an empty one keeps the current text) and shows. */
    public void showInput(String confirm, String cancel) {
        // Clearing the text first means a reused dialog never shows what was typed last time.
        inputView.setText("");
        // A null or empty text keeps whatever the button already shows. For example, showInput("",
        // "Back") changes only the cancel button.
        if (!TextUtils.isEmpty(confirm)) {
            confirmButton.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        }
        show();
    }

    public String getInputText() {
        // The text is returned untrimmed, and it is an empty string when nothing was typed.
        return inputView.getText().toString();
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }
}
