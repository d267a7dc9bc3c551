/*
 * Fills the view fields of a PaiNewTopicActivity from a view tree by resource id, then clears them
 * again on unbind. Each lookup is required and checks the view's type, so a missing id or a view
 * of the wrong class fails while the views are being bound.
 */
package com.galdetor.forum.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class PaiNewTopicActivity_ViewBinding implements Unbinder {
  public PaiNewTopicActivity target;

  @UiThread
  public PaiNewTopicActivity_ViewBinding(PaiNewTopicActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pai_newtopic_imb_back = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_imb_back, "field 'pai_newtopic_imb_back'", RelativeLayout.class);
    // The toolbar field is bound to the pai_newtopic_toolbar id, not a generic toolbar id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pai_newtopic_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiNewTopicActivity target = this.target;
    // A second unbind throws instead of passing silently, because the target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.pai_newtopic_imb_back = null;
    target.toolbar = null;
  }
}
