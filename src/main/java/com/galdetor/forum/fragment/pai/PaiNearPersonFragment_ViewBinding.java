/*
 * Connects the fragment's list and refresh views to the inflated layout by id when constructed,
 * and nulls them again in unbind.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class PaiNearPersonFragment_ViewBinding implements Unbinder {
  public PaiNearPersonFragment target;

  @UiThread
  public PaiNearPersonFragment_ViewBinding(PaiNearPersonFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or has another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_nearby, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiNearPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so a second unbind throws.
    this.target = null;

    target.recyclerView = null;
    target.swiperefreshlayout = null;
  }
}
