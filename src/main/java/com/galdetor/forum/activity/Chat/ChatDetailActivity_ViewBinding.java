/*
 * Connects ChatDetailActivity's public view fields to the views under a given root, and unbind
 * releases them. ButterKnife.bind(this) in ChatDetailActivity.initData builds it right after
 * setContentView, so every id is already inflated.
 */
package com.galdetor.forum.activity.Chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  public ChatDetailActivity target;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type; the quoted string names
    // the field in that error.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_chatdetail_title = Utils.findRequiredViewAsType(source, R.id.tv_chatdetail_title, "field 'tv_chatdetail_title'", TextView.class);
    target.civ_headimg = Utils.findRequiredViewAsType(source, R.id.civ_headimg, "field 'civ_headimg'", SimpleDraweeView.class);
    target.rel_home = Utils.findRequiredViewAsType(source, R.id.rel_home, "field 'rel_home'", RelativeLayout.class);
    target.rel_jubao = Utils.findRequiredViewAsType(source, R.id.rel_jubao, "field 'rel_jubao'", RelativeLayout.class);
    target.rel_black = Utils.findRequiredViewAsType(source, R.id.rel_black, "field 'rel_black'", RelativeLayout.class);
    target.rel_clear = Utils.findRequiredViewAsType(source, R.id.rel_clear, "field 'rel_clear'", RelativeLayout.class);
    target.imv_open = Utils.findRequiredViewAsType(source, R.id.imv_open, "field 'imv_open'", ImageView.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageView.class);
    // Looked up as a plain View, with no type check.
    target.ll_chatdetail = Utils.findRequiredView(source, R.id.ll_chatdetail, "field 'll_chatdetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and the field nulled before the views are cleared, so a second unbind
    // call throws IllegalStateException instead of running again.
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.tv_chatdetail_title = null;
    target.civ_headimg = null;
    target.rel_home = null;
    target.rel_jubao = null;
    target.rel_black = null;
    target.rel_clear = null;
    target.imv_open = null;
    target.imv_close = null;
    target.ll_chatdetail = null;
  }
}
