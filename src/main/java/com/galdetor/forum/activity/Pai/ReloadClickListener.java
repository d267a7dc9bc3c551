/*
 * Reloads a post's detail when the failure view is clicked after a nonzero ret, rerunning
 * loadDetail with the callback's activity and saved bundle.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final DetailLoadCallback callback;

    public ReloadClickListener(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        PaiDetailActivity.reloadDetail(callback.activity, callback.bundle);
    }
}
