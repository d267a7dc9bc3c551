/*
 * Applies a successful switch on the UI thread: marks the adapter as switching, shows a
 * confirmation toast, moves the check mark to the clicked row and redraws the list.
 */
package com.galdetor.forum.activity.Setting.adapter;

import android.widget.Toast;

public class SwitchSuccessRunnable implements Runnable {

    public final SwitchAccountCallback callback;

    public SwitchSuccessRunnable(SwitchAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.adapter.switching = true;
        Toast.makeText(callback.listener.adapter.context, "已切换", Toast.LENGTH_SHORT).show();
        // Uses the position captured when the row was bound.
        callback.listener.adapter.selectedPosition = callback.listener.position;
        callback.listener.adapter.notifyDataSetChanged();
    }

}
