/*
 * Shows a personal or company home page. initData binds the layout, and initParams resolves the
 * target uid from a VIEW-intent URI or the "uid" extra, registers on the app bus and builds the
 * header RecyclerView. getData then fetches the page: a personal page fills the header adapter,
 * copies server flags into fields through bindExtData and builds tabs through bindData and
 * initTabs; any other page is shown as a web fragment. Follow, blacklist, greeting, gift and chat
 * actions each call their own API and then update those shared fields, the buttons or the whole
 * page. Bus onEvent overloads rerun parts of this flow, and the needRefresh flag makes a reload
 * rebind the header and ext data while leaving the current tabs and buttons in place.
 */
package com.galdetor.forum.activity.My;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.Chat.CompanyChatActivity;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.galdetor.forum.entity.chat.ChatGroupConnectedHomePageEntity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.adapter.UserHeaderDelegateAdapter;
import com.galdetor.forum.activity.adapter.CompanyActivityPagerAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.PrivacyEntity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.chat.Chat_BadManEntity;
import com.galdetor.forum.entity.gift.GiftSourceEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.my.CompanyActivityEntity;
import com.galdetor.forum.entity.my.NoDataEntity;
import com.galdetor.forum.entity.pai.PaiChatEntity;
import com.galdetor.forum.entity.pai.PaiHiEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.fragment.person.AlbumFragment;
import com.galdetor.forum.fragment.person.BlendFragment;
import com.galdetor.forum.fragment.person.DataListFragment;
import com.galdetor.forum.wedgit.scrollablelayoutlib.ScrollableLayout;
import com.galdetor.forum.webviewlibrary.SystemWebViewFragment;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;
import com.galdetor.forum.wedgit.dialog.gift.GiftDialog;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.forum.api.BlacklistApi;
import app.forum.api.ForumApiRepository;
import app.forum.api.PageLoader;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.state.FollowEvent;
import app.state.HeaderRefreshEvent;
import app.state.RangeState;
import app.state.WindowState;
import app.state.RefreshEvent;
import app.state.UserNameEvent;
import lib.base.core.event.gift.GiftSentEvent;
import app.state.event.PaiGreetEvent;
import app.forum.core.event.user.RemarkNameEvent;
import lib.base.core.scroll.ScrollableHelper;
import lib.base.core.store.chat.ChatStore;
import app.js.upload.AppUtils;
import app.js.upload.BlacklistStore;
import app.js.upload.ColorUtils;
import app.js.upload.DrawableUtils;
import app.forum.core.util.StringUtils;
import lib.base.core.widget.ConfirmDialog2;
import app.ui.dialog.RecommendDialog;
import app.ui.dialog.ShareDialog;
import lib.forum.app.widget.listener.ShareDialogListener;
import app.ui.statusbar.StatusBarUtils;
import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Relies on BaseActivity for loadingView, activityContext and loadRootFragment, and does its setup
 * in initData rather than onCreate; initViews is left empty.
 */
