/*
 * Binds HomeInfoFlowFragment's swipe refresh layout and recycler view from its inflated view, and
 * nulls those fields again on unbind.
 */
package com.galdetor.forum.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class HomeInfoFlowFragment_ViewBinding implements Unbinder {
  public HomeInfoFlowFragment target;

  @UiThread
  public HomeInfoFlowFragment_ViewBinding(HomeInfoFlowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view with that id is missing or of another type,
    // naming the field in its message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInfoFlowFragment target = this.target;
    // unbind works once only; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
