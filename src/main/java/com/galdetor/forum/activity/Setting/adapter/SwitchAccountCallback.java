/*
 * Receives the result of an account switch started by ChooseAccountListener. Every result
 * dismisses the shared progress dialog. Success also logs out SiteSettings and posts
 * SwitchSuccessRunnable, while an error with a non-empty message posts ShowErrorRunnable; both are
 * posted through the row's item view.
 */
package com.galdetor.forum.activity.Setting.adapter;

import core.forum.app.util.AccountSwitcher;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;

public class SwitchAccountCallback implements AccountSwitcher.SwitchListener {

    public final ChooseAccountListener listener;

    public SwitchAccountCallback(ChooseAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        listener.adapter.progressDialog.dismiss();
    }

    @Override
    public void onSuccess() {
        listener.adapter.progressDialog.dismiss();
        SiteSettings.getInstance().logout();
        // View.post runs the runnable on the main thread, so the toast and the adapter refresh
        // happen on the UI thread whatever thread this callback comes from.
        listener.holder.getItemView().post(new SwitchSuccessRunnable(this));
    }

    @Override
    public void onError(String msg) {
        listener.adapter.progressDialog.dismiss();
        if (!StringUtils.isEmpty(msg)) {
            listener.holder.getItemView().post(new ShowErrorRunnable(this, msg));
        }
    }
}
