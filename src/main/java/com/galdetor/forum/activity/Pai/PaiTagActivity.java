/*
 * Shows one topic page: a header with the topic banner, title, participant avatars, an optional
 * chat group and an HTML introduction in a WebView, above a two-tab pager of newest and most-liked
 * post lists. initData reads the topic id and name from a deep-link URI or from intent extras,
 * then initView builds the fragments, pager, listeners and WebView and posts the first newest-list
 * request. NewListCallback fills the whole header on page 1 and feeds the newest fragment's
 * adapter, while HotListCallback feeds the hot fragment; each list keeps its own page counter that
 * the load-more, retry and refresh paths advance, reuse or reset. The follow button runs
 * toggleFollow, which flips followState after a successful reply and posts bus events so other
 * screens can update their items.
 */
package com.galdetor.forum.activity.Pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.pai.PaiFloatEntity;
import com.galdetor.forum.entity.pai.Pai_Tag_HotFragmentEntity;
import com.galdetor.forum.entity.pai.Pai_Tag_NewFragmentEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.fragment.pai.Pai_Topic_HotFragment;
import com.galdetor.forum.fragment.pai.Pai_Topic_NewFragment;
import com.galdetor.forum.fragment.pai.paiTag.BaseTopicFragment;
import com.galdetor.forum.fragment.pai.paiTag.FragmentPagerAdapterExt;
import com.galdetor.forum.wedgit.TouchWebView;
import com.galdetor.forum.wedgit.doubleclick.DoubleTapRelativeLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.common.log.Logger;
import lib.common.account.session.UserSession;
import app.base.common.ContextUtil;
import app.forum.api.PageLoader;
import app.forum.core.event.pai.TopicFollowStateEvent;
import app.forum.core.event.pai.TopicUnfollowEvent;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.js.upload.AppUtils;
import app.forum.core.util.ChatGroupHelper;
import app.js.upload.DrawableUtils;
import app.js.upload.ImageLoader;
import app.js.upload.LinkOpener;
import app.forum.core.util.StaticConstants;
import app.forum.core.util.StringUtils;
import app.forum.core.widget.dialog.ImageActionHelper;
import app.ui.dialog.ShareDialog;
import app.forum.core.widget.doubletap.OnDoubleTapListener;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class PaiTagActivity extends BaseActivity {

    /**
     * 话题名字
     */

    @BindView(R.id.tv_topic_title)
    public TextView tv_topic_title;

    /**
     * 背景图
     */
    @BindView(R.id.topic_image_bg)
    public SimpleDraweeView topic_image_bg;
    /**
     * 话题内容
     */
    @BindView(R.id.ll_view_topic_detail)
    public LinearLayout ll_view_topic_detail;
    /**
     * Body of the topic detail that the ll_view_topic_detail click hides and shows, tracked by
     * topicDetailExpanded.
     */
    @BindView(R.id.ll_topic_detail)
    public LinearLayout ll_topic_detail;
    @BindView(R.id.pai_topic_detail)
    public LinearLayout pai_topic_detail;

    /**
     * 话题参与人数
     */
    @BindView(R.id.tv_topic_participate_num)
    public TextView tv_topic_participate_num;

    /**
     * 参与人数数量
     */
    @BindView(R.id.tv_participants_num)
    public TextView tv_participants_num;

    /**
     * 置顶
     */
    @BindView(R.id.top_view)
    public LinearLayout top_view;

    /**
     * 创建者照片
     */
    @BindView(R.id.img_author)
    public SimpleDraweeView img_author;

    /**
     * 用户集合
     */

    @BindView(R.id.ll_participants)
    public LinearLayout ll_participants;

    /**
     * 用户集合第一个
     */
    @BindView(R.id.sdv_head_one)
    public SimpleDraweeView sdv_head_one;

    /**
     * 用户集合第2个
     */
    @BindView(R.id.sdv_head_two)
    public SimpleDraweeView sdv_head_two;


    /**
     * 用户集合第3个
     */
    @BindView(R.id.sdv_head_thress)
    public SimpleDraweeView sdv_head_thress;

    /**
     * 用户集合第4个
     */
    @BindView(R.id.sdv_head_four)
    public SimpleDraweeView sdv_head_four;

    /**
     * 用户集合第5个
     */
    @BindView(R.id.sdv_head_five)
    public SimpleDraweeView sdv_head_five;

    /**
     * 右下Icon
     */
    @BindView(R.id.icon_pai_photo)
    public FloatingActionButton icon_pai_photo;
    /**
     * 自定义的标记图标
     */

    @BindView(R.id.tip_arrow)
    public SimpleDraweeView tip_arrow;
    /**
     * Label that the detail toggle switches between the plate_expand and plate_collapse strings.
     */
    @BindView(R.id.tv_view_operate)
    public TextView tv_view_operate;

    /**
     * 双击事件
     */

    @BindView(R.id.rl_top_doubletap)
    public DoubleTapRelativeLayout rl_top_doubletap;

    /**
     * A pull restarts page 1 of whichever tab is showing; the AppBarLayout listener enables it
     * only while the app bar is fully expanded.
     */
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    /**
     * Shows the topic's introduce HTML; it is hidden when the page-1 reply has no introduction.
     */
    @BindView(R.id.webview)
    public TouchWebView webview;

    /**
     * Shown and hidden together with the WebView.
     */
    @BindView(R.id.view_webview_top)
    public View view_webview_top;

    /**
     * Tab texts come from TopicPagerAdapter.getPageTitle, that is from tabTitles.
     */
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    /**
     * Position 0 is the newest list and position 1 the most-liked list; refresh and double tap
     * branch on these two values.
     */
    @BindView(R.id.viewpager)
    public ViewPager viewpager;


    /**
     * Follow button container, kept GONE until a page-1 reply supplies the follow state.
     */
    @BindView(R.id.fl_pai_like)
    public FrameLayout flPaiLike;

    @BindView(R.id.iv_topic_like)
    public ImageView ivTopicLike;

    /**
     * Back button; it goes through onBackPressed so the goToMain rule applies.
     */
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Share is disabled in initView and enabled only by a successful page-1 newest reply, which is
     * also what fills the share fields.
     */
    @BindView(R.id.rl_share)
    public RelativeLayout rl_share;

    /**
     * Chat group row, shown only when the reply carries a group with a non-zero gid.
     */
    @BindView(R.id.ll_chat)
    public LinearLayout llChat;

    @BindView(R.id.smv_group_head)
    public SimpleDraweeView smvGroupHead;

    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;

    @BindView(R.id.tv_group_desc)
    public TextView tvGroupDesc;

    /**
     * Join icon, tinted with joinEnabledColor or joinDisabledColor and disabled when the group is
     * full.
     */
    @BindView(R.id.iv_join_group)
    public ImageView ivJoinGroup;

    /**
     * Visible only when the group reports is_max == 1.
     */
    @BindView(R.id.tv_fill)
    public TextView tvFill;

    /**
     * Its vertical offset decides whether pull-to-refresh is allowed.
     */
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    /**
     * 外部intent传入的参数
     */
    private String tagId = null;
    /**
     * Name with every '#' removed in initData; passed with tagId on each newest-list request.
     */
    private String tagName = null;
    /**
     * Both fragments are reused from the FragmentManager by tag when it already holds them,
     * otherwise created fresh in initView.
     */
    private Pai_Topic_NewFragment newTopicFragment;
    private Pai_Topic_HotFragment hotTopicFragment;
    private TopicPagerAdapter pagerAdapter;
    /**
     * One-based page counters: refresh resets them to 1, load-more adds one before requesting, and
     * retry reuses the current value.
     */
    private int newPage = 1;
    private int hotPage = 1;
    /**
     * Intent extra keys read by initData for the id and the name.
     */
    public static final String TAG_ID = "tag_id";
    public static final String TAG_NAME = "tag_name";
    /**
     * Shows the menu for a long-pressed image in the WebView.
     */
    private ImageActionHelper imageActionHelper;
    /**
     * Share fields stay empty until a page-1 reply fills them from the topic; shareTopic reads
     * them when the button is pressed.
     */
    private String shareTopicId = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImage = "";
    private String shareUrl = "";
    private String shareDirect;
    /**
     * Built lazily on the first share and reused afterwards.
     */
    private ShareDialog shareHelper;
    /**
     * Separate loaders for the two lists, created in initView before any request is sent.
     */
    public PageLoader<Pai_Tag_NewFragmentEntity> newListData;
    public PageLoader<Pai_Tag_HotFragmentEntity> hotListData;
    /**
     * 0 means not followed and 1 followed; seeded from the pai_follow_topic extra, then replaced
     * by the server's is_followed on page 1 and flipped by toggleFollow.
     */
    private int followState = 0;
    /**
     * Starts true because ll_topic_detail is visible at first.
     */
    private boolean topicDetailExpanded = true;
    /**
     * Used to look up fragments restored by tag.
     */
    private FragmentManager fragmentManager;

    /**
     * Created on the first follow tap and reused; toggleFollow dismisses it on both success and
     * error.
     */
    private ProgressDialog loadingDialog;
    /**
     * The order of this list sets the tab positions, so the newest fragment is added first.
     */
    private List<BaseTopicFragment> fragmentList = new ArrayList<>();
    //根布局是否是跳转过来的  用于区分退出栈
    private boolean goToMain = false;
    /**
     * Sent in TopicUnfollowEvent so the follow list knows which row to drop.
     */
    private int followItemPosition = -1;//表示从关注界面的item位置
    /**
     * Sent in TopicFollowStateEvent with the new state after each successful toggle.
     */
    private int newItemPosition = -1;

    /**
     * Tint for the join icon when the group still has room.
     */
    private int joinEnabledColor = Color.parseColor("#15BFFF");
    /**
     * Tint for the join icon when the group is full.
     */
    private int joinDisabledColor = Color.parseColor("#FFDCD7D7");
    /**
     * Loaded once in initView and tinted on each use.
     */
    private Drawable joinGroupIcon;

    /**
     * Lets NewListCallback.onBefore show the full-screen loading view for the first request only.
     */
    private boolean firstLoad = true;
    /**
     * Cleared when the server answers 1211; after an unfollow it keeps share disabled.
     */
    private boolean topicAvailable = true;
    /**
     * Indexed by pager position in getPageTitle; there are as many entries as fragments in
     * fragmentList.
     */
    public static final String[] tabTitles = {
            "最新", "最赞"
    };

    /**
     * Left empty; views are set up in initData and initView instead.
     */
    @Override
    public void initViews() {

    }

    /**
     * Must run after both fragments exist, since it sets their scroll listeners; initView calls it
     * after building the pager.
     */
    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaiTagActivity.this.onBackPressed();
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTopic();
            }
        });
        flPaiLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that follows the previous one too quickly, so one press does not
                // send two toggles that cancel each other.
                if (AppUtils.isFastClick()) { // avoid click too fast
                    return;
                }
                // The dialog stays on screen until the follow reply or an error arrives.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(activityContext);
                }
                loadingDialog.setMessage("正在加载中");
                loadingDialog.show();
                toggleFollow( );
            }
        });


        //话题详情  折叠
        ll_view_topic_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicDetailExpanded) {
                    ll_topic_detail.setVisibility(View.GONE);
                    tv_view_operate.setText(activityContext.getString(R.string.plate_expand));
                    // 展开箭头图标
                    ContextUtil.loadImage(tip_arrow, "res://" + activityContext.getPackageName() + "/2131559286", 50, 50);
                    topicDetailExpanded = false;
                } else {
                    ll_topic_detail.setVisibility(View.VISIBLE);
                    tv_view_operate.setText(activityContext.getString(R.string.plate_collapse));
                    // 收起箭头图标
                    ContextUtil.loadImage(tip_arrow, "res://" + activityContext.getPackageName() + "/2131559284", 50, 50);
                    topicDetailExpanded = true;
                }
            }
        });


        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // Only the visible tab reloads; its page counter goes back to 1 so the callback clears the
        // adapter before adding the fresh rows.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //0 最新  1 最赞
                if (viewpager.getCurrentItem() == 0) {
                    newPage = 1;
                    getNewDatas(newPage, tagId, tagName);
                } else if (viewpager.getCurrentItem() == 1) {
                    hotPage = 1;
                    loadHotPage(hotPage, tagId);
                }

            }
        });


        icon_pai_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The topic title is wrapped in '#' as the draft text, so a title Cats gives
                // #Cats#.
                bundle.putString("content", "#" + tv_topic_title.getText().toString() + "#");
                LinkOpener.openPaiPublish(PaiTagActivity.this, bundle);
            }
        });

        // A long press opens the publisher directly in text mode, skipping the photo picker, or
        // sends a logged-out user to login instead.
        icon_pai_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(activityContext, PaiPublishActivity.class);
                    intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    activityContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(activityContext, LoginActivity.class);
                    activityContext.startActivity(intent);
                }
                // Returning true means the long press is consumed, so the normal click does not
                // follow it.
                return true;
            }
        });

        // A double tap on the top bar scrolls the list of the current tab back to its first item.
        rl_top_doubletap.setOnDoubleTapListener(new OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (viewpager.getCurrentItem() == 0) {
                    newTopicFragment.scrollToTop();
                } else if (viewpager.getCurrentItem() == 1) {
                    hotTopicFragment.scrollToTop();
                }
            }
        });



        // Both lists drive the same floating publish button; the null checks cover calls that come
        // while the view is gone.
        hotTopicFragment.setListener(new Pai_Topic_HotFragment.HotScrollListener() {
            @Override
            public void show() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.show();
                }

            }

            @Override
            public void hide() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.hide();
                }

            }
        });
        newTopicFragment.setListener(new Pai_Topic_NewFragment.NewScrollListener() {
            @Override
            public void show() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.show();
                }

            }

            @Override
            public void hide() {
                if (icon_pai_photo != null) {
                    icon_pai_photo.hide();
                }
            }
        });
    }

    /**
     * Asks the server to toggle the follow; on ret 0 the local state flips based on its value
     * before the call. With followState 1, a TopicUnfollowEvent goes out, the state becomes 0 and
     * the unlike icon is shown; with 0 it becomes 1 and the icon is tinted in the main color.
     */
    private void toggleFollow() {
        PageLoader<SimpleReplyEntity> pageLoader = new PageLoader<>();
        pageLoader.requestFollow(tagId + "", new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                // The dialog is dismissed before ret is checked, so a failing ret also removes it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any other ret leaves followState and the icon as they were, and no toast is
                // shown.
                if (simpleReplyEntity.getRet() == 0) {
                    //关注-刷新关注页面数据+本页面点赞图标状态
                    //取消关注-刷新关注页面数据+本页面点赞图标状态
                    String toastStr = "";
                    if (followState == 1) {
                        MyApplication.getBus().post(new TopicUnfollowEvent(followItemPosition));//通知关注页取消关注成功
                        followState = 0;
                        // When the topic was reported unavailable, share stays disabled after the
                        // unfollow.
                        if (!topicAvailable) {
                            rl_share.setEnabled(false);
                        }
                        ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                        ivTopicLike.clearColorFilter();
                        toastStr = "取消关注成功";
                    } else if (followState == 0) {
                        followState = 1;
                        ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                        ivTopicLike.setColorFilter(ConfigHelper.getColorMainInt(activityContext));
                        toastStr = "关注成功";
                    }
                    //通知需要更新的item
                    MyApplication.getBus().post(new TopicFollowStateEvent(newItemPosition, followState));
                    // Concatenating with "" keeps the text non-null when followState matched
                    // neither 0 nor 1.
                    Toast.makeText(PaiTagActivity.this, "" + toastStr, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                // The follow state and icon stay unchanged on a network error.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    private void initView() {
        // Order matters here: fragments, pager and listeners come first, and the first request is
        // posted after them.
        fragmentManager = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBackIsGoMain(goToMain);
        imageActionHelper = new ImageActionHelper(this);

        // After the activity is recreated, the FragmentManager may still hold the fragments, so
        // they are looked up by tag before new ones are made.
        hotTopicFragment = (Pai_Topic_HotFragment) fragmentManager.findFragmentByTag(StaticConstants.FragmentTag.PAI_TOPIC_HOT);
        if (hotTopicFragment == null) {
            hotTopicFragment = Pai_Topic_HotFragment.newInstance();
        }

        newTopicFragment = (Pai_Topic_NewFragment) fragmentManager.findFragmentByTag(StaticConstants.FragmentTag.PAI_TOPIC_NEW);
        if (newTopicFragment == null) {
            newTopicFragment = Pai_Topic_NewFragment.newInstance();
        }

        // Newest at position 0 and hot at position 1, matching tabTitles and the branches in
        // refresh and double tap.
        fragmentList.add(newTopicFragment);
        fragmentList.add(hotTopicFragment);


        Logger.d("tag_name", "tag_name==>" + tagName);
        /** 最新  最赞 **/
        newListData = new PageLoader<>();
        hotListData = new PageLoader<>();

        /** 最初不显示喜欢按钮 请求网络请求到关注状态栏拿到后显示 **/
        flPaiLike.setVisibility(View.GONE);
        // Share stays disabled until page 1 has filled the share fields.
        rl_share.setEnabled(false);
        // A limit of 2 keeps both tab fragments alive while the user switches between them.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // Tab texts are taken from the adapter's getPageTitle.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);

        joinGroupIcon = ContextCompat.getDrawable(activityContext, R.mipmap.icon_join_group);


        // Needs newTopicFragment and hotTopicFragment to be set, which the lines above ensure.
        initListener();

        // Only the new list is loaded here, once the pager has made its pages (the answer fills the
        // new page's adapter); the hot list is loaded later through HotListLoadDatas.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                getNewDatas(newPage, tagId, tagName);
            }
        });

        // Settings are applied here, before any page-1 reply calls loadDataWithBaseURL.
        configWebView();

        /** 设置详情网页 **/
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // After each load the WebView is given wrap-content height with 12dp side and
                    // 5dp top and bottom margins, converted to pixels; failures are only printed.
                    webview.requestDisallowInterceptTouchEvent(false);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int webMargin = AppUtils.dp2px(activityContext, 12.0f);
                    int wevVerticalMargin = AppUtils.dp2px(activityContext, 5.0f);
                    layoutParams.setMargins(webMargin, wevVerticalMargin, webMargin, wevVerticalMargin);
                    webview.setLayoutParams(layoutParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截外链并统一处理
                if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    // URLs that start with the app_name_pinyin string go to the system as a VIEW
                    // intent, and only when some activity can resolve it; other URLs go to
                    // LinkOpener.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else {
                    LinkOpener.openUrl(activityContext, url, null);
                }
                // Returning true stops the WebView from loading any clicked link itself.
                return true;
            }
        });

        /** webView 长按图片处理 **/
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a long press on an image opens the image menu with its URL; returning false
                // leaves the press unconsumed.
                final WebView.HitTestResult hitTestResult = webview.getHitTestResult();

                Logger.log("长按事件触发,type=====>" + hitTestResult.getType() + "extra=====>" + hitTestResult.getExtra());
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    imageActionHelper.showImageMenu(hitTestResult.getExtra());
                }
                return false;
            }
        });


        // 当移到最上端时才可以下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and negative while it collapses,
                // so refresh is enabled only at the very top.
                if (verticalOffset >= 0) {
                    swiperefreshlayout.setEnabled(true);
                } else {
                    swiperefreshlayout.setEnabled(false);
                }
            }
        });

    }

    /**
     * Applies the WebView settings once; the checks on Build.VERSION guard calls that the older
     * API levels lack.
     */
    private void configWebView() {

        // Remote debugging is turned on only when the app flag is set and the device runs API 19
        // or higher.
        if (MyApplication.isWebViewDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings webSettings = webview.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//是否可以加载http和https混合的内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //设置为总是允许
        }

        /** js支持 */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        /** 禁止允许访问文件 不允许使用file:这样的url去加载或者引入页面 **/
        webSettings.setAllowFileAccess(false);

        // These two file-URL settings exist from API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setDefaultTextEncodingName("UTF-8");

        /** 设置样式**/
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置可以支持缩放
        webSettings.setSupportZoom(true);

        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);

        //支持viewport
        webSettings.setUseWideViewPort(true);


        webSettings.setSupportMultipleWindows(false);

        /** 设定缓存模式 **/
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }


    /**
     * Each request gets its own callback holding the page it asked for, so the reply is handled
     * for that page even if newPage has moved on.
     */
    public void getNewDatas(int page, String tag_id, String tag_name) {
        NewListCallback callback = new NewListCallback(this, page, tag_id, tag_name);
        newListData.requestNewList(page, tag_id, tag_name, callback);
    }

    /**
     * The counter is raised before the request, so a retry after a failed load-more asks for the
     * same higher page.
     */
    public void NewListLoadMore() {
        newPage += 1;
        getNewDatas(newPage, tagId, tagName);
    }

    public void NewListTryAgain() {
        getNewDatas(newPage, tagId, tagName);
    }

    /**
     * Requests page 1 of the hot list only while hotPage is still 1; once load-more has raised it,
     * the call does nothing.
     */
    public void HotListLoadDatas() {
        if (hotPage == 1) {
            loadHotPage(hotPage, tagId);
        }
    }

    public void HotListLoadMore() {
        hotPage += 1;
        loadHotPage(hotPage, tagId);
    }

    public void HotListTryAgain() {
        loadHotPage(hotPage, tagId);
    }

    /**
     * The hot list request passes the page, the topic id and the constant 1 to the loader.
     */
    private void loadHotPage(int page, String tagId) {
        HotListCallback callback = new HotListCallback(this, page, tagId);
        hotListData.requestHotList(page, tagId, 1, callback);
    }


    /**
     * Fills the header from the page-1 topic. tagId is replaced with the server's id, so later
     * requests use it even when the page was opened by name only.
     */
    private void bindTopic(Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity topic, Pai_Tag_NewFragmentEntity.DataEntity.PaiGroupEntity paiGroup) {
        tagId = topic.getId() + "";
        tv_topic_title.setText(topic.getName() + "");
        tv_topic_participate_num.setText(topic.getJoin_img_numStr() + "");
        // The ratio is banner width over banner height, done in float, so a 750 by 300 banner
        // gives 2.5.
        topic_image_bg.setAspectRatio(Float.valueOf("" + topic.getBanner_w()) / topic.getBanner_h());
        ContextUtil.loadImage(topic_image_bg, topic.getBanner() + "", 300, 300);

        ImageLoader.load(img_author, Uri.parse(topic.getOwner().getIcon() + ""));
        tv_participants_num.setText(topic.getJoin_user_count() + "");
        // A gid of 0 counts as no group, as does a missing group.
        if (paiGroup != null && paiGroup.getGid() != 0) {
            llChat.setVisibility(View.VISIBLE);
            ImageLoader.load(smvGroupHead, Uri.parse(paiGroup.getCover()));
            tvGroupName.setText(paiGroup.getName());
            tvGroupDesc.setText(paiGroup.getDesc());
            // A full group shows the fill label and a grey, disabled join icon; otherwise the icon
            // is blue and enabled.
            if (paiGroup.getIs_max() == 1) {// 填满
                tvFill.setVisibility(View.VISIBLE);
                ivJoinGroup.setImageDrawable(DrawableUtils.tint(
                        joinGroupIcon, joinDisabledColor));
                ivJoinGroup.setEnabled(false);
            } else {// 未填满
                tvFill.setVisibility(View.GONE);
                ivJoinGroup.setImageDrawable(DrawableUtils.tint(
                        joinGroupIcon, joinEnabledColor));
                ivJoinGroup.setEnabled(true);
            }
            // Tapping the row opens the join confirmation with the group id, while tapping the
            // icon joins directly.
            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, JoinGroupConfirmActivity.class);
                    intent.putExtra("gid", paiGroup.getGid());
                    startActivity(intent);
                }
            });
            ivJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatGroupHelper.joinGroup(activityContext,
                            paiGroup.getGid(), paiGroup.getEid(), paiGroup
                                    .getName(), paiGroup.getCover(),
                            new ChatGroupHelper.OnGroupFullListener() {

                                @Override
                                public void onGroupFull() {
                                    // When the join finds the group full, the icon is disabled and
                                    // greyed and a toast tells the user.
                                    ivJoinGroup.setEnabled(false);
                                    ivJoinGroup.setImageDrawable(DrawableUtils.tint(
                                            joinGroupIcon,
                                            joinDisabledColor));
                                    Toast.makeText(
                                            activityContext,
                                            "啊哦~你来晚了一步，看看别的群吧！",
                                            Toast.LENGTH_SHORT).show();

                                }
                            });
                }
            });
        } else {
            llChat.setVisibility(View.GONE);
        }
        //最后五个参与的用户
        if (topic.getJoin_user() == null || topic.getJoin_user().size() == 0) {
            ll_participants.setVisibility(View.GONE);
        } else {
            ll_participants.setVisibility(View.VISIBLE);
            if (topic.getJoin_user().size() == 1) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.INVISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageLoader.load(sdv_head_one, Uri.parse(topic.getJoin_user().get(0).getAvatar() + ""));
            } else if (topic.getJoin_user().size() == 2) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageLoader.load(sdv_head_one, Uri.parse(topic.getJoin_user().get(0).getAvatar() + ""));
                ImageLoader.load(sdv_head_two, Uri.parse(topic.getJoin_user().get(1).getAvatar() + ""));
            } else if (topic.getJoin_user().size() == 3) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageLoader.load(sdv_head_one, Uri.parse(topic.getJoin_user().get(0).getAvatar() + ""));
                ImageLoader.load(sdv_head_two, Uri.parse(topic.getJoin_user().get(1).getAvatar() + ""));
                ImageLoader.load(sdv_head_thress, Uri.parse(topic.getJoin_user().get(2).getAvatar() + ""));
            } else if (topic.getJoin_user().size() == 4) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);
                ImageLoader.load(sdv_head_one, Uri.parse(topic.getJoin_user().get(0).getAvatar() + ""));
                ImageLoader.load(sdv_head_two, Uri.parse(topic.getJoin_user().get(1).getAvatar() + ""));
                ImageLoader.load(sdv_head_thress, Uri.parse(topic.getJoin_user().get(2).getAvatar() + ""));
                ImageLoader.load(sdv_head_four, Uri.parse(topic.getJoin_user().get(3).getAvatar() + ""));
            } else if (topic.getJoin_user().size() >= 5) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.VISIBLE);
                ImageLoader.load(sdv_head_one, Uri.parse(topic.getJoin_user().get(0).getAvatar() + ""));
                ImageLoader.load(sdv_head_two, Uri.parse(topic.getJoin_user().get(1).getAvatar() + ""));
                ImageLoader.load(sdv_head_thress, Uri.parse(topic.getJoin_user().get(2).getAvatar() + ""));
                ImageLoader.load(sdv_head_four, Uri.parse(topic.getJoin_user().get(3).getAvatar() + ""));
                ImageLoader.load(sdv_head_five, Uri.parse(topic.getJoin_user().get(4).getAvatar() + ""));
            }
        }

        /** 参与用户点击事件 **/
        ll_participants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the participant list for this topic's id as a string.
                Intent intent = new Intent(activityContext, PaiParticipateListActivity.class);
                intent.putExtra("topicId", topic.getId() + "");
                activityContext.startActivity(intent);
            }
        });
        /** 头像点击事件 **/
        img_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转个人主页
                Intent intent = new Intent(activityContext, PersonHomeActivity.class);
                // Opens the owner's home page by owner id.
                intent.putExtra("uid", topic.getOwner().getId() + "");
                activityContext.startActivity(intent);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // goToMain is set when a deep link started this task or by the isGoToMain extra; then back
        // goes to the main screen instead of just finishing.
        if (goToMain) {
            exitToMain();
        } else {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Order matters: the layout and ButterKnife bind come first, then the bus, then the
        // intent, and finally initView.
        setContentView(R.layout.activity_pai_topic_detail);
        ButterKnife.bind(this);
        // The check avoids a second registration; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        try {
            // A VIEW intent carries the id in the tid query parameter, and goToMain is true only
            // when this activity is the root of its task.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri intentData = getIntent().getData();
                if (intentData != null) {
                    try {
                        tagId = intentData.getQueryParameter("tid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } else {
                goToMain = getIntent().getBooleanExtra("isGoToMain", false);
                // With no extras the call throws, and the catch leaves tagId as an empty string.
                tagId = getIntent().getExtras().getString(TAG_ID, "");
            }
        } catch (Exception e) {
            tagId = "";
        }
        try {
            // The name is always read from extras, also for deep links; every '#' is removed, so
            // #Cats# becomes Cats.
            tagName = getIntent().getExtras().getString(TAG_NAME, "");
            if (tagName.contains("#")) {
                tagName = tagName.replace("#", "");
            }
        } catch (Exception e) {
            tagName = "";
        }
        // Defaults: not followed, and -1 for both item positions when the caller passed none.
        followState = getIntent().getIntExtra("pai_follow_topic", 0);
        followItemPosition = getIntent().getIntExtra("pai_follo_topic_item_position", -1);
        newItemPosition = getIntent().getIntExtra("pai_new_topic_item_position", -1);

        // With neither id nor name the empty view is shown and initView is skipped, so no
        // listeners are set and no request is sent.
        if (StringUtils.isEmpty(tagId) && StringUtils.isEmpty(tagName)) {
            /** 传参有误 **/
            loadingView.showEmptyDefault(true);
        } else {
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initData.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    public void onEvent(PaiFloatEntity event) {
        event.isScrollUp();
    }

    /**
     * Static so it holds the activity only through this field; page and tagId are captured at
     * request time and decide clearing and retry.
     */
    private static class HotListCallback extends BaseResultCallback<Pai_Tag_HotFragmentEntity> {

        private final PaiTagActivity activity;
        private final int page;
        private final String tagId;

        public HotListCallback(PaiTagActivity activity, int page, String tagId) {
            this.activity = activity;
            this.page = page;
            this.tagId = tagId;
        }

        @Override
        public void onSuccess(Pai_Tag_HotFragmentEntity hotFragmentEntity) {
            super.onSuccess(hotFragmentEntity);
            try {

                // Resets the hot fragment's own loading view, not the activity's.
                activity.hotTopicFragment.loadingView.reset();

                if (hotFragmentEntity.getRet() == 0) {
                    if (activity.icon_pai_photo.getVisibility() != View.VISIBLE) {
                        activity.icon_pai_photo.setVisibility(View.VISIBLE);
                    }

                    // Stays 0 when the data list cannot be read.
                    int dataSize = 0;
                    try {
                        dataSize = hotFragmentEntity.getData().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Page 1 clears the adapter first, so a refresh replaces the rows instead of
                    // appending them.
                    if (page == 1) {

                        if (activity.hotTopicFragment != null) {
                            activity.hotTopicFragment.adapter.clear();
                        }
                        if (dataSize == 0) {
                            activity.hotTopicFragment.loadingView.showEmpty(activity.activityContext.getString(R.string.pai_topic_empty), false);
                        }

                    }
                    // Set to the number of rows in this reply.
                    activity.hotTopicFragment.preloadCount = hotFragmentEntity.getData().size();
                    // A non-empty page sets hasMore and footer state 1, an empty one footer state
                    // 2; a page under 5 rows also ends on footer 2. With 3 rows, hasMore is true
                    // but the footer shows 2.
                    if (dataSize > 0) {
                        activity.hotTopicFragment.hasMore = true;
                        activity.hotTopicFragment.adapter.setFooterState(1);
                    } else {
                        activity.hotTopicFragment.hasMore = false;
                        activity.hotTopicFragment.adapter.setFooterState(2);
                    }
                    // Rows are appended after the current item count.
                    activity.hotTopicFragment.adapter.addData(hotFragmentEntity.getData(), activity.hotTopicFragment.adapter.getItemCount());
                    if (dataSize < 5) {
                        activity.hotTopicFragment.adapter.setFooterState(2);
                    }
                } else {
                    // A non-zero ret sets footer 3; on page 1 the fragment's failed view also
                    // offers a retry of the same page and id.
                    activity.hotTopicFragment.adapter.setFooterState(3);
                    if (page == 1) {
                        activity.hotTopicFragment.loadingView.showFailedCodeWithTitle(false, hotFragmentEntity.getRet());
                        activity.hotTopicFragment.loadingView.setOnFailedClickListener(new HotListRetryListener(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Load-more is blocked from onBefore until the reply ends, and any refresh spinner
            // stops here.
            activity.hotTopicFragment.canLoadMore = true;
            if (activity.swiperefreshlayout != null) {
                if (activity.swiperefreshlayout.isRefreshing()) {
                    activity.swiperefreshlayout.setRefreshing(false);
                }
            }
        }

        @Override
        public void onBefore(HttpRequest request) {
            super.onBefore(request);
            activity.hotTopicFragment.canLoadMore = false;
        }
    }

    /**
     * Reloads the page and topic id stored in the callback that failed.
     */
    private static class HotListRetryListener implements View.OnClickListener {

        private final HotListCallback callback;

        public HotListRetryListener(HotListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            callback.activity.loadHotPage(callback.page, callback.tagId);
        }
    }

    /**
     * Like HotListCallback, but page 1 also fills the header, share fields and follow state, and
     * errors use the activity-wide loading view.
     */
    private static class NewListCallback extends BaseResultCallback<Pai_Tag_NewFragmentEntity> {

        private final PaiTagActivity activity;
        private final int page;
        private final String tagId;
        private final String tagName;

        public NewListCallback(PaiTagActivity activity, int page, String tagId, String tagName) {
            this.activity = activity;
            this.page = page;
            this.tagId = tagId;
            this.tagName = tagName;
        }

        @Override
        public void onSuccess(Pai_Tag_NewFragmentEntity entity) {
            super.onSuccess(entity);
            try {

                // The null check covers a reply that arrives when the activity's loading view is
                // gone.
                if (activity.loadingView != null) {
                    activity.loadingView.reset();
                }
                if (entity.getRet() == 0) {
                    if (activity.icon_pai_photo.getVisibility() != View.VISIBLE) {
                        activity.icon_pai_photo.setVisibility(View.VISIBLE);
                    }

                    int dataSize = 0;
                    try {
                        dataSize = entity.getData().getList().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only page 1 touches the header; later pages just add rows.
                    if (page == 1) {
                        activity.rl_share.setEnabled(true);
                        Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity topic = entity.getData().getTopic();
                        if (topic != null) {
                            activity.bindTopic(topic, entity.getData().getChat_group());
                            // An empty introduction hides the WebView; otherwise the HTML loads
                            // with the API base URL as base, so relative links in it resolve
                            // against that address.
                            if (StringUtils.isEmpty(topic.getIntroduce())) {
                                activity.webview.setVisibility(View.GONE);
                                activity.view_webview_top.setVisibility(View.GONE);
                            } else {
                                activity.webview.setVisibility(View.VISIBLE);
                                activity.view_webview_top.setVisibility(View.VISIBLE);
                                activity.webview.loadDataWithBaseURL("" + ApiPaths.apiBase(), topic.getIntroduce() + "", "text/html; charset=UTF-8", null, null);
                            }

                            //缓存分享参数
                            activity.shareTopicId = topic.getId() + "";
                            // The title is the app name followed by 话题 : and the topic name.
                            activity.shareTitle = activity.activityContext.getString(R.string.app_name) + "话题 : " + topic.getName();
                            // Without a share introduction, the text is built from the topic name.
                            if (StringUtils.isEmpty(topic.getShare_introduce())) {
                                activity.shareContent = "快来参加" + topic.getName() + "话题";
                            } else {
                                activity.shareContent = topic.getShare_introduce() + "";
                            }
                            activity.shareUrl = topic.getShare_url() + "";
                            // The topic icon is preferred for the share image, with the banner as
                            // fallback.
                            if (!TextUtils.isEmpty(topic.getIcon())) {
                                activity.shareImage = topic.getIcon();
                            } else {
                                activity.shareImage = topic.getBanner() + "";
                            }
                            activity.shareDirect = topic.getDirect() + "";
                            // The server's value replaces whatever the intent passed.
                            activity.followState = topic.getIs_followed();

                            activity.flPaiLike.setVisibility(View.VISIBLE);
                            if (activity.followState == 0) {
                                activity.ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                                activity.ivTopicLike.clearColorFilter();
                            } else {
                                activity.ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                                activity.ivTopicLike.setColorFilter(ConfigHelper.getColorMainInt(activity.activityContext));
                            }
                        }

                        // Cleared before rows are added, so a refresh replaces the list.
                        if (activity.newTopicFragment != null) {
                            activity.newTopicFragment.adapter.clear();
                        }
                        if (dataSize == 0) {
                            activity.newTopicFragment.loadingView.showEmpty(activity.activityContext.getString(R.string.pai_topic_empty), false);
                        }
                    }
                    // A non-empty page clears loading with footer 4; an empty page sets loading
                    // with footer 2.
                    if (dataSize > 0) {
                        activity.newTopicFragment.loading = false;
                        activity.newTopicFragment.adapter.setFooterState(4);
                    } else {
                        activity.newTopicFragment.loading = true;
                        activity.newTopicFragment.adapter.setFooterState(2);
                    }
                    activity.newTopicFragment.adapter.addData(entity.getData().getList(), activity.newTopicFragment.adapter.getItemCount());
                } else if (entity.getRet() == 404) {
                    activity.loadingView.showEmpty(entity.getText() + "", true);
                    activity.loadingView.setOnEmptyClickListener(new NewListEmptyListener(this));
                    activity.rl_share.setEnabled(false);
                } else if (entity.getRet() == 1211) {
                    activity.topicAvailable = false;
                    activity.rl_share.setEnabled(false);
                    activity.loadingView.showEmpty(activity.getString(R.string.pai_topic_error), true);

                } else {
                    // Any other code disables share and sets footer 3; only page 1 gets the
                    // full-screen failure view.
                    activity.rl_share.setEnabled(false);
                    activity.newTopicFragment.adapter.setFooterState(3);
                    /**第一次刷新失败后显示**/
                    if (page == 1) {
                        activity.loadingView.showFailedCodeWithTitle(true, entity.getRet());
                        activity.loadingView.setOnFailedClickListener(new NewListFailedListener(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            if (activity.swiperefreshlayout != null) {
                if (activity.swiperefreshlayout.isRefreshing()) {
                    activity.swiperefreshlayout.setRefreshing(false);
                }
            }
        }

        @Override
        public void onBefore(HttpRequest request) {
            super.onBefore(request);
            // Only the very first request shows the full-screen loader; refreshes rely on the
            // swipe spinner.
            if (activity.firstLoad) {
                activity.loadingView.showLoading(true);
                activity.firstLoad = false;
            }
        }

        @Override
        public void onError(HttpRequest request, Exception e, int id) {
            try {
                /**第一次刷新失败后显示**/
                if (page == 1) {
                    activity.rl_share.setEnabled(false);
                    activity.loadingView.showFailedCodeWithTitle(true, id);
                    activity.loadingView.setOnFailedClickListener(new NewListRetryListener(this));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Retries with the activity's current newPage but the tagId and tagName held by the failed
     * callback.
     */
    private static class NewListRetryListener implements View.OnClickListener {

        private final NewListCallback callback;

        public NewListRetryListener(NewListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            callback.activity.getNewDatas(callback.activity.newPage, callback.tagId, callback.tagName);

        }
    }

    /**
     * Reads newPage, tagId and tagName from the activity when tapped, so an id set later by
     * bindTopic is used.
     */
    private static class NewListEmptyListener implements View.OnClickListener {

        private final NewListCallback callback;

        public NewListEmptyListener(NewListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            callback.activity.getNewDatas(callback.activity.newPage, callback.activity.tagId, callback.activity.tagName);
        }
    }

    /**
     * Same reload as NewListEmptyListener, used for the failure view of a non-zero ret.
     */
    private static class NewListFailedListener implements View.OnClickListener {

        private final NewListCallback callback;

        public NewListFailedListener(NewListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            callback.activity.getNewDatas(callback.activity.newPage, callback.activity.tagId, callback.activity.tagName);
        }
    }

    /**
     * 分享
     */
    private void shareTopic() {
        // Built once with type 4 and reused for later shares.
        if (shareHelper == null) {
            shareHelper = new ShareDialog.Builder(activityContext, 4).build();
        }

        // Built from the cached share fields on each tap, so it reflects the latest page-1 reply.
        ShareEntity shareVModel = new ShareEntity(shareTopicId, shareTitle, shareUrl, shareContent, shareImage, 4, 0, 0, 1, shareDirect);
        LocalShareEntity localShare = new LocalShareEntity(shareUrl, null);
        shareHelper.show(shareVModel, localShare, null);

    }

    /**
     * Keeps a reference to the activity's fragmentList, so the list order is the tab order.
     */
    public class TopicPagerAdapter extends FragmentPagerAdapterExt {

        private List<BaseTopicFragment> fragments;

        public TopicPagerAdapter(FragmentManager fm, List<BaseTopicFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public String getFragmentTitle(int position) {
            // Title from the fragment itself; the tab text shown comes from getPageTitle instead.
            return fragments.get(position).getTopicTag();
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // fragmentList holds two fragments, so position is 0 or 1 and stays inside tabTitles.
            return tabTitles[position];
        }

        @Override
        public BaseTopicFragment getItem(int position) {
            // Returns the same instances the activity calls directly for scrolling and adapter
            // updates.
            return fragments.get(position);
        }
    }

}
