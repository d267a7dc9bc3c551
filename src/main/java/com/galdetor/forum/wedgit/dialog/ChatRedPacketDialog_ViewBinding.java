/*
 * Connects ChatRedPacketDialog's public view fields to the views of its layout by id, and clears
 * them again through Butter Knife's Unbinder contract.
 */
package com.galdetor.forum.wedgit.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;

import butterknife.internal.Utils;

public class ChatRedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null marks the bindings as already cleared.
   */
  public ChatRedPacketDialog target;

  @UiThread
  public ChatRedPacketDialog_ViewBinding(ChatRedPacketDialog target, View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType, which throws when the id is missing from
    // source or the view has another type; the quoted text names the field in that error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", ConstraintLayout.class);
    target.smvAvatar = Utils.findRequiredViewAsType(source, R.id.smv_avatar, "field 'smvAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWishes = Utils.findRequiredViewAsType(source, R.id.tv_wishes, "field 'tvWishes'", TextView.class);
    target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
    target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", ImageView.class);
    target.llGetMoney = Utils.findRequiredViewAsType(source, R.id.ll_get_money, "field 'llGetMoney'", ConstraintLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvIntoWallet = Utils.findRequiredViewAsType(source, R.id.tv_into_wallet, "field 'tvIntoWallet'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvWishesBig = Utils.findRequiredViewAsType(source, R.id.tv_wishes_big, "field 'tvWishesBig'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRedPacketDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled, so dialog code that runs after unbind finds no views.
    target.ivClose = null;
    target.rlOpenRedPacket = null;
    target.smvAvatar = null;
    target.tvName = null;
    target.tvWishes = null;
    target.tvFailureReason = null;
    target.goldRotationView = null;
    target.llGetMoney = null;
    target.tvMoney = null;
    target.tvIntoWallet = null;
    target.tvDetail = null;
    target.tvWishesBig = null;
    target.rlRoot = null;
  }
}
