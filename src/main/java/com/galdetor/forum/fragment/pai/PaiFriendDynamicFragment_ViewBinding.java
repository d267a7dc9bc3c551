/*
 * Looks up the fragment's RecyclerView in the inflated view when constructed, and clears that
 * field and the held fragment on unbind, which may run only once.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class PaiFriendDynamicFragment_ViewBinding implements Unbinder {

    public PaiFriendDynamicFragment fragment;

    @UiThread
    public PaiFriendDynamicFragment_ViewBinding(PaiFriendDynamicFragment fragment, View source) {
        this.fragment = fragment;
        // The lookup is required, so a layout lacking this id, or holding a different view type
        // there, makes it throw.
        fragment.mRecyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiFriendDynamicFragment fragment = this.fragment;
        if (fragment == null) {
            // A second unbind finds the reference already null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling this reference marks the binding as cleared for later calls.
            this.fragment = null;
            fragment.mRecyclerView = null;
        }
    }
}
