/*
 * Butter Knife binding for GroupInformActivity: the constructor finds the toolbar, list and back
 * button in the source view and assigns them to the activity's fields, and unbind clears those
 * fields again.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class GroupInformActivity_ViewBinding implements Unbinder {
    public GroupInformActivity target;

    @UiThread
    public GroupInformActivity_ViewBinding(GroupInformActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name is used in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupInformActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rv_content = null;
        target.btn_back = null;
    }
}
