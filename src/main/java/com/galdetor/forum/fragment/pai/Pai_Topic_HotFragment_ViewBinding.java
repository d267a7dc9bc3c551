/*
 * Butter Knife view binding for the hot topic fragment: the constructor looks up R.id.recyclerView
 * in the inflated view and stores it in the fragment, and unbind clears that reference.
 */
package com.galdetor.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class Pai_Topic_HotFragment_ViewBinding implements Unbinder {
  public Pai_Topic_HotFragment target;

  @UiThread
  public Pai_Topic_HotFragment_ViewBinding(Pai_Topic_HotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pai_Topic_HotFragment target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
