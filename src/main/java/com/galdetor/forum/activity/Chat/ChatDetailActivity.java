/*
 * Shows a chat-detail screen for one peer. initData reads the "headimg" and "uid" extras, binds
 * the views and hides the clear and blacklist rows when the uid equals the hxadmin_uid resource.
 * It then marks the icons as blacklisted if the peer is already on the Hyphenate blacklist. Taps
 * go through onClick to the profile, report, blacklist-toggle or clear-history actions. A
 * blacklist change first goes to the server through BlacklistApi, and only when the reply's ret is
 * 0 is it copied into the local Hyphenate contact manager, the icons flipped and an RESULT_OK
 * result set with a "blackaction" extra (1 removed, 2 added).
 */
package com.galdetor.forum.activity.Chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.Chat_BadManEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.config.BelongParamsHelper;
import app.js.upload.ImageLoader;
import app.forum.core.dialog.ConfirmDialog;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;

import java.util.List;

/**
 * 与某个用户聊天情况的详情
 */

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout rl_finish;
    public TextView tv_chatdetail_title;
    public SimpleDraweeView civ_headimg;
    public RelativeLayout rel_home, rel_jubao, rel_black, rel_clear;
    /**
     * imv_open visible with imv_close invisible marks the peer as blacklisted; onClick reads this
     * pair to choose the direction, so every blacklist update keeps the two in opposite states.
     */
    public ImageView imv_open, imv_close;
    public View ll_chatdetail;
    public String headImageUrl = "";
    /**
     * Used as the Hyphenate username for blacklist and conversation calls, and parsed as an
     * integer for reports.
     */
    public String peerUid = "";
    /**
     * Created at the end of initData; the add and remove methods create it again if it is still
     * null.
     */
    public BlacklistApi<Chat_BadManEntity> blackRequest;

    /**
     * Shared by both blacklist requests: each onBefore sets its own message and shows it, and
     * success or error dismisses it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rel_home://判断当前是否登录
                // When logged in, opens the peer's profile and sets RESULT_OK for the caller;
                // otherwise opens the login screen instead.
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(ChatDetailActivity.this, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + peerUid);
                    startActivity(intent);
                    setResult(Activity.RESULT_OK);
                } else {
                    this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.rel_jubao:
                try {
                    if (UserSession.getInstance().isLogin()) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric uid such
                        // as "abc"; the catch only logs it, so nothing is submitted.
                        BelongParamsHelper.submitBelongTypeThree(activityContext, Integer.valueOf(peerUid));
                    } else {
                        this.startActivity(new Intent(ChatDetailActivity.this, LoginActivity.class));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rel_black:
                // The icon state, not a fresh lookup, decides the direction: with imv_open visible
                // a tap removes, otherwise it adds.
                if (imv_open.getVisibility() == View.VISIBLE) {//移出黑名单
                    removeFromBlackList(peerUid);
                } else {//加入黑名单
                    addToBlackList(peerUid);
                }
                break;
            case R.id.rel_clear:
                clearChatHistory();
                break;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the views exist to bind, and peerUid
        // must be read before the admin check below uses it.
        setContentView(R.layout.activity_chatdetail);
        ButterKnife.bind(this);
        setSlidrCanBack();
        headImageUrl = getIntent().getStringExtra("headimg");
        peerUid = getIntent().getStringExtra("uid");

        if (peerUid.equals(getResources().getString(R.string.hxadmin_uid))) {
            rel_clear.setVisibility(View.GONE);
            rel_black.setVisibility(View.GONE);
        } else {
            rel_clear.setVisibility(View.VISIBLE);
            rel_black.setVisibility(View.VISIBLE);
        }

        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This message is replaced in each request's onBefore before the dialog is shown.
        progressDialog.setMessage("正在关注..."); // 设置进度条的提示信息

        loadHeader();
        setClickListeners();
        // Only changes the icons when the peer is found; otherwise the layout's default icon
        // states stand.
        checkIfBlacklisted();
        blackRequest = new BlacklistApi<>();
    }

    private void loadHeader() {
        tv_chatdetail_title.setText("聊天详情");
        ImageLoader.load(activityContext, civ_headimg, headImageUrl + "");
    }

    private void checkIfBlacklisted() {
        // Scans the local blacklist for peerUid; on the first match it posts message 1 to handler
        // and stops.
        List<String> blackLists = EMClient.getInstance().contactManager().getBlackListUsernames();
        for (int i = 0; i < blackLists.size(); i++) {
            if (peerUid.equals(blackLists.get(i))) {
                handler.sendEmptyMessage(1);
                return;
            }
        }
    }

    private void setClickListeners() {
        rl_finish.setOnClickListener(this);
        rel_home.setOnClickListener(this);
        rel_jubao.setOnClickListener(this);
        rel_black.setOnClickListener(this);
        rel_clear.setOnClickListener(this);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, switching the icons to the blacklisted state; other
            // messages are ignored.
            if (msg.what == 1) {
                imv_open.setVisibility(View.VISIBLE);
                imv_close.setVisibility(View.INVISIBLE);
            }
        }
    };

    private void removeFromBlackList(String uid) {
        if (blackRequest == null) {
            blackRequest = new BlacklistApi<>();
        }

        // Sends "1" with the uid; on ret 0 the peer is removed locally and the icons flip to not
        // blacklisted, while a non-zero ret only closes the dialog and leaves the icons as they
        // were.
        blackRequest.updateBlacklist("1", uid, new BaseResultCallback<Chat_BadManEntity>() {
            @Override
            public void onSuccess(Chat_BadManEntity response) {
                super.onSuccess(response);
                // Dismissed before the ret check, so the dialog closes whatever the server
                // returned.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.getRet() == 0) {
                    try {
                        // If the local removal throws, runOnUiThread puts the icons back to
                        // blacklisted and shows a failure toast; no result is set.
                        EMClient.getInstance().contactManager().removeUserFromBlackList(uid);
                        imv_open.setVisibility(View.INVISIBLE);
                        imv_close.setVisibility(View.VISIBLE);
                        Toast.makeText(ChatDetailActivity.this, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                        // Puts "blackaction" = 1 on the launching Intent and returns it as the
                        // result.
                        setResult(Activity.RESULT_OK, ChatDetailActivity.this.getIntent().putExtra("blackaction", 1));//移出了黑名单
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                imv_open.setVisibility(View.VISIBLE);
                                imv_close.setVisibility(View.INVISIBLE);
                                Toast.makeText(ChatDetailActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                try {
                    progressDialog.setMessage("正在移出黑名单...");
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception exception, int statusCode) {
                try {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addToBlackList(String uid) {
        // Success and failure texts are read up front as finals so the callback can use them.
        final String toblackok = getResources().getString(R.string.Move_into_blacklist_success);
        final String toblacklos = getResources().getString(R.string.Move_into_blacklist_failure);

        if (blackRequest == null) {
            blackRequest = new BlacklistApi<>();
        }

        // Same flow as removal but sends "0"; here the dialog is dismissed separately in each
        // branch of the ret check.
        blackRequest.updateBlacklist("0", uid, new BaseResultCallback<Chat_BadManEntity>() {
            @Override
            public void onSuccess(Chat_BadManEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    try {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // On local failure the icons are forced to not blacklisted and a failure
                        // toast shows; no result is set.
                        EMClient.getInstance().contactManager().addUserToBlackList(uid, false);
                        imv_open.setVisibility(View.VISIBLE);
                        imv_close.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatDetailActivity.this, toblackok, Toast.LENGTH_SHORT).show();
                        // "blackaction" = 2 signals the addition to the caller.
                        setResult(Activity.RESULT_OK, ChatDetailActivity.this.getIntent().putExtra("blackaction", 2));//加入了黑名单
                    } catch (HyphenateException e) {
                        imv_open.setVisibility(View.INVISIBLE);
                        imv_close.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        Toast.makeText(ChatDetailActivity.this, toblacklos, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(HttpRequest request) {

                super.onBefore(request);
                try {
                    progressDialog.setMessage("正在加入黑名单...");
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpRequest request, Exception exception, int statusCode) {
                try {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void clearChatHistory() {
        // Only the confirm button deletes the conversation with peerUid, passing true to
        // deleteConversation; cancel or a touch outside just dismisses. The screen and result are
        // left unchanged either way.
        final ConfirmDialog dialog = new ConfirmDialog(activityContext, R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showInfo("是否确定清空记录?", activityContext.getString(R.string.sure), activityContext.getString(R.string.cancel));
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().chatManager().deleteConversation(peerUid, true);
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
