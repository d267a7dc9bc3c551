/*
 * Connects a blacklist row's avatar image, nickname label and toggle button to a
 * BlackListAdapter.ItemViewHolder by view id. unbind nulls those three fields again. The lookup
 * throws if a view is missing or has another type.
 */
package com.galdetor.forum.activity.My.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class BlackListAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public BlackListAdapter.ItemViewHolder target;

    @UiThread
    public BlackListAdapter$ItemViewHolder_ViewBinding(BlackListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
        target.txNickname = Utils.findRequiredViewAsType(source, R.id.tx_nickname, "field 'txNickname'", TextView.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackListAdapter.ItemViewHolder target = this.target;
        // A cleared target means unbind already ran, so repeating it is rejected with an exception
        // rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.txNickname = null;
        target.btnRemove = null;
    }
}
