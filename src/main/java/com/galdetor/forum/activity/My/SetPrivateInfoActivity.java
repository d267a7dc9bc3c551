/*
 * Loads the signed-in user's privacy settings from the server and lets the user change them: who
 * may view their user list, the time range shown, friend visibility, and who may send them chat
 * messages. loadPrivateStatus draws the initial check marks and stores the returned codes and
 * logout mode in fields. Each option tap goes through onClick to one of three update methods, and
 * the matching group is redrawn only after the server replies with ret 0. The activity registers
 * on the app event bus in initData and unregisters in onDestroy, so a LogoutEvent closes it.
 */
package com.galdetor.forum.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Setting.AccountLogoutActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.SettingPrivacyEntity;
import com.galdetor.forum.entity.my.PrivateStatusEntity;
import com.galdetor.forum.webviewlibrary.SystemWebviewActivity;

import app.common.log.Logger;
import app.forum.api.ForumApiRepository;
import lib.forum.base.event.LogoutEvent;

import retrofit2.Call;

/**
 * The view fields are used without null checks, so they must be bound by ButterKnife.bind in
 * initData before initListener or any callback touches them.
 */
public class SetPrivateInfoActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout btnBack;

    public Toolbar toolbar;

    /**
     * These five options map to codes 0 to 4 in layout order, both in onClick and in
     * applyWhoSelection.
     */
    public TextView tvAllUser;
    public TextView tvLogin;
    public TextView tvFollowFans;
    public TextView tvFollow;
    public TextView tvSelf;
    public TextView tvBlackList;
    /**
     * Friend privacy marks its choice by showing one of these three ImageViews, not by a compound
     * drawable on a TextView like the other groups.
     */
    public ImageView imvCheckOpen;
    public ImageView imvCheckFriend;
    public ImageView imvCheckPrivate;

    /**
     * Time range codes run opposite to these names: tvTimeAll is 0, tvHalfYear 1, tvOneMonth 2 and
     * tvTenDay 3.
     */
    public TextView tvTenDay;
    public TextView tvOneMonth;
    public TextView tvHalfYear;
    public TextView tvTimeAll;

    /**
     * Chat codes are 0, 1, 2 and 9; tvChatNone uses 9, not 3.
     */
    public TextView tvChatAll;
    public TextView tvChatFollowFans;
    public TextView tvChatFollow;
    public TextView tvChatNone;

    /**
     * This button is wired in initLogoutListener, not through onClick, so it has no case in the
     * switch.
     */
    public TextView btn_logout;

    /**
     * These sections are hidden for enterprise accounts, and llFriend also by join status or when
     * VIP is needed.
     */
    public LinearLayout llFriend;
    public LinearLayout ll_time_range;
    public LinearLayout ll_home_page;

    public RelativeLayout rlFriendOpen;
    public RelativeLayout rlFriendOnly;
    public RelativeLayout rlFriendPrivate;

    /**
     * Shown only when the status reply has show_meet_vip_direct equal to 1; tapping it opens
     * PayForMakeFriendsActivity.
     */
    public TextView tv_open_vip_for_private_msg;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and both must run before any view field
        // is used below.
        setContentView(R.layout.activity_set_private_info);

        setSlidrCanBack();//设置侧滑返回

        ButterKnife.bind(this);

        // Needed for onEvent(LogoutEvent) to be delivered; the matching unregister is in
        // onDestroy.
        MyApplication.getBus().register(this);
        toolbar.setContentInsetsAbsolute(0, 0);//设置以后两边无间距

        // The repositories and dialog are created before listeners attach, because any tap calls
        // an update method that uses settingPresenter and progressDialog.
        settingPresenter = new ForumApiRepository<>();
        privateStatusPresenter = new ForumApiRepository<>();
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setMessage("设置中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // All check marks stay blank until the status reply arrives and loadPrivateStatus's
        // callback fills them.
        loadPrivateStatus();
        initListener();
        initLogoutListener();
    }

    /**
     * Left empty; view setup happens in initData.
     */
    @Override
    public void initViews() {

    }

    /**
     * Sends every privacy option, the back button, the black list entry and the VIP hint to this
     * activity's onClick.
     */
    public final void initListener() {
        btnBack.setOnClickListener(this);

        tvBlackList.setOnClickListener(this);
        tvAllUser.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvFollowFans.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvSelf.setOnClickListener(this);

        tvTenDay.setOnClickListener(this);
        tvOneMonth.setOnClickListener(this);
        tvHalfYear.setOnClickListener(this);
        tvTimeAll.setOnClickListener(this);

        rlFriendOpen.setOnClickListener(this);
        rlFriendOnly.setOnClickListener(this);
        rlFriendPrivate.setOnClickListener(this);

        tvChatAll.setOnClickListener(this);
        tvChatFollowFans.setOnClickListener(this);
        tvChatFollow.setOnClickListener(this);
        tvChatNone.setOnClickListener(this);

        tv_open_vip_for_private_msg.setOnClickListener(this);

        // Tapping the failed loading state reissues the same status request.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPrivateStatus();
            }
        });
    }

    /**
     * deleteUserCustom is 0 until the status reply sets it, so a tap before then opens
     * AccountLogoutActivity.
     */
    public final void initLogoutListener() {
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With deleteUserCustom 1 the web page loads deleteUserUrl and is told it came
                // from logout; any other value, including 0, opens the in-app logout screen.
                if (deleteUserCustom == 1) {
                    Intent intent = new Intent(activityContext, SystemWebviewActivity.class);
                    intent.putExtra("url", deleteUserUrl);
                    intent.putExtra("comeType", "logout");
                    activityContext.startActivity(intent);
                } else {
                    startActivity(new Intent(SetPrivateInfoActivity.this, AccountLogoutActivity.class));
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.tv_all_user:
                // First argument 0 selects the user-list group; the second is the code 0 to 4 that
                // applyWhoSelection understands.
                updatePrivacy(0, 0);
                break;
            case R.id.tv_login:
                updatePrivacy(0, 1);
                break;
            case R.id.tv_follow_fans:
                updatePrivacy(0, 2);
                break;
            case R.id.tv_follow:
                updatePrivacy(0, 3);
                break;
            case R.id.tv_self:
                updatePrivacy(0, 4);
                break;
            case R.id.tv_ten_day:
                // First argument 1 selects the time range group; tvTenDay sends 3 because that
                // group's codes count down from 3 to 0.
                updatePrivacy(1, 3);
                break;
            case R.id.tv_one_month:
                updatePrivacy(1, 2);
                break;
            case R.id.tv_half_year:
                updatePrivacy(1, 1);
                break;
            case R.id.tv_time_all:
                updatePrivacy(1, 0);
                break;
            case R.id.rl_friend_open:
                updateFriendPrivacy(0);
                break;
            case R.id.rl_friend_only:
                updateFriendPrivacy(1);
                break;
            case R.id.rl_friend_private:
                updateFriendPrivacy(2);
                break;
            case R.id.tv_chat_all:
                updateChatPrivacy(0);
                break;
            case R.id.tv_chat_follow_fans:
                updateChatPrivacy(1);
                break;
            case R.id.tv_chat_follow:
                updateChatPrivacy(2);
                break;
            case R.id.tv_chat_none:
                // Sends 9 so that applyChatSelection's case 9 checks tvChatNone after success.
                updateChatPrivacy(9);
                break;
            case R.id.tv_open_vip_for_private_msg:
                startActivity(new Intent(activityContext, PayForMakeFriendsActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in initData, so no bus events reach a
        // destroyed activity.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    //成功退出登录时关闭本页面
    public void onEvent(LogoutEvent logoutEvent) {
        Logger.log("===注销成功", "关闭SetPrivateInfoActivity");
        finish();
    }

    /**
     * Used by all three update methods; privateStatusPresenter below is used only for the initial
     * load.
     */
    public ForumApiRepository<SettingPrivacyEntity> settingPresenter;

    public ForumApiRepository<PrivateStatusEntity> privateStatusPresenter;

    /**
     * Shared by the update methods: shown before each request and dismissed in the callback's
     * onAfter.
     */
    public ProgressDialog progressDialog;

    /**
     * Last user-list code, 0 to 4, set from the status reply or after a successful updatePrivacy
     * with how_long 0.
     */
    public int userListWho;

    /**
     * Last time range code, 0 to 3, set from the status reply or after a successful updatePrivacy
     * with how_long 1.
     */
    public int userListHowLong;

    /**
     * A value of 1 sends the logout button to a web page; it is set near the end of the status
     * callback and stays 0 until then.
     */
    public int deleteUserCustom;//注销方式

    /**
     * Read only when deleteUserCustom is 1; it is null until the status reply is handled.
     */
    public String deleteUserUrl;//注销地址

    /**
     * 更新隐私信息
     */
    public final void updatePrivacy(final int how_long, final int who) {
        progressDialog.show();
        settingPresenter.updateSetting(how_long, who, new QfCallback<BaseEntity<SettingPrivacyEntity.Data>>() {
            @Override
            public void onSuc(BaseEntity<SettingPrivacyEntity.Data> entity) {
                try {
                    // Both the ret code and is_success must pass; a reply with ret 0 but
                    // is_success false changes nothing.
                    if (entity.getRet() == 0) {
                        if (entity.getData().isIs_success()) {
                            if (how_long == 0) {
                                userListWho = who;
                                applyWhoSelection(userListWho);
                            } else if (how_long == 1) {
                                userListHowLong = who;
                                applyDurationSelection(userListHowLong);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<SettingPrivacyEntity.Data>> call, Throwable t, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<SettingPrivacyEntity.Data> entity, int code) {

            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 更新好友隐私
     */
    public final void updateFriendPrivacy(final int flag) {
        progressDialog.show();
        settingPresenter.updatePrivacyFlag(flag, new QfCallback<BaseEntity<SettingPrivacyEntity.Data>>() {
            @Override
            public void onSuc(BaseEntity<SettingPrivacyEntity.Data> entity) {
                try {
                    if (entity.getRet() == 0) {
                        // flag 0, 1 or 2 shows the open, friends-only or private mark, matching
                        // the three rows in onClick.
                        applyFriendPrivacy(flag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<SettingPrivacyEntity.Data>> call, Throwable t, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<SettingPrivacyEntity.Data> entity, int code) {

            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 获取隐私设置
     */
    public final void loadPrivateStatus() {
        // The null check guards loadingView here, but the callbacks below use it without one.
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
        }
        privateStatusPresenter.getPrivateStatus(new QfCallback<BaseEntity<PrivateStatusEntity.Data>>() {
            @Override
            public void onSuc(BaseEntity<PrivateStatusEntity.Data> entity) {
                try {
                    if (entity.getRet() == 0) {
                        // Clears the loading state before filling the page so the option lists
                        // become visible.
                        loadingView.reset();
                        // A value of 0 means no VIP is needed: user list, time range, friend and
                        // chat groups are all filled. Any other value hides the friend section and
                        // leaves the chat group to the VIP check below.
                        if (entity.getData().getAdmin_need_vip() == 0) {
                            applyWhoSelection(entity.getData().getUser_list_who());
                            userListWho = entity.getData().getUser_list_who();
                            applyDurationSelection(entity.getData().getUser_list_how_long());
                            userListHowLong = entity.getData().getUser_list_how_long();
                            tv_open_vip_for_private_msg.setVisibility(View.GONE);
                            // Join status 1 or 2 shows the friend section with its stored choice;
                            // 0 hides it; any other value leaves its visibility unchanged.
                            if (entity.getData().getJoin_status_me() == 1 || entity.getData().getJoin_status_me() == 2) {
                                llFriend.setVisibility(View.VISIBLE);
                                applyFriendPrivacy(entity.getData().getPrivacy_status());
                            } else if (entity.getData().getJoin_status_me() == 0) {
                                llFriend.setVisibility(View.GONE);
                            }

                            chatPrivacyStatus = entity.getData().getChat_privacy_status();
                            applyChatSelection(entity.getData().getChat_privacy_status());

                            // Runs after the join status check, so an enterprise account hides the
                            // friend section even when join status would show it.
                            if (entity.getData().getIs_enterprise() == 1) {
                                llFriend.setVisibility(View.GONE);
                                ll_home_page.setVisibility(View.GONE);
                                ll_time_range.setVisibility(View.GONE);
                            }


                        } else {
                            // In the VIP-required branch the friend section is always hidden and
                            // no friend choice is drawn.
                            llFriend.setVisibility(View.GONE);
                            applyWhoSelection(entity.getData().getUser_list_who());
                            userListWho = entity.getData().getUser_list_who();
                            applyDurationSelection(entity.getData().getUser_list_how_long());
                            userListHowLong = entity.getData().getUser_list_how_long();
                            if (entity.getData().getIs_enterprise() == 1) {
                                llFriend.setVisibility(View.GONE);
                                ll_home_page.setVisibility(View.GONE);
                                ll_time_range.setVisibility(View.GONE);
                            }

                        }

                        if (entity.getData().getShow_meet_vip_direct() == 1) {
                            SpannableString msp = new SpannableString("开通会员进行设置");
                            // Colors only the first four characters of the text, from index 0 up
                            // to but not including 4.
                            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_go_to_vip)), 0, 4,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_open_vip_for_private_msg.setText(msp);
                            tv_open_vip_for_private_msg.setVisibility(View.VISIBLE);
                            // tvChatAll gets an explicit unchecked icon, while the other three
                            // have their drawables removed through setCheckIcon(false).
                            Drawable noCheckDefault = ContextCompat.getDrawable(SetPrivateInfoActivity.this, R.mipmap.icon_private_no_check);
                            // setCompoundDrawables uses the drawable's bounds as given, so they
                            // must be set or the icon would not show.
                            noCheckDefault.setBounds(0, 0, noCheckDefault.getMinimumWidth(), noCheckDefault.getMinimumHeight());
                            tvChatAll.setCompoundDrawables(null, null, noCheckDefault, null);
                            tvChatAll.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            // setOnClickListener in initListener made these views clickable;
                            // setting this false afterwards stops taps reaching onClick.
                            tvChatAll.setClickable(false);
                            setCheckIcon(tvChatFollowFans, false);
                            tvChatFollowFans.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatFollowFans.setClickable(false);
                            setCheckIcon(tvChatFollow, false);
                            tvChatFollow.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatFollow.setClickable(false);
                            setCheckIcon(tvChatNone, false);
                            tvChatNone.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatNone.setClickable(false);
                            chatPrivacyStatus = entity.getData().getChat_privacy_status();
                        } else {
                            tv_open_vip_for_private_msg.setVisibility(View.GONE);
                            chatPrivacyStatus = entity.getData().getChat_privacy_status();
                            applyChatSelection(entity.getData().getChat_privacy_status());
                        }

                        // These are set last, so an exception earlier in onSuc leaves the logout
                        // button on its default in-app path.
                        deleteUserCustom = entity.getData().getDelete_user_custom();
                        deleteUserUrl = entity.getData().getDelete_user_url();
                    }
                } catch (Exception e) {
                    // The page may be left partly filled if a field access throws, since earlier
                    // view changes are not undone.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<PrivateStatusEntity.Data>> call, Throwable t, int code) {
                // Shows the failed state with the transport code; tapping it retries through the
                // listener set in initListener.
                loadingView.showFailedCodeWithTitle(false, code);
            }

            @Override
            public void onOtherRet(BaseEntity<PrivateStatusEntity.Data> entity, int code) {
                // Passes the reply's own ret value instead of the code argument.
                loadingView.showFailedCodeWithTitle(false, entity.getRet());
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 更新谁可以看我的主页
     */
    public final void applyWhoSelection(int which) {
        switch (which) {
            case 0:
                setCheckIcon(tvAllUser, true);
                setCheckIcon(tvLogin, false);
                setCheckIcon(tvFollowFans, false);
                setCheckIcon(tvFollow, false);
                setCheckIcon(tvSelf, false);
                break;
            case 1:
                setCheckIcon(tvAllUser, false);
                setCheckIcon(tvLogin, true);
                setCheckIcon(tvFollowFans, false);
                setCheckIcon(tvFollow, false);
                setCheckIcon(tvSelf, false);
                break;
            case 2:
                setCheckIcon(tvAllUser, false);
                setCheckIcon(tvLogin, false);
                setCheckIcon(tvFollowFans, true);
                setCheckIcon(tvFollow, false);
                setCheckIcon(tvSelf, false);
                break;
            case 3:
                setCheckIcon(tvAllUser, false);
                setCheckIcon(tvLogin, false);
                setCheckIcon(tvFollowFans, false);
                setCheckIcon(tvFollow, true);
                setCheckIcon(tvSelf, false);
                break;
            case 4:
                setCheckIcon(tvAllUser, false);
                setCheckIcon(tvLogin, false);
                setCheckIcon(tvFollowFans, false);
                setCheckIcon(tvFollow, false);
                setCheckIcon(tvSelf, true);
                break;
            default:
                setCheckIcon(tvAllUser, false);
                setCheckIcon(tvLogin, false);
                setCheckIcon(tvFollowFans, false);
                setCheckIcon(tvFollow, false);
                setCheckIcon(tvSelf, false);
                break;
        }
    }

    /**
     * 更新时间范围的选中状态
     */
    public final void applyDurationSelection(int duration) {
        switch (duration) {
            case 0:
                setCheckIcon(tvTenDay, false);
                setCheckIcon(tvOneMonth, false);
                setCheckIcon(tvHalfYear, false);
                setCheckIcon(tvTimeAll, true);
                break;
            case 1:
                setCheckIcon(tvTenDay, false);
                setCheckIcon(tvOneMonth, false);
                setCheckIcon(tvHalfYear, true);
                setCheckIcon(tvTimeAll, false);
                break;
            case 2:
                setCheckIcon(tvTenDay, false);
                setCheckIcon(tvOneMonth, true);
                setCheckIcon(tvHalfYear, false);
                setCheckIcon(tvTimeAll, false);
                break;
            case 3:
                setCheckIcon(tvTenDay, true);
                setCheckIcon(tvOneMonth, false);
                setCheckIcon(tvHalfYear, false);
                setCheckIcon(tvTimeAll, false);
                break;
            default:
                setCheckIcon(tvTenDay, false);
                setCheckIcon(tvOneMonth, false);
                setCheckIcon(tvHalfYear, false);
                setCheckIcon(tvTimeAll, false);
                break;
        }
    }

    /**
     * 更新好友隐私的选中状态
     */
    public final void applyFriendPrivacy(int which) {
        switch (which) {
            case 0:
                imvCheckOpen.setVisibility(View.VISIBLE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 1:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.VISIBLE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 2:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.VISIBLE);
                break;
            default:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Last chat code from the status reply; updateChatPrivacy does not change it, so after a
     * successful update it can differ from the drawn mark.
     */
    public int chatPrivacyStatus;

    /**
     * 更新我的消息的人群
     */
    public final void applyChatSelection(int which) {
        switch (which) {
            case 0:
                setCheckIcon(tvChatAll, true);
                setCheckIcon(tvChatFollowFans, false);
                setCheckIcon(tvChatFollow, false);
                setCheckIcon(tvChatNone, false);
                break;
            case 1:
                setCheckIcon(tvChatAll, false);
                setCheckIcon(tvChatFollowFans, true);
                setCheckIcon(tvChatFollow, false);
                setCheckIcon(tvChatNone, false);
                break;
            case 2:
                setCheckIcon(tvChatAll, false);
                setCheckIcon(tvChatFollowFans, false);
                setCheckIcon(tvChatFollow, true);
                setCheckIcon(tvChatNone, false);
                break;
            case 9:
                setCheckIcon(tvChatAll, false);
                setCheckIcon(tvChatFollowFans, false);
                setCheckIcon(tvChatFollow, false);
                setCheckIcon(tvChatNone, true);
                break;
            default:
                setCheckIcon(tvChatAll, false);
                setCheckIcon(tvChatFollowFans, false);
                setCheckIcon(tvChatFollow, false);
                setCheckIcon(tvChatNone, false);
                break;
        }
    }

    /**
     * 更新我的消息的隐私设置
     */
    public final void updateChatPrivacy(final int privacy) {
        progressDialog.show();
        settingPresenter.updatePrivacyValue(privacy, new QfCallback<BaseEntity<SettingPrivacyEntity.Data>>() {
            @Override
            public void onSuc(BaseEntity<SettingPrivacyEntity.Data> entity) {
                try {
                    if (entity.getRet() == 0) {
                        // With the VIP notice active the four options take no clicks, so this runs
                        // only when they are enabled.
                        applyChatSelection(privacy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<SettingPrivacyEntity.Data>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<SettingPrivacyEntity.Data> entity, int code) {

            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Draws or removes the check icon on the right of a TextView. setBounds is needed because
     * setCompoundDrawables uses the drawable's existing bounds, and without them the icon has no
     * size. Unchecking passes null for all four sides, so any other compound drawable on the view
     * is removed too.
     */
    public final void setCheckIcon(TextView view, boolean check) {
        if (check) {
            Drawable checkDefault = ContextCompat.getDrawable(activityContext, R.mipmap.icon_private_check);
            checkDefault.setBounds(0, 0, checkDefault.getMinimumWidth(), checkDefault.getMinimumHeight());
            view.setCompoundDrawables(null, null, checkDefault, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }
}
