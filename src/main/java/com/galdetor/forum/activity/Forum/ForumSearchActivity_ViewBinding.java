/*
 * Fills seven view fields of ForumSearchActivity from the given source view: a SearchForumBar, a
 * RecyclerView, a CustomWebview, a ProgressBar, a LinearLayout, a RelativeLayout and a
 * FrameLayout. unbind sets all seven back to null. It clears target before doing so, so a second
 * call finds target null and throws. No click listeners are attached here, so unbind has no
 * listener to remove.
 */
package com.galdetor.forum.activity.Forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.SearchForumBar;
import com.wangjing.androidwebview.CustomWebview;

public class ForumSearchActivity_ViewBinding implements Unbinder {
  public ForumSearchActivity target;

  @UiThread
  public ForumSearchActivity_ViewBinding(ForumSearchActivity target, View source) {
    this.target = target;

    // Each field uses a required lookup that is checked against the declared type, so the
    // constructor fails when the layout lacks one of these ids or holds a different view class
    // under it.
    target.searchForumBar = Utils.findRequiredViewAsType(source, R.id.search_forum_Bar, "field 'searchForumBar'", SearchForumBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerView'", RecyclerView.class);
    target.system_webview = Utils.findRequiredViewAsType(source, R.id.system_webview, "field 'system_webview'", CustomWebview.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.rl_no_history_data = Utils.findRequiredViewAsType(source, R.id.rl_no_history_data, "field 'rl_no_history_data'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchForumBar = null;
    target.recyclerView = null;
    target.system_webview = null;
    target.progressbar = null;
    target.ll_root = null;
    target.rl_no_history_data = null;
    target.video_fullView = null;
  }
}
