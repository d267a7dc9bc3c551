/*
 * A ButterKnife view binding that finds the confirm button of RemoveLBSDialog by id and assigns it
 * to the dialog's btnSure field. unbind sets that field back to null and forgets the dialog.
 * findRequiredViewAsType throws if the id is absent or the view is not a Button.
 */
package com.galdetor.forum.wedgit.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class RemoveLBSDialog_ViewBinding implements Unbinder {

    public RemoveLBSDialog target;

    @UiThread
    public RemoveLBSDialog_ViewBinding(RemoveLBSDialog target, View source) {
        this.target = target;
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoveLBSDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnSure = null;

    }
}
