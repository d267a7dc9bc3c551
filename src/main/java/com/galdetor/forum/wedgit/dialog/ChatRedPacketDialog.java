/*
 * Shows a red-packet claim dialog over the screen and claims the packet through WalletApi.
 * showWithEntity stores the packet entity and a context, then adds the fragment. bindData picks
 * the starting view state from the entity's status and fills in the sender's name, wishes and
 * avatar. A tap on the gold coin spins it and calls requestOpenPacket; the reply updates the
 * entity, switches views through showState, then refreshes a post, sends a chat notice or opens
 * the details screen. onDismiss stops the spin and clears the entity and animation, so the
 * instance can be shown again with another packet.
 */
package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.redpacket.RedPacketDetailsActivity;
import com.galdetor.forum.base.BaseDialogFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.chat.ChatRedPacketEntity;
import com.galdetor.forum.entity.packet.ReceiveRedPacketEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;

import lib.common.account.session.UserSession;
import app.common.util.ActivityTracker;
import app.forum.core.api.WalletApi;
import modules.forum.app.chat.message.ChatMessageSender;
import app.chat.model.ChatOption;
import app.state.event.RedPacketRefreshEvent;
import app.js.upload.AppUtils;
import app.js.upload.ImageLoader;
import modules.forum.app.util.RedPacketReporter;
import modules.forum.app.widget.FlipRotateAnimation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * ChatRedPacketDialog_ViewBinding assigns every view field, and each listener set in bindListeners
 * goes to the single onClick switch, keyed by view id.
 */
