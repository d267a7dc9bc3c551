/*
 * Looks up the four text views once in the constructor. setContent fills in the message, and
 * setButtons labels both buttons and wires them, so a button does nothing until setButtons has
 * been called.
 */
package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Dialog for a push message received while the app is open: its title and text, and two buttons;
 * either button closes the dialog after telling the callback.
 */
public class UmengDialog extends Dialog {

    /** Told which button was tapped. */
    public interface Callback {
        void onConfirm(View v);

        void onCancel(View v);
    }

    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;

    public UmengDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_umeng);
        titleView = findViewById(R.id.tv_umeng_title);
        contentView = findViewById(R.id.tv_umeng_content);
        confirmView = findViewById(R.id.tv_umeng_confirm);
        cancelView = findViewById(R.id.tv_umeng_cancel);
    }

    public void setContent(String title, String text) {
        titleView.setText(title);
        contentView.setText(text);
    }

    /**
     * callback is called without a null check, so pass a non-null one.
     */
    public void setButtons(String confirmText, String cancelText, final Callback callback) {
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the callback runs, for
                // either button.
                dismiss();
                callback.onConfirm(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel(v);
            }
        });
    }
}
