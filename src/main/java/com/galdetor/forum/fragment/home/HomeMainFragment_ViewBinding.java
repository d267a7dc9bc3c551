/*
 * Binds HomeMainFragment's refresh layout and home_recyclerview fields from its inflated view, and
 * nulls them again on unbind.
 */
package com.galdetor.forum.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;

import butterknife.internal.Utils;

public class HomeMainFragment_ViewBinding implements Unbinder {
  public HomeMainFragment target;

  @UiThread
  public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
    this.target = target;

    // The refresh layout is found by the id swiperefreshlayout and must be a QFSwipeRefreshLayout,
    // or the lookup fails naming the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", QFSwipeRefreshLayout.class);
    target.home_recyclerview = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'home_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.home_recyclerview = null;
  }
}