public class PersonHomeActivity extends BaseActivity {
    public static final String TAG = PersonHomeActivity.class.getSimpleName();
    /**
     * Request code whose RESULT_OK result triggers a header-only reload in onActivityResult; other
     * codes and non-OK results are ignored there.
     */
    public static final int REQUEST_ALBUM_CODE = 1000;
    /**
     * Extra key that initParams reads for the target uid when the activity is not opened by
     * ACTION_VIEW; the value must be a string holding an integer, because it goes through
     * Integer.valueOf.
     */
    public static final String USER_ID = "uid";
    public static final int REQUEST_CODE_LIST = 291;
    /**
     * 是否从24h活跃天进入
     */
    public boolean enterFrom24Active = false;
    /**
     * 是否从累积活跃天进入
     */
    public boolean enterFromTotalActive = false;
    /**
     * 是否从点赞进入
     */
    public boolean enterFromZanActive = false;
    /**
     * 列表活跃天位置
     */
    public int activePosition = -1;
    /**
     * Hosts the header and the tab pager; its scroll callback drives the title-bar fade, and its
     * helper must be told which tab fragment is the current scrollable.
     */
    public ScrollableLayout scrollableLayout;
    public RelativeLayout cl_root, rl_title, rl_share;
    public TextView tv_title_username, tv_title_bakname;
    public ImageView icon_arrow_left, icon_more;
    public ViewPager mViewPager;
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    public LinearLayout ll_userinfo_edit, ll_sayhi, ll_userinfo_operation, ll_unfollow_operation, ll_follow_operation;
    public ImageView iv_sayhi, iv_edit;
    public RecyclerView rv_header;
    public View divider_bottom;
    public LinearLayout ll_blacklist;
    public TextView tv_black_msg, tv_distance, tv_edit;
    /**
     * 1 when the page owner has blacklisted me, according to the ext data; follow() then shows a
     * refusal toast and sends no request.
     */
    public int inHerBlacklist = 0;
    public FrameLayout flShopContainer;
    /**
     * One-shot flag set before a reload. When the data arrives, bindData parses the head modules
     * and then returns early, so the header and ext fields are refreshed while the tabs, pager and
     * buttons keep their state; bindData clears the flag again.
     */
    public boolean needRefresh;
    /**
     * Created lazily in sayHi and kept for later greetings.
     */
    public PageLoader<PaiHiEntity> paiHiApi;
    /**
     * Created lazily in requestPaiChat.
     */
    public PageLoader<PaiChatEntity> paiChatApi;
    /**
     * Spinner created on the first sayHi call, shown in onBefore and dismissed on error or
     * success.
     */
    public ProgressDialog paiGreetProgressDialog;
    public GiftDialog giftDialog;
    /**
     * Created on the first non-empty greeting list with this class's TAG; a PaiGreetEvent carrying
     * that same tag then triggers requestPaiChat.
     */
    public RecommendDialog greetDialog;
    /**
     * 分享的数据
     */
    public CompanyActivityEntity.ExtItemEntity.ShareBean shareBean;
    /**
     * Built once, in share(); follow results and blacklist additions reach it afterwards through
     * setFollowState.
     */
    public ShareDialog shareDialog;
    /**
     * Created on the first getData call and reused for every reload.
     */
    public ForumApiRepository<CompanyActivityEntity> companyActivityApi;
    /**
     * Uid of the page owner. It is 0 when none could be resolved, and then initData shows the
     * empty view and never loads.
     */
    public int userId;
    /**
     * My own uid, loaded from the session in initParams; comparing it with userId tells my own
     * page apart from someone else's.
     */
    public int myUid;
    /**
     * Created in initUnfollowPopup. follow() and the unfollow popup set its message before
     * requestFollow shows it.
     */
    public ProgressDialog loadingDialog;
    /**
     * 0 shows the follow button and any other value the unfollow button. It is set from the ext
     * data and again from each follow request the server accepts.
     */
    public int isFollow = 0;//是否关注
    public int isJoinMeet = 0;//是否参加美约
    public int inBlacklist; // 是否在黑名单, 分享的时候需要传
    /**
     * Action phrase chosen in updateBlacklist before the request starts and reused in the success
     * or failure toast.
     */
    public String blacklistActionText = "";
    /**
     * Created in initParams; updateBlacklist sets its message before the request shows it.
     */
    public ProgressDialog blacklistDialog;
    /**
     * My note name for this user. When it is empty the bracketed title label is hidden, otherwise
     * it is shown in brackets after the user name.
     */
    public String remarkName;
    /**
     * Chat button label, switched between two texts by isServiceAccount in updateUserInfoButtons.
     */
    public TextView tvChat;
    public int isServiceAccount = 0;// 0不是,1是服务账号
    /**
     * Home-page privacy values from the ext data, -1 until loaded; they are passed to
     * AlbumFragment and forwarded in the follow events.
     */
    public int userListWho = -1;
    public int userListHowLong = -1;
    /**
     * Copied from the ext data; it is passed to AlbumFragment and carried in the follow events.
     */
    public int isBeFollowed;
    public String userName;
    public String avatarUrl;
    /**
     * 1 for a personal page. It selects the black root, light status icons and the fading
     * transparent title bar; any other value gets the white company styling.
     */
    public int isUser;
    /**
     * Created on the first requestFollow call; the same instance serves both follow and unfollow.
     */
    public ForumApiRepository<SimpleReplyEntity> followApi;
    /**
     * Content view of unfollowPopup. Tapping it sends the unfollow, and it is disabled while a
     * follow request is in flight.
     */
    public View unfollowView;
    public PopupWindow unfollowPopup;
    /**
     * Created on the first blacklist request from the share dialog and reused; its button
     * listeners are replaced each time it is shown.
     */
    public ConfirmDialog2 confirmDialog;
    public BlacklistApi blacklistApi;
    /**
     * Tab descriptors taken from the ext data; initTabs maps each known type to one fragment and
     * pairs the list with those fragments in the pager adapter.
     */
    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();
    public VirtualLayoutManager layoutManager;
    /**
     * Created in initParams. It receives the page data and later name, remark, follow and refresh
     * updates from the bus events.
     */
    public UserHeaderDelegateAdapter headerAdapter;
    /**
     * Replaced by a new adapter on every initTabs call.
     */
    public CompanyActivityPagerAdapter pagerAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the album request leads to a reload; with needRefresh set, that
        // reload keeps the existing tabs.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        //相册需要刷新
        if (requestCode == REQUEST_ALBUM_CODE) {
            // Any exception from starting the reload is printed and swallowed, so the result
            // callback cannot crash the activity.
            try {
                needRefresh = true;
                getData();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the page for userId and routes the result. A personal page (is_user 1) fills the
     * header, the ext fields, the tabs and the title bar; any other page makes flShopContainer
     * visible and loads the share URL into a web fragment there. Null data shows the empty view, a
     * failure shows the error code, and a non-success ret shows the server text.
     */
    public final void getData() {
        if (companyActivityApi == null) {
            companyActivityApi = new ForumApiRepository<>();
        }
        companyActivityApi.getCompanyActivity(userId + "", new QfCallback<BaseEntity<CompanyActivityEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<CompanyActivityEntity.DataEntity> entity) {
                if (entity.getData() != null) {
                    CompanyActivityEntity.ExtItemEntity ext_entity = entity.getData().getExt();
                    // The ext object is read here without a null check, so it must be present
                    // whenever data is.
                    if (entity.getData().getExt().getIs_user() == 1) {
                        headerAdapter.setData(entity.getData());
                        // bindExtData must run before bindData and setTitleBarStyle, because it
                        // sets tabs, isUser and the follow and privacy fields that those two read.
                        bindExtData(ext_entity);
                        bindData(entity.getData());
                        // isUser was just copied from this same ext object, so on this branch it
                        // is always 1.
                        setTitleBarStyle(isUser);
                    } else {
                        flShopContainer.setVisibility(View.VISIBLE);
                        SystemWebViewFragment system_fragment = SystemWebViewFragment
                                .newInstance(entity.getData().getExt()
                                        .getShare().getUrl(), "", true);
                        loadRootFragment(R.id.fl_shop_container, system_fragment);
                    }
                    // The loading view is reset once either branch has put content on screen.
                    loadingView.reset();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CompanyActivityEntity.DataEntity>> call, Throwable t, int errorCode) {
                // loadingView is checked for null before use, in case the failure arrives when it
                // is gone.
                if (loadingView != null)
                    loadingView.showFailedCode(errorCode);
            }

            @Override
            public void onOtherRet(BaseEntity<CompanyActivityEntity.DataEntity> response, int result) {
                // The server answered with a non-success ret; its text is shown on the failure
                // view.
                loadingView.showFailed(false, response.getText());
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Places the popup above the unfollow button. After the popup's natural size is measured, x is
     * the button's window x plus half of (half the screen width minus the popup width). For
     * example, a button at x 540 on a 1080-wide screen with a 200-wide popup gives 540 + (540 -
     * 200) / 2 = 710, and y is the button's top minus the popup height.
     */
    public final void showUnfollowPopup() {
        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        ll_unfollow_operation.getLocationInWindow(location);
        //获取自身的长宽高
        unfollowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = unfollowView.getMeasuredHeight();
        int popWidth = unfollowView.getMeasuredWidth();
        //算出需要显示的位置
        int offsetX = location[0] + ((AppConstants.displayWidth / 2 - popWidth) / 2);
        Logger.d("location", "location[0]===>" + location[0] + "\nlocation[1]===>" + location[1] + "\nSCREENWIDTH===>" + AppConstants.displayWidth + "\npopWindow_location_x===>" + offsetX + "\npopWindow_height===>" + popupHeight + "\npopWindow_widht===>" + popWidth);
        unfollowPopup.showAtLocation(scrollableLayout, 0, offsetX, location[1] - popupHeight);
        unfollowPopup.showAsDropDown(ll_unfollow_operation);
    }

    /**
     * Logged-in users go to EditPersonInfoActivity with type 3 when isJoinMeet is 1, and to
     * PersonDetailActivity otherwise; guests are sent to login.
     */
    public final void onEditInfoClick() {
        if (UserSession.getInstance().isLogin()) {
            if (isJoinMeet == 1) {// 加入了美约
                Intent intent = new Intent(activityContext, EditPersonInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activityContext, PersonDetailActivity.class);
                startActivity(intent);
            }
        } else {
            goLogin();
        }
    }

    /**
     * 处理主页分享相关
     */
    public final void share() {
        // Nothing to share until the page has loaded.
        if (shareBean == null) {
            return;
        }
        // An empty title falls back to a generated one naming the user, worded for a personal page
        // when isUser is 1 and for a company page otherwise; empty content falls back to the
        // default share string.
        String title = shareBean.getTitle();
        if (StringUtils.isEmpty(title)) {
            if (isUser == 1) {
                title = userName + "的个人主页，快来关注吧";
            } else {
                title = userName + "的企业主页，快来关注吧";
            }
        }
        String description = shareBean.getContent();
        if (StringUtils.isEmpty(description)) {
            description = getString(R.string.share_default_content);
        }
        String url = shareBean.getUrl();
        String thumb = shareBean.getPic();
        // The share id is the page owner's uid as a string, and the url and thumbnail come
        // straight from shareBean.
        ShareEntity shareData = new ShareEntity(userId + "", title, url, description, thumb
                , 2, 0, 0, 1, shareBean.getDirect());
        // The dialog is built only once, so its follow, unfollow, block and report buttons reflect
        // the login and follow state at the first share; later changes reach it only through
        // setFollowState.
        if (shareDialog == null) {
            ShareDialog.Builder builder = new ShareDialog.Builder(activityContext, 2);
            builder.setShowFollowButton(UserSession.getInstance().getUid() != userId);
            builder.setShowUnfollowButton(UserSession.getInstance().getUid() != userId && isFollow == 1);
            builder.setShowBlockButton(UserSession.getInstance().isLogin() && userId != myUid);
            builder.setReportVisible(UserSession.getInstance().getUid() != userId);
            shareDialog = builder.build();
        }
        shareData.setUserName(userName);
        shareData.setUserAvatar(avatarUrl);
        shareData.setIsUser(isUser);
        // 举报用
        LocalShareEntity localShareData = new LocalShareEntity(url, 2, String.valueOf(userId), inBlacklist == 1, remarkName, this.userName, null);
        localShareData.setReportBelongId(userId);
        // The report type is 1 for a personal page and 2 for a company page, with the owner's uid
        // as both the belong id and the reported uid.
        if (isUser == 1) {
            localShareData.setReportType(1);
        } else {
            localShareData.setReportType(2);
        }
        localShareData.setReportUid(userId);
        shareDialog.show(shareData, localShareData, null);
        // The listener is set again on every share call, so the most recent one handles block and
        // unblock taps.
        shareDialog.setShareDialogListener(new ShareDialogListener() {
            @Override
            public void onBlacklistAdd() {
                super.onBlacklistAdd();
                if (!UserSession.getInstance().isLogin()) {
                    goLogin();
                    return;
                }
                // Adding to the blacklist needs confirmation; the dialog is reused, and
                // setOnClickListener replaces the previous handlers each time it is shown.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog2(activityContext);
                }
                confirmDialog.showConfirm(userName, "确定", "取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action 0 adds the user to the blacklist, and it runs only after the
                        // confirm button is pressed.
                        PersonHomeActivity.this.updateBlacklist(0, String.valueOf(userId));
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
            }

            @Override
            public void onBlacklistRemove() {
                super.onBlacklistRemove();
                if (!UserSession.getInstance().isLogin()) {
                    goLogin();
                    return;
                }
                // Action 1 removes the user from the blacklist, without any confirmation.
                PersonHomeActivity.this.updateBlacklist(1, String.valueOf(userId));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initParams, so events stop reaching a destroyed
        // activity.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void initViews() {

    }

    /**
     * ButterKnife routes taps on these eight views here; each case hands off to one action method.
     */
    @OnClick({R.id.tv_chat_operation, R.id.ll_like, R.id.ll_sayhi, R.id.rl_finish, R.id.ll_unfollow_operation, R.id.ll_follow_operation, R.id.ll_userinfo_edit, R.id.rl_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_follow_operation:
                follow();
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.ll_unfollow_operation:
                showUnfollowPopup();
                break;
            case R.id.ll_like:
                sendGift();
                break;
            case R.id.tv_chat_operation:
                startChat();
                break;
            case R.id.ll_sayhi:
                sayHi();
                break;
            case R.id.ll_userinfo_edit:
                onEditInfoClick();
                break;
            case R.id.rl_share:
                share();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before initParams, which uses the header RecyclerView
        // and the buttons.
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);

        initParams();
        // A uid of 0 means none was resolved: the empty view is shown and no request is made.
        if (userId != 0) {
            loadingView.showLoadingLogo(false);
            getData();
        } else {
            loadingView.showEmptyDefault(false);
        }
        // The scroll listener is attached in both cases; it reads isUser, which stays 0 until data
        // has loaded.
        setScrollListener();
    }

    public void onEvent(FollowEvent followEvent) {
        // Passes the event's index to the header adapter to update its follow display.
        headerAdapter.notifyFollowChanged(followEvent.getIndex());
    }

    public void onEvent(UserNameEvent userNameEvent) {
        // Keeps the title and the header in step with a changed user name.
        tv_title_username.setText(userNameEvent.getUserName());
        headerAdapter.setUserName(userNameEvent.getUserName());
    }

    public void onEvent(RefreshEvent refreshEvent) {
        // Rebuilds the tabs from the current list at once, then reloads with the loading logo.
        // needRefresh is not set, so bindData rebuilds the tabs and buttons again when the data
        // arrives.
        initTabs();
        loadingView.showLoadingLogo(false);
        getData();
    }

    public void onEvent(HeaderRefreshEvent headerRefreshEvent) {
        // Only the header adapter is refreshed; no request is made here.
        headerAdapter.refreshHeader();
    }


    public void onEvent(PaiGreetEvent paiGreetEvent) {
        // Any open greeting dialog is closed for every greet event. The chat request is sent only
        // when the event's tag equals TAG, the tag this class gives RecommendDialog, so events
        // from other screens are ignored.
        Dialog dialog = greetDialog;
        if (dialog != null && dialog.isShowing()) {
            greetDialog.dismiss();
        }
        Logger.d(TAG, "PaiGreetEvent");
        if (paiGreetEvent.getTag().equals(TAG)) {
            requestPaiChat(paiGreetEvent.getUserId(), paiGreetEvent.getGreetId());
        }
    }


    public void onEvent(final RemarkNameEvent remarkNameEvent) {
        // A non-empty remark sets the bracketed label text and an empty one hides the label; the
        // header adapter receives the same value either way.
        remarkName = remarkNameEvent.getRemarkName();
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.setRemarkName(remarkName);
    }

    /**
     * Finds the first head module of type 140 and parses its data as NoDataEntity. Unless
     * needRefresh is set, it then lays out either the tab pager with the action buttons (tabs
     * present) or the blacklist panel, whose message comes from that entity.
     */
    public final void bindData(CompanyActivityEntity.DataEntity data) {
        List<ModuleItemEntity> module_list = data.getHead();
        NoDataEntity no_data_entity = null;
        // The labeled break leaves both the loop and the if at the first match, so later type 140
        // modules are ignored.
        tag:
        if (module_list != null && module_list.size() > 0) {
            for (int i = 0; i < module_list.size(); i++) {
                ModuleItemEntity module_item = module_list.get(i);
                if (module_item.getType() == 140) {
                    no_data_entity = parseEntity(module_item.getData(), NoDataEntity.class);
                    break tag;
                }
            }
        }
        // A reload flagged by needRefresh ends here: the header and ext data are already bound,
        // and the tabs and buttons stay as they were. Clearing the flag lets the next load bind
        // fully.
        if (needRefresh) { needRefresh = false; return; }
        if (tabs != null && tabs.size() > 0) {
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            ll_blacklist.setVisibility(View.GONE);
            // My own page never offers a greeting; for another user the operation row is shown
            // before the buttons are set up.
            if (myUid == userId) {
                ll_sayhi.setVisibility(View.GONE);
            } else {
                if (ll_userinfo_operation.getVisibility() == View.GONE) {
                    ll_userinfo_operation.setVisibility(View.VISIBLE);
                }
                ll_sayhi.setVisibility(View.VISIBLE);
            }
            initTabs();
            updateUserInfoButtons();
        } else {
            // With no tabs, the pager is hidden and the blacklist panel is shown with every action
            // button hidden; if no type 140 module came, the panel keeps its previous text.
            mPagerSlidingTabStrip.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            ll_blacklist.setVisibility(View.VISIBLE);
            ll_userinfo_operation.setVisibility(View.GONE);
            ll_userinfo_edit.setVisibility(View.GONE);
            ll_sayhi.setVisibility(View.GONE);
            if (no_data_entity != null) {
                tv_black_msg.setText(no_data_entity.getText());
            }
        }
    }

    /**
     * Copies server flags into the fields that the buttons, share, follow events and tabs read
     * later. A null entity leaves every field unchanged.
     */
    public final void bindExtData(CompanyActivityEntity.ExtItemEntity entity) {
        if (entity != null) {
            inHerBlacklist = entity.getIn_her_blacklist();
            tabs = entity.getTabs();
            isFollow = entity.getIs_follow();
            isBeFollowed = entity.getIs_be_followed();
            isServiceAccount = entity.getIs_service_account();
            isUser = entity.getIs_user();
            if (entity.getUser() != null) {
                userName = entity.getUser().getUsername();
                avatarUrl = entity.getUser().getAvatar();
                remarkName = entity.getRemark_name();
                tv_title_username.setText(userName);
                // The title starts fully transparent; scrolling raises its alpha.
                updateTitleAlpha(0.0f);
            }
            isJoinMeet = entity.getIs_join_meet();
            PrivacyEntity home_page_privacy = entity.getHome_page_privacy();
            userListHowLong = home_page_privacy.getUser_list_how_long();
            userListWho = home_page_privacy.getUser_list_who();
            shareBean = entity.getShare();
            // Runs on every load, so the group entry and the link entry follow the latest data.
            bindChatGroup(entity.getChat_group());
            inBlacklist = entity.getIn_blacklist();
            // The root background and the status bar icons follow the page kind: black with light
            // icons for a person, white with dark icons otherwise.
            if (isUser == 1) {
                cl_root.setBackgroundColor(getResources().getColor(R.color.black));
                StatusBarUtils.setLightIcons(PersonHomeActivity.this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setDarkIcons(PersonHomeActivity.this);
            }
        }
    }

    /**
     * Refreshes the remark label and the user name, then gives both title texts color 333333 with
     * progressPercent applied as alpha through ColorUtils.applyAlpha. updateTitleAlpha(0.0f) in
     * bindExtData gives the starting value of 0.
     */
    public final void updateTitleAlpha(float progressPercent) {
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }
        tv_title_username.setText(userName);
        tv_title_bakname.setTextColor(ColorUtils.applyAlpha(ContextCompat.getColor(activityContext, R.color.color_333333), progressPercent));
        tv_title_username.setTextColor(ColorUtils.applyAlpha(ContextCompat.getColor(activityContext, R.color.color_333333), progressPercent));
    }

    /**
     * acitonFlag 1 removes the user from the blacklist and 0 adds them. On ret 0 it updates
     * BlacklistStore locally and reloads the page; on every outcome it hides the dialog,
     * re-enables the share button and shows a toast. The userId parameter shadows the field, and
     * the string passed in is what is sent and stored.
     */
    public final void updateBlacklist(final int acitonFlag, final String userId) {
        if (blacklistApi == null) {
            blacklistApi = new BlacklistApi();
        }
        // The action text and the dialog message must be set before the request, because the
        // callbacks read them.
        if (acitonFlag == 1) {
            blacklistActionText = "移出黑名单";
            blacklistDialog.setMessage("正在移出黑名单...");

        } else if (acitonFlag == 0) {
            blacklistActionText = "拉进黑名单";
            blacklistDialog.setMessage("正在加入黑名单...");
        }
        blacklistApi.updateBlacklist(String.valueOf(acitonFlag), userId, new BaseResultCallback<Chat_BadManEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                try {
                    // Disabling the share button blocks a second request until a callback
                    // re-enables it; the show call is wrapped so a failing dialog cannot stop the
                    // request.
                    rl_share.setClickable(false);
                    blacklistDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                if (blacklistDialog != null && blacklistDialog.isShowing()) {
                    blacklistDialog.dismiss();
                }
                if (null != rl_share) {
                    rl_share.setClickable(true);
                }
                Toast.makeText(activityContext, activityContext.getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Chat_BadManEntity response) {
                super.onSuccess(response);
                String toast_msg = "";
                try {
                    if (response.getRet() == 0) {
                        if (acitonFlag == 1) {
                            BlacklistStore.remove(userId);
                        } else if (acitonFlag == 0) {
                            BlacklistStore.add(userId);
                            // Blacklisting the user also sets the share dialog's follow state to
                            // false.
                            if (shareDialog != null) {
                                shareDialog.setFollowState(false);
                            }
                        }
                        toast_msg = blacklistActionText + "成功";
                        // A full reload (needRefresh not set) rebuilds the tabs and buttons from
                        // the new blacklist state.
                        getData();
                    } else {
                        toast_msg = response.getText() + "";
                    }
                } catch (Exception e) {
                    toast_msg = blacklistActionText + "失败";
                    e.printStackTrace();
                }
                if (blacklistDialog != null) {
                    if (blacklistDialog.isShowing()) {
                        blacklistDialog.dismiss();
                    }
                }
                if (null != rl_share) {
                    rl_share.setClickable(true);
                }
                Toast.makeText(activityContext, toast_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });

    }

    /**
     * Personal pages fade the title bar by currentY / maxY; for example, 150 of 300 gives 0.5 for
     * both the white background and the title text. Only at exactly 1 does the divider appear and
     * the icons switch to grey; below that they stay white. Company pages fade only the title
     * text, over the first 200 of scroll, so currentY 50 gives 0.25, and past 200 the last value
     * is kept.
     */
    public final void setScrollListener() {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (isUser == 1) {
                    // 滑动过程，appbar的透明度变化
                    float progressPercent = (float) currentY / maxY;
                    rl_title.setBackgroundColor(ColorUtils.applyAlpha(ContextCompat.getColor(activityContext,
                            R.color.white), progressPercent));
                    updateTitleAlpha(progressPercent);
                    if (progressPercent == 1) {
                        divider_bottom.setVisibility(View.VISIBLE);
                        setIconColor(0);
                    } else {
                        divider_bottom.setVisibility(View.GONE);
                        setIconColor(1);
                    }
                } else {
                    if (currentY <= 200) {
                        updateTitleAlpha((float) currentY / 200);
                    }

                }
            }
        });
    }

    /**
     * A personal page gets a transparent bar over the content with a 50dp scroll toolbar height. A
     * company page gets an opaque white bar with a divider, and the scrollable layout's params get
     * a 50dp top margin below the bar.
     */
    public final void setTitleBarStyle(int isUser) {
        if (isUser == 1) {
            rl_title.setBackgroundColor(Color.TRANSPARENT);
            divider_bottom.setVisibility(View.GONE);
            //修改滑动布局的toolbar高度
            scrollableLayout.setToolbarHeight(AppUtils.dp2px(this, 50.0f));
            setIconColor(isUser);
        } else {
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            setIconColor(isUser);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollableLayout.getLayoutParams();
            params.topMargin = AppUtils.dp2px(this, 50.0f);
        }
    }

    /**
     * Tints the same two icons white when isUser is 1 and grey 666666 for any other value; the
     * scroll listener passes 0 and 1 to switch them at full collapse.
     */
    public final void setIconColor(int isUser) {
        if (isUser == 1) {
            // WHITE
            icon_arrow_left.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(activityContext, R.mipmap.icon_arrow_left_expand),
                    ContextCompat.getColor(activityContext, R.color.white)));
            icon_more.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(activityContext, R.mipmap.icon_share_collapse_white),
                    ContextCompat.getColor(activityContext, R.color.white)));
        } else {
            icon_arrow_left.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(activityContext, R.mipmap.icon_arrow_left_expand),
                    ContextCompat.getColor(activityContext, R.color.color_666666)));
            icon_more.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(activityContext, R.mipmap.icon_share_collapse_white),
                    ContextCompat.getColor(activityContext, R.color.color_666666)));
        }
    }

    public final void updateFollowButtons() {
        //请求完成之后才能取isFollow状态。
        if (isFollow == 0) {
            //未关注
            ll_follow_operation.setVisibility(View.VISIBLE);
            ll_unfollow_operation.setVisibility(View.GONE);
        } else {
            //已关注
            ll_follow_operation.setVisibility(View.GONE);
            ll_unfollow_operation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The group linked to the page, whose tap opens JoinGroupConfirmActivity; my own page offers
     * linking one (CompanyChatActivity), and shows the one linked when I come back.
     */
    public final void bindChatGroup(final ChatGroupConnectedHomePageEntity.ListEntity group) {
        // The views are looked up by id on every load rather than kept in fields; a null group
        // hides the group entry.
        TextView groupView = findViewById(R.id.tv_chat_group);
        groupView.setVisibility(group == null ? View.GONE : View.VISIBLE);
        if (group != null) {
            groupView.setText(getString(R.string.person_chat_group, group.getName()));
            groupView.setOnClickListener(v -> startActivity(new Intent(this, JoinGroupConfirmActivity.class).putExtra("gid", group.getChatroom_id())));
        }
        View link = findViewById(R.id.tv_link_group);
        // The link entry shows only on my own page, but its click listener is set every time.
        link.setVisibility(myUid == userId ? View.VISIBLE : View.GONE);
        link.setOnClickListener(v -> {
            linkingGroup = true;
            startActivity(new Intent(this, CompanyChatActivity.class));
        });
    }

    /**
     * Set by the link entry and cleared in onRestart after one reload.
     */
    public boolean linkingGroup;

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared first, so only the first restart after linking reloads.
        if (linkingGroup) {
            linkingGroup = false;
            // As after the album: the header again, the tabs as they are.
            needRefresh = true;
            getData();
        }
    }

    public final void updateUserInfoButtons() {
        // My own page swaps the operation row for the edit button. Other pages show the operation
        // row with the follow buttons set from isFollow.
        if (myUid == userId) {
            ll_userinfo_operation.setVisibility(View.GONE);
            ll_userinfo_edit.setVisibility(View.VISIBLE);
        } else {
            ll_userinfo_operation.setVisibility(View.VISIBLE);
            updateFollowButtons();
        }
        // Service accounts (isServiceAccount 1) get one chat label and every other account the
        // other.
        if (isServiceAccount == 1) {
            tvChat.setText("消息");
        } else {
            tvChat.setText("聊天");
        }
    }

    public final void startChat() {
        // Passes the owner's uid as a string, with the name and avatar, under the extra keys
        // ChatActivity reads; guests go to login instead.
        if (UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(activityContext, ChatActivity.class);
            intent.putExtra("uid", userId + "");
            intent.putExtra("nickname", userName);
            intent.putExtra("headimagename", avatarUrl);
            startActivity(intent);
        } else {
            goLogin();
        }
    }

    /**
     * 关注用户
     */
    public final void follow() {
        if (UserSession.getInstance().isLogin()) {
            // When inHerBlacklist is 1, the refusal is shown locally and no follow request is
            // sent.
            if (inHerBlacklist == 1) {
                Toast.makeText(activityContext, "对方拒绝了你的关注", Toast.LENGTH_LONG).show();
            } else {
                // The message is set before requestFollow shows the shared loading dialog.
                loadingDialog.setMessage("正在关注...");
                requestFollow(1);
            }
        } else {
            goLogin();
        }
    }

    public final void sendGift() {
        if (UserSession.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }
            // The gift source is type 4, with the page owner as both the recipient and the target.
            GiftSourceEntity giftEntity = new GiftSourceEntity();
            giftEntity.setType(4);
            giftEntity.setToUid(userId);
            giftEntity.setTargetId(userId);
            giftDialog.show(getSupportFragmentManager(), giftEntity);
            giftDialog = null;
        } else {
            goLogin();
        }
    }

    public void onEvent(GiftSentEvent giftSentEvent) {
        // The tabs are rebuilt on every gift event, but the page reloads only when the status is
        // 1.
        initTabs();
        if (giftSentEvent.getStatus() == 1) {
            getData();
        }
    }

    /**
     * 触发打招呼
     */
    public final void sayHi() {
        // The loader and the spinner are created once and reused for later greetings.
        if (paiHiApi == null) {
            paiHiApi = new PageLoader<>();
        }
        if (paiGreetProgressDialog == null) {
            paiGreetProgressDialog = new ProgressDialog(this);
            paiGreetProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            paiGreetProgressDialog.setMessage("正在加载中...");
        }
        paiHiApi.sayHi(userId, new BaseResultCallback<PaiHiEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                if (paiGreetProgressDialog != null) {
                    paiGreetProgressDialog.show();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int errorCode) {
                if (paiGreetProgressDialog != null) {
                    if (paiGreetProgressDialog.isShowing()) {
                        paiGreetProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSuccess(PaiHiEntity response) {
                super.onSuccess(response);
                if (paiGreetProgressDialog != null) {
                    if (paiGreetProgressDialog.isShowing()) {
                        paiGreetProgressDialog.dismiss();
                    }
                }
                // ret 1560 and 1561 end silently. ret 0 with a non-empty list opens the greeting
                // dialog, and ret 0 with null or empty data shows the server text as a toast. Any
                // other ret does nothing here.
                int ret = response.getRet();
                switch (ret) {
                    case 1560:
                    case 1561: {
                        break;
                    }
                    case 0: {
                        if (response.getData() != null) {
                            if (response.getData().size() > 0) {
                                if (greetDialog == null) {
                                    greetDialog = new RecommendDialog(activityContext, TAG);
                                }
                                greetDialog.showWithData(userId, response.getData());
                                // This break leaves the switch, so the toast below is skipped once
                                // the dialog is shown.
                                break;
                            }
                        }
                        Toast.makeText(activityContext, "" + response.getText(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * followAction 1 follows and 0 unfollows. On ret 0 it stores the action in isFollow and swaps
     * the buttons, and if the page was opened from an activity list it posts an event so that list
     * can update the row at activePosition. Failures and other ret values are ignored; onAfter
     * re-enables the controls and hides the dialog.
     */
    public final void requestFollow(final int followAction) {
        if (followApi == null) {
            followApi = new ForumApiRepository<>();
        }
        // Both buttons and the popup view are disabled so no second request can start while this
        // one runs.
        ll_follow_operation.setEnabled(false);
        ll_unfollow_operation.setEnabled(false);
        unfollowView.setEnabled(false);
        if (loadingDialog != null) {
            // A dialog still showing is dismissed and then shown again, so it carries the message
            // just set.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
        followApi.followUser(userId + "", followAction, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                if (entity.getRet() == 0) {
                    if (shareDialog != null) {
                        // The dialog gets the follow state that the server has just accepted.
                        shareDialog.setFollowState(followAction == 1);
                    }
                    isFollow = followAction;
                    updateFollowButtons();
                    // Entry from the like list takes precedence: WindowState is posted even when
                    // the 24h or total flags are also set, and RangeState is posted only for those
                    // two lists. Both events carry the position, the new follow value,
                    // isBeFollowed and the two privacy values.
                    if (enterFromZanActive) {
                        WindowState event = new WindowState();
                        event.setHigh(activePosition);
                        event.setLow(followAction);
                        event.setActive(enterFromZanActive);
                        event.setCurrent(isBeFollowed);
                        event.setNext(userListHowLong);
                        event.setPrevious(userListWho);
                        MyApplication.getBus().post(event);
                    } else {
                        if (enterFrom24Active || enterFromTotalActive) {
                            RangeState listRangeEvent = new RangeState();
                            listRangeEvent.setEnd(activePosition);
                            listRangeEvent.setVisible(enterFrom24Active);
                            listRangeEvent.setEnabled(enterFromTotalActive);
                            listRangeEvent.setStart(followAction);
                            listRangeEvent.setOffset(isBeFollowed);
                            listRangeEvent.setMaxIndex(userListHowLong);
                            listRangeEvent.setMinIndex(userListWho);
                            MyApplication.getBus().post(listRangeEvent);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorCode) {
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int result) {
            }

            @Override
            public void onAfter() {
                // Re-enables what requestFollow disabled before the request.
                ll_follow_operation.setEnabled(true);
                ll_unfollow_operation.setEnabled(true);
                unfollowView.setEnabled(true);
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * The parameters shadow the field userId, so the given user receives greeting greetId. On ret
     * 0 the returned chat is saved to ChatStore and a success toast is shown; any other result is
     * silent.
     */
    public final void requestPaiChat(int userId, int greetId) {
        if (paiChatApi == null) {
            paiChatApi = new PageLoader<>();
        }
        paiChatApi.sendChat(userId, greetId, new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(PaiChatEntity response) {
                super.onSuccess(response);
                int ret = response.getRet();
                if (ret == 0) {
                    ChatStore.save(response.getData());
                    Toast.makeText(activityContext, "打招呼成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Marks the intent with PERSON_HOME set to 1 and starts login without finishing this activity.
     */
    public final void goLogin() {
        Intent intent = new Intent(activityContext, LoginActivity.class);
        intent.putExtra("PERSON_HOME", 1);
        activityContext.startActivity(intent);
    }

    /**
     * Resolves the target uid. An ACTION_VIEW launch reads the uid query parameter and falls back
     * to my own uid when logged in, or to the login screen and finish when not; an exception gives
     * "0". Other launches read the USER_ID string extra. It then reads the entry flags, loads the
     * session, wires the header RecyclerView and builds the dialogs and the popup.
     */
    public final void initParams() {
        // Guarded so a repeated call never registers twice; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        String get_userId = null;
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    //从Scheme打开用户主页
                    get_userId = uri.getQueryParameter("uid");
                    if (get_userId == null) {
                        if (UserSession.getInstance().isLogin()) {
                            get_userId = UserSession.getInstance().getUid() + "";
                        } else {
                            startActivity(new Intent(activityContext, LoginActivity.class));
                            // get_userId stays null on this path, so userId becomes 0 below.
                            finish();
                        }
                    }
                    isTaskRoot();
                }
            } catch (Exception w) {
                w.printStackTrace();
                get_userId = "0";
            }
        } else {
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    get_userId = getIntent().getStringExtra(USER_ID);
                }
                getIntent().getBooleanExtra("isGoToMain", false);
                getIntent().getBooleanExtra("from_type", false);
            }
        }
        // The entry flags and the list position are read for every launch type and later decide
        // which follow event requestFollow posts.
        this.enterFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        this.enterFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        this.activePosition = getIntent().getIntExtra("active_position", -1);

        this.enterFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);

        UserSession.getInstance().load();
        myUid = UserSession.getInstance().getUid();
        // A null or empty id becomes 0. Any other value must be numeric, or Integer.valueOf throws
        // NumberFormatException.
        userId = Integer.valueOf(StringUtils.isEmpty(get_userId) ? "0" : get_userId);
        layoutManager = new VirtualLayoutManager(this);
        // The adapter shares the RecyclerView's view pool and the VirtualLayoutManager, and
        // ModuleDivider reads the adapter's module list, so the adapter must exist before the
        // decoration is added.
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), layoutManager);
        rv_header.addItemDecoration(new ModuleDivider(activityContext, headerAdapter.getModuleList()));
        rv_header.setLayoutManager(layoutManager);
        rv_header.setAdapter(headerAdapter);
        // This is the initial greeting visibility; bindData sets it again after data loads.
        if (myUid == userId) {
            ll_sayhi.setVisibility(View.GONE);
        } else {
            ll_sayhi.setVisibility(View.VISIBLE);
        }
        blacklistDialog = new ProgressDialog(activityContext);
        blacklistDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Touching outside does not dismiss the blacklist progress dialog, so the request runs to
        // its callback.
        blacklistDialog.setCanceledOnTouchOutside(false);

        initUnfollowPopup();
        // The edit text and icon take the main theme color from ConfigHelper.
        tv_edit.setTextColor(ConfigHelper.getColorMainInt(activityContext));
        Drawable edit_info = ContextCompat.getDrawable(activityContext, R.mipmap.edit_info);
        iv_edit.setImageDrawable(DrawableUtils.tint(edit_info, ConfigHelper.
                getColorMainInt(activityContext)));
    }

    /**
     * Also creates loadingDialog once. It must run before follow() or requestFollow, which use
     * loadingDialog and unfollowView without creating them.
     */
    public final void initUnfollowPopup() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activityContext);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        unfollowView = LayoutInflater.from(activityContext).inflate(R.layout.item_unfollow_user, null);
        // The popup wraps its content, takes focus and has a transparent background drawable.
        unfollowPopup = new PopupWindow(unfollowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        unfollowPopup.setContentView(unfollowView);
        unfollowPopup.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(activityContext, R.color.transparent));
        unfollowPopup.setBackgroundDrawable(dw);
        unfollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    // Sets the dialog message, closes the popup, then requests the unfollow
                    // (action 0).
                    loadingDialog.setMessage("正在取消关注...");
                    unfollowPopup.dismiss();
                    requestFollow(0);
                } else {
                    goLogin();
                }
            }
        });
    }

    /**
     * Builds one fragment per tab by type: 1, 4 and 5 get a BlendFragment with that type, 2 an
     * AlbumFragment, 3 a DataListFragment and 6 a web fragment for the tab url. Each call replaces
     * the pager adapter, selects the first page and keeps up to 3 pages on each side alive off
     * screen.
     */
    public final void initTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }

        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            switch (tabs.get(i).getType()) {
                case 1:
                    fragments.add(BlendFragment.newInstance(userId, 1));
                    break;
                case 2:
                    // The album tab takes a snapshot of the privacy and follow values when it is
                    // built; it sees new values only after the tabs are rebuilt.
                    fragments.add(AlbumFragment.newInstance(userId, userListWho, userListHowLong, isFollow, isBeFollowed));
                    break;
                case 3:
                    fragments.add(DataListFragment.newInstance(userId));
                    break;
                case 4:
                    fragments.add(BlendFragment.newInstance(userId, 4));
                    break;
                case 5:
                    fragments.add(BlendFragment.newInstance(userId, 5));
                    break;
                case 6:
                    fragments.add(SystemWebViewFragment
                            .newInstance(tabs.get(i).getUrl(), "", false, true));
                    break;
            }

        }
        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs, fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        if (fragments.size() > 0) {
            // Each tab fragment is cast to ScrollableHelper.Scrollable, so every type used must
            // implement it; the first tab becomes the layout's scroll target.
            scrollableLayout.getHelper().setCurrentScrollable((ScrollableHelper.Scrollable) fragments.get(0));
        }
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener indexes the final list built in this call, so a later initTabs call
                // brings its own list and listener.
                scrollableLayout.getHelper().setCurrentScrollable((ScrollableHelper.Scrollable) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Turns a fastjson JSONObject back into text and parses it into clazz. Input of another type
     * throws ClassCastException and gives null; a null object instead throws NullPointerException
     * at toJSONString, which is not caught here.
     */
    public final <T> T parseEntity(Object object, Class clazz) {
        T t;
        try {
            JSONObject jsonObject = (JSONObject) object;
            t = (T) JSON.parseObject(jsonObject.toJSONString(), clazz);
        } catch (ClassCastException e) {
            t = null;
        }
        return t;
    }
}
