/*
 * ButterKnife binding for ShowErrorActivity. The constructor looks up the error text, the error
 * location and the restart button by id and stores them in the activity's fields; unbind clears
 * those fields again.
 */
package com.galdetor.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qianfanyun.qfui.rlayout.RTextView;

import butterknife.internal.Utils;

public class ShowErrorActivity_ViewBinding implements Unbinder {
    public ShowErrorActivity target;

    @UiThread
    public ShowErrorActivity_ViewBinding(ShowErrorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, and names the
        // field in its message.
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.tvErrorLocation = Utils.findRequiredViewAsType(source, R.id.tv_error_location, "field 'tvErrorLocation'", TextView.class);
        target.rvRestart = Utils.findRequiredViewAsType(source, R.id.rv_restart, "field 'rvRestart'", RTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowErrorActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvError = null;
        target.tvErrorLocation = null;
        target.rvRestart = null;
    }
}
