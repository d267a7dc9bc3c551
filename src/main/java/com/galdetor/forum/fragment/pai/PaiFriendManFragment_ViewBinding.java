/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout in the inflated view by id and
 * stores them in its fields; unbind clears them again. findRequiredViewAsType throws, naming the
 * field, if a view is missing or of the wrong type, and a second unbind throws
 * IllegalStateException.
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

public class PaiFriendManFragment_ViewBinding implements Unbinder {
  private PaiFriendManFragment target;

  @UiThread
  public PaiFriendManFragment_ViewBinding(PaiFriendManFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiFriendManFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