public class ChatRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    public ImageView ivClose;
    public ConstraintLayout rlOpenRedPacket;
    public SimpleDraweeView smvAvatar;
    public TextView tvName;
    public TextView tvWishes;
    public TextView tvFailureReason;
    public ImageView goldRotationView;
    public ConstraintLayout llGetMoney;
    public TextView tvMoney;
    public TextView tvIntoWallet;
    public TextView tvDetail;
    public TextView tvWishesBig;
    public FrameLayout rlRoot;
    /**
     * Created on the first successful claim and then reused; onDestroyView releases it and sets it
     * back to null.
     */
    public MediaPlayer goldSoundPlayer;
    /**
     * Built on the first coin tap from the coin's size and kept until onDismiss drops it, so the
     * next showing rebuilds it.
     */
    public FlipRotateAnimation rotateAnimation;
    /**
     * Created by the first requestOpenPacket call and reused for later claims.
     */
    public WalletApi<ReceiveRedPacketEntity> receivePacketRequest;
    /**
     * The packet being shown. showWithEntity sets it and onDismiss nulls it, so code that can run
     * after dismissal either checks it or keeps a local copy.
     */
    public ChatRedPacketEntity packetEntity;
    /**
     * Chosen in showWithEntity; used to start activities, show toasts, read string resources, size
     * the window and build the animation.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat_red_packet;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void bindData() {
        try {
            if (packetEntity != null) {

                // Status 1 opens on the unopened view with the coin (state 0). Statuses 2, 3 and 4
                // go straight to the failure view (state 2). Any other value is handled like 1.
                switch (packetEntity.getStatus()) {
                    case 1:
                        showState(0);
                        break;
                    case 2:
                        showState(2);
                        break;
                    case 3:
                        showState(2);
                        break;
                    case 4:
                        showState(2);
                        break;
                    default:
                        showState(0);
                        break;
                }
                tvName.setText(packetEntity.getUserName());
                tvWishes.setText(packetEntity.getMsg());
                tvWishesBig.setText(packetEntity.getMsg());
                ImageLoader.load(smvAvatar, Uri.parse(packetEntity.getUserAvatar()));

            }
        } catch (Exception e) {
            // An exception here is only printed, and the steps after the failing one do not run.
            e.printStackTrace();
        }
    }

    @Override
    public void bindListeners() {
        goldRotationView.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        rlRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // rlOpenRedPacket has no case in onClick, so a tap on it runs no action.
        rlOpenRedPacket.setOnClickListener(this);
    }

    /**
     * 拆开红包
     */
    public final void requestOpenPacket() {
        if (receivePacketRequest == null) {
            receivePacketRequest = new WalletApi<>();
        }

        // onDismiss clears the field while the request may still run.
        final ChatRedPacketEntity packetEntity = this.packetEntity;
        // The claim is sent by pid. onFail, onOtherRet and a handled onSuc each stop the coin spin
        // started in onClick; onAfter does nothing.
        receivePacketRequest.receiveRedPacket(packetEntity.getPid(), new QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>>() {
            @Override
            public void onFail(Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> call, Throwable t, int errno) {
                // The view state is left as it was, so the coin stays shown for another tap.
                goldRotationView.clearAnimation();
            }

            @Override
            public void onSuc(BaseEntity<ReceiveRedPacketEntity.DataBean> objectBaseEntity) {
                // Only a reply with ret 0 and non-null data updates the entity and the views.
                if (objectBaseEntity.getRet() == 0 && objectBaseEntity.getData() != null) {
                    goldRotationView.clearAnimation();
                    // A fresh claim (status 1) is stored as status 2, so binding this entity again
                    // opens on the failure view with the stored message instead of the coin.
                    if (objectBaseEntity.getData().getStatus() == 1) {
                        packetEntity.setStatus(2);
                    } else {
                        packetEntity.setStatus(objectBaseEntity.getData().getStatus());
                    }
                    // The server message is kept for every status; showState(2) reads it as the
                    // failure text.
                    packetEntity.setFailureMsg(objectBaseEntity.getData().getMsg());
                    // The switch uses the server's status, not the stored one. 1 shows the amount,
                    // 2 opens the details screen, 3 and 4 show the failure view, and other values
                    // leave the views unchanged.
                    switch (objectBaseEntity.getData().getStatus()) {
                        case 1:
                            playGoldSound();
                            tvMoney.setText(objectBaseEntity.getData().getMsg());
                            showState(1);
                            // Packets with the PAI or POST target type refresh their target
                            // through the event bus; every other type tries to post a chat notice
                            // instead.
                            if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                    || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                                MyApplication.getBus().post(new RedPacketRefreshEvent(packetEntity.getTargetType(), packetEntity.getTargetId()));
                            } else {
                                // sendPacketMessage reads the field, not this local copy, so if
                                // the dialog was dismissed in the meantime it returns without
                                // sending.
                                sendPacketMessage();
                            }
                            break;
                        case 2:
                            // Opens the details screen for this pid with the context stored by
                            // showWithEntity, then closes the dialog.
                            Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                            intent.putExtra("pid", packetEntity.getPid());
                            context.startActivity(intent);
                            dismiss();
                            break;
                        case 3:
                        case 4:
                            // showState(2) rewrites this same text, because setFailureMsg already
                            // stored this message.
                            tvFailureReason.setText(objectBaseEntity.getData().getMsg());
                            showState(2);
                            break;

                    }

                    // CHAT and GROUP packets are reported after every handled reply, whatever its
                    // status.
                    if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                            || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
                        RedPacketReporter.report(packetEntity);
                    }

                }
            }

            @Override
            public void onOtherRet(BaseEntity<ReceiveRedPacketEntity.DataBean> objectBaseEntity, int ret) {
                // A non-zero ret only stops the spin; the views and the entity stay as they were.
                goldRotationView.clearAnimation();
            }

            @Override
            public void onAfter() {

            }
        });

    }

    /**
     * Plays only while the fragment has a context. The player is made once and started again on
     * each successful claim.
     */
    public final void playGoldSound() {
        if (getContext() != null) {
            if (goldSoundPlayer == null) {
                goldSoundPlayer = MediaPlayer.create(getContext(), R.raw.gold);
            }
            goldSoundPlayer.start();
        }
    }

    public final void sendPacketMessage() {
        // The guards below skip the notice when the entity was cleared, has no stored message id,
        // belongs to the current user, or its message is not in the local store.
        if (packetEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(packetEntity.getEmMessageId())) {
            return;
        }
        if (packetEntity.getUid() == UserSession.getInstance().getUid()) {
            return;
        }
        // The original packet message decides the chat type and who receives the notice.
        EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(packetEntity.getEmMessageId());
        if (emMessage == null) {
            return;
        }
        // Builds a one-item JSON array whose link uses the app_name_pinyin string as scheme and
        // points to packetdetail; with pid 42 the link ends in ://packetdetail/?pid=42.
        String format = "[{redirect_name:'红包',redirct_url:'" + context.getResources().getString(R.string.app_name_pinyin)
                + "://packetdetail/?pid=" + packetEntity.getPid() + "'}]";
        JSONArray attrs = null;
        try {
            // If parsing fails, attrs stays null and is passed to the sender as null.
            attrs = new JSONArray(format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String text = "" + packetEntity.getUserName() + "";
        JSONObject fallback = new JSONObject();
        try {
            fallback.put("type", 1);
            fallback.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String chatId;
        String userName;
        String userAvatar;
        // In a one-to-one chat, the notice goes back to the message sender with the packet owner's
        // name and avatar. For other chat types it goes to the message's target id, with the group
        // name and image read from its attributes, or empty when absent.
        if (emMessage.getChatType() == EMMessage.ChatType.Chat) {
            chatId = emMessage.getFrom();
            userName = packetEntity.getUserName();
            userAvatar = packetEntity.getUserAvatar();
        } else {
            chatId = emMessage.getTo();
            userName = emMessage.getStringAttribute("groupname", "");
            userAvatar = emMessage.getStringAttribute("groupimage", "");
        }
        ChatMessageSender.send(text, emMessage.getChatType(), chatId, userName, userAvatar, 0, 0, false, fallback, attrs);
        // Posts a ChatOption with the entity's eid and true on the app bus after the notice is
        // handed to ChatMessageSender.
        MyApplication.getBus().post(new ChatOption(packetEntity.getEid(), true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                // Detail and coin taps both need a logged-in session; without one, a short toast
                // is shown and nothing else happens.
                if (!UserSession.getInstance().isLogin()) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (packetEntity != null) {
                    Intent i = new Intent(context, RedPacketDetailsActivity.class);
                    i.putExtra("pid", packetEntity.getPid());
                    startActivity(i);
                }
                break;
            case R.id.iv_close:
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.goldRotationView:
                if (!UserSession.getInstance().isLogin()) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing happens unless AppUtils.checkPermission passes for this context.
                if (AppUtils.checkPermission(getContext(), 5)) {
                    if (AppUtils.isFastClick()) {
                        return;
                    }
                    // The animation is built on the first tap, when the coin has been laid out and
                    // has a real size.
                    if (rotateAnimation == null) {
                        initRotateAnimation(v);
                    }
                    // The spin starts before the request so it covers the whole round trip; the
                    // response callbacks clear it.
                    v.startAnimation(rotateAnimation);
                    requestOpenPacket();
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback if it is running and releases the player; nulling it lets playGoldSound
        // build a fresh one for a new view.
        if (goldSoundPlayer != null) {
            if (goldSoundPlayer.isPlaying()) {
                goldSoundPlayer.stop();
            }
            goldSoundPlayer.release();
            goldSoundPlayer = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // hasStarted keeps this from clearing a coin that was never spun.
            if (rotateAnimation != null && rotateAnimation.hasStarted()) {
                goldRotationView.clearAnimation();
            }
            // Dropping the animation makes the next showing rebuild it from the coin's size at
            // that time.
            rotateAnimation = null;
            packetEntity = null;
            // packetEntity is already null here, so state 0 leaves tvDetail's visibility as it was
            // until bindData sets it for the next packet.
            showState(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The try/catch above keeps a view error from skipping super.onDismiss.
        super.onDismiss(dialog);
    }

    /**
     * @param state 0初始，1获取成功，2获取失败
     */
    public final void showState(int state) {
        // Switches view visibility for state 0, 1 or 2 as listed above. Other values change
        // nothing, and errors are only printed.
        try {
            switch (state) {
                case 0:
                    tvWishesBig.setVisibility(View.VISIBLE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.VISIBLE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.GONE);
                    tvIntoWallet.setVisibility(View.GONE);
                    if (packetEntity != null) {
                        // In the unopened state, only the packet's own sender sees the detail
                        // link.
                        if (packetEntity.getUid() == UserSession.getInstance().getUid()) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else {
                            tvDetail.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.VISIBLE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.VISIBLE);
                    tvIntoWallet.setVisibility(View.VISIBLE);
                    // After a successful claim, the detail link is shown for every target type.
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (packetEntity != null) {
                        // The failure text comes from the stored server message, so it matches
                        // what onSuc received.
                        tvFailureReason.setText(packetEntity.getFailureMsg());
                    }
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.VISIBLE);
                    llGetMoney.setVisibility(View.GONE);
                    tvIntoWallet.setVisibility(View.GONE);
                    if (packetEntity != null) {
                        // Detail link in the failure view: shown for PAI and POST, hidden for
                        // CHAT, and for any other target type shown only when the stored status is
                        // 3; for example, a GROUP packet with status 4 hides it.
                        if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                            tvDetail.setVisibility(View.GONE);
                        } else {
                            if (packetEntity.getStatus() == 3) {
                                tvDetail.setVisibility(View.VISIBLE);
                            } else {
                                tvDetail.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void configWindow(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // Sizes the window to the full screen width and height reported by AppUtils,
                // centred.
                dialog.getWindow().setLayout(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context));
                dialog.getWindow().setGravity(Gravity.CENTER);
                //去除背景变暗与模糊
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
                // Touches outside cancel the dialog, in addition to the rlRoot and close-button
                // taps.
                dialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the entity that bindData, showState and onClick read, picks a context, and adds the
     * fragment under its simple class name.
     */
    public void showWithEntity(FragmentManager fragmentManager, ChatRedPacketEntity entity) {
        this.packetEntity = entity;
        // A dialog shown again after it was detached has no context of its own until it is added.
        if (context == null || getContext() == null) {
            // Falls back to the top tracked activity when the field is unset or the fragment
            // currently has no context.
            context = ActivityTracker.getTopActivity();
        } else {
            context = getContext();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An instance that is already added is not added twice; the empty transaction is still
        // committed.
        if (!this.isAdded()) {
            ft.add(this, ChatRedPacketDialog.class.getSimpleName());
        }
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the cost that it may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public final void initRotateAnimation(View v) {
        // The pivot is the coin's centre; for example, a 120 by 80 px view gives (60, 40).
        float pivotX = (v.getWidth() / 2f);
        float pivotY = (v.getHeight() / 2f);
        rotateAnimation = new FlipRotateAnimation(context, 0, 359, pivotX, pivotY, 0f, true);
        // It repeats without end, with one 1000 ms cycle and linear timing, so the spin runs at a
        // steady speed until clearAnimation is called.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }
}
