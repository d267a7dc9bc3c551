/*
 * Fills BlendFragment's list field from the inflated view, and clears that field and its own
 * target when unbound.
 */
package com.galdetor.forum.fragment.person;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

/** Binds BlendFragment's list, as ButterKnife's generated binding does. */
public class BlendFragment_ViewBinding implements Unbinder {
    public BlendFragment target;

    @UiThread
    public BlendFragment_ViewBinding(BlendFragment target, View source) {
        this.target = target;
        // Throws if the layout has no recyclerView or it is not a RecyclerView. The quoted field
        // name goes into the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlendFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
