/*
 * Retries a post's detail after a request error when the failure view is clicked, rerunning
 * loadDetail with the callback's activity and saved bundle.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final DetailLoadCallback callback;

    public RetryClickListener(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        PaiDetailActivity.reloadDetail(callback.activity, callback.bundle);
    }
}
