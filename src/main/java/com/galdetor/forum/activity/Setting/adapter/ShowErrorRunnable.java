/*
 * Shows a short toast with the error message from a failed switch, using the adapter context
 * reached through the callback and its listener; SwitchAccountCallback posts it to a row view.
 */
package com.galdetor.forum.activity.Setting.adapter;

import android.widget.Toast;

public class ShowErrorRunnable implements Runnable {

    public final SwitchAccountCallback callback;
    public final String msg;

    public ShowErrorRunnable(SwitchAccountCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.adapter.context, msg, Toast.LENGTH_SHORT).show();
    }

}
