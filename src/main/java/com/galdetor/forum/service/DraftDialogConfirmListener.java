/*
 * Confirm-button listener for the draft dialog built by DraftDialogRunnable: it opens
 * MyDraftActivity from that runnable's activity, then dismisses the dialog.
 */
package com.galdetor.forum.service;

import android.content.Intent;
import android.view.View;

import com.galdetor.forum.activity.My.MyDraftActivity;

import app.forum.core.dialog.ConfirmDialog;

/**
 * 描述  弹出对话框，确认的监听
 */
public class DraftDialogConfirmListener implements View.OnClickListener {
    /**
     * The runnable is kept only for its activity field.
     */
    public DraftDialogConfirmListener(DraftDialogRunnable runnable, ConfirmDialog dialog) {

        this.runnable = runnable;
        this.dialog = dialog;
    }

    public final DraftDialogRunnable runnable;
    public final ConfirmDialog dialog;

    @Override
    public void onClick(View view) {
        Intent toDraftIntent = new Intent(runnable.activity, MyDraftActivity.class);
        runnable.activity.startActivity(toDraftIntent);
        dialog.dismiss();
    }
}
