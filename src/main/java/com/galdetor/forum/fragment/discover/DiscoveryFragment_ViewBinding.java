/*
 * Binds DiscoveryFragment's recyclerView, swipeRefreshLayout and mainTabBar to views in source,
 * looked up by id and cast to the expected types, and clears them again in unbind. The stored
 * target lets unbind run once; a second call throws IllegalStateException.
 */
package com.galdetor.forum.fragment.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;

import butterknife.internal.Utils;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  public DiscoveryFragment target;

  @UiThread
  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    this.target = target;

    // The quoted field name appears in ButterKnife's error when the view is missing or has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", QFSwipeRefreshLayout.class);
    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call hits the
    // exception above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mainTabBar = null;
  }
}
