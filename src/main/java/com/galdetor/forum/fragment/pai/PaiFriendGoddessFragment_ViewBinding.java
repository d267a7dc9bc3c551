/*
 * Looks up the recycler view and the swipe-refresh layout in a PaiFriendGoddessFragment's root
 * view and assigns them to its fields; the lookup fails if either id is missing or of another
 * type. unbind sets both fields back to null.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;

public class PaiFriendGoddessFragment_ViewBinding implements Unbinder {
  public PaiFriendGoddessFragment target;

  @UiThread
  public PaiFriendGoddessFragment_ViewBinding(PaiFriendGoddessFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiFriendGoddessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
