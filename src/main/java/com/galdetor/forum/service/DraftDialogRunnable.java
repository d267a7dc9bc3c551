/*
 * When run, shows a ConfirmDialog on the given activity with the draft tip and two buttons.
 * Confirm is handled by DraftDialogConfirmListener, which opens the drafts screen, while cancel
 * only dismisses the dialog. Because it builds a dialog, it has to run on the activity's UI
 * thread.
 */
package com.galdetor.forum.service;

import android.app.Activity;
import android.view.View;

import app.forum.core.dialog.ConfirmDialog;

public class DraftDialogRunnable implements Runnable {
    public DraftDialogRunnable(UpLoadService upLoadService, Activity activity, String draftTip) {
        this.activity = activity;
        this.draftTip = draftTip;
    }
    public final String draftTip;
    public final Activity activity;
    @Override
    public void run() {
        // setContent shows the dialog; the buttons are wired after it.
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent(draftTip, "去草稿箱", "取消");
        dialog.getConfirmButton().setOnClickListener(new DraftDialogConfirmListener(this, dialog));
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
