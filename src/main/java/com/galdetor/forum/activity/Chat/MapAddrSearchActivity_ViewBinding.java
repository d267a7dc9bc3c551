/*
 * Connects MapAddrSearchActivity to its layout. The constructor finds the search bar and the
 * result list by id in the given root view and stores them in the activity's fields, and
 * findRequiredViewAsType fails if either view is missing or has another type. unbind clears both
 * fields and detaches this binding from the activity.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.SearchForumBar;

import butterknife.internal.Utils;

public class MapAddrSearchActivity_ViewBinding implements Unbinder {
    public MapAddrSearchActivity target;

    @UiThread
    public MapAddrSearchActivity_ViewBinding(MapAddrSearchActivity target, View source) {
        this.target = target;

        target.searchForumBar = Utils.findRequiredViewAsType(source, R.id.search_forum_Bar, "field 'searchForumBar'", SearchForumBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapAddrSearchActivity target = this.target;
        // target is cleared by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchForumBar = null;
        target.recyclerView = null;
    }
}
