/*
 * Sets a CashDetailAdapter.ViewHolder's amount and time labels from their view ids, and unbind
 * nulls both again. The lookup throws if either view is missing or is not a TextView.
 */
package com.galdetor.forum.activity.My.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class CashDetailAdapter$ViewHolder_ViewBinding implements Unbinder {

    public CashDetailAdapter.ViewHolder target;

    @UiThread
    public CashDetailAdapter$ViewHolder_ViewBinding(CashDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashDetailAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws rather than repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_num = null;
        target.tv_time = null;
    }
}
