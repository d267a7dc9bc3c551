/*
 * Binds ChatAllHistoryFragment's five layout views into its public fields, and clears them again
 * on unbind. The constructor looks up each view by id in the given root view and casts it to the
 * field's type. The lookup fails if a required view is missing or has another type. After the
 * single allowed unbind, the fragment's view fields are null.
 */
package com.galdetor.forum.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class ChatAllHistoryFragment_ViewBinding implements Unbinder {
    public ChatAllHistoryFragment target;

    @UiThread
    public ChatAllHistoryFragment_ViewBinding(ChatAllHistoryFragment target, View source) {
        this.target = target;

        // Each lookup passes a field description, which is used in the message when that view
        // cannot be found or cast.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.errorItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_error_item, "field 'errorItemContainer'", LinearLayout.class);
        target.tv_connect_errormsg = Utils.findRequiredViewAsType(source, R.id.tv_connect_errormsg, "field 'tv_connect_errormsg'", TextView.class);
        target.fragment_Chat = Utils.findRequiredViewAsType(source, R.id.fragment_Chat, "field 'fragment_Chat'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAllHistoryFragment target = this.target;
        // Only the first unbind succeeds, because target is cleared right after this check and any
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.recyclerView = null;
        target.errorItemContainer = null;
        target.tv_connect_errormsg = null;
        target.fragment_Chat = null;
    }
}
