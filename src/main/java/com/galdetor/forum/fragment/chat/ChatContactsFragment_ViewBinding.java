/*
 * Binds ChatContactsFragment's seven layout views into its public fields: the swipe layout, the
 * search panel and its field, result list and cancel button, and the indexable contact list under
 * id listview. Each view is looked up by id in the root view and cast to the field's type, and a
 * missing or mistyped view fails at once. unbind clears every field and may be called only once.
 */
package com.galdetor.forum.fragment.chat;

import android.view.View;
import android.widget.EditText;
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
import com.galdetor.forum.wedgit.IndexableRecyclerView;

public class ChatContactsFragment_ViewBinding implements Unbinder {
    public ChatContactsFragment target;

    @UiThread
    public ChatContactsFragment_ViewBinding(ChatContactsFragment target, View source) {
        // The fragment is kept so that unbind can reach its fields later.
        this.target = target;

        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.ll_search_contacts = Utils.findRequiredViewAsType(source, R.id.ll_search_contacts, "field 'll_search_contacts'", LinearLayout.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.edit_contacts_name = Utils.findRequiredViewAsType(source, R.id.edit_contacts_name, "field 'edit_contacts_name'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", IndexableRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatContactsFragment target = this.target;
        // Only the first unbind succeeds, because target is cleared right after this check and any
        // later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment's own null checks, such as the ones in
        // loadContacts' onAfter and scrollToTopAndRefresh, see that the views are gone.
        target.swiperefreshlayout = null;
        target.ll_search_contacts = null;
        target.rlSearch = null;
        target.edit_contacts_name = null;
        target.recyclerView = null;
        target.cancel = null;
        target.listView = null;
    }
}
