/*
 * Binds CropImageActivity's clip layout field and sends clicks on btn_ok and rl_finish to the
 * activity's onClick, which tells the two apart by id. unbind clears the field and both listeners,
 * and it throws if called a second time.
 */
package com.galdetor.forum.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.view.ClipImageLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CropImageActivity_ViewBinding implements Unbinder {
    public CropImageActivity target;
    /**
     * These hold the two clickable views only so unbind can detach their listeners; neither view
     * has a field in the activity.
     */
    public View viewBtnOk;
    public View viewRlFinish;

    @UiThread
    public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
        this.target = target;
        // If id_clipImageLayout is missing or is not a ClipImageLayout, the lookup fails here,
        // before any listener is set.
        target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        this.viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        this.viewRlFinish = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CropImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind call fail the null check above.
        this.target = null;
        target.mClipImageLayout = null;
        this.viewBtnOk.setOnClickListener(null);
        this.viewBtnOk = null;
        this.viewRlFinish.setOnClickListener(null);
        this.viewRlFinish = null;
    }
}
