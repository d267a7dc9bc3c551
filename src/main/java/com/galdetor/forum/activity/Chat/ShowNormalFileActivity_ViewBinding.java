/*
 * Sets ShowNormalFileActivity's ll_showfile from the source view and clears it again on unbind;
 * findRequiredView fails when the layout lacks that id.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class ShowNormalFileActivity_ViewBinding implements Unbinder {
    public ShowNormalFileActivity target;

    @UiThread
    public ShowNormalFileActivity_ViewBinding(ShowNormalFileActivity target, View source) {
        this.target = target;

        target.ll_showfile = Utils.findRequiredView(source, R.id.ll_showfile, "field 'll_showfile'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowNormalFileActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_showfile = null;
    }
}
