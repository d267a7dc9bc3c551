/*
 * Shows one forum board: it takes the board id from fragment arguments or from the launching
 * intent (including a VIEW link with fid and typeid), requests the board index, and fills a head
 * module list, a tabbed pager of sub-lists, category and sort popups, a share dialog and a
 * favorite toggle. init registers with the app bus, then runs initViews, bindListeners and
 * loadModuleData, and last creates the popups that the load response later fills. The bus carries
 * feed data out as ForumModuleList, a refresh as ForumPageState and favorite changes as
 * ForumFavorEvent, and brings in category picks, publish-button visibility, login changes and the
 * end-of-refresh signal. The reloading flag keeps a swipe refresh from rebuilding the pager or
 * re-sending feed data.
 */
package com.galdetor.forum.fragment.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Forum.ForumPublishActivity;
import com.galdetor.forum.activity.Forum.SelectTypeActivity;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.cmd.UpdateUserInfoEvent;
import com.galdetor.forum.entity.forum.ForumPlateFilterEntity;
import com.galdetor.forum.entity.forum.ForumPlateShareEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.fragment.adapter.ForumPlatePagerAdapter;
import com.galdetor.forum.wedgit.AlphaMaskLayout;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.NoHScrollFixedViewPager;
import com.galdetor.forum.wedgit.PagerSlidingTabStrip;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;
import com.galdetor.forum.wedgit.doubleclick.DoubleTapRelativeLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.TypesBean;

import lib.common.account.session.UserSession;
import common.net.RetrofitClient;
import common.storage.PreferenceHelper;
import app.network.api.ForumApi;
import app.config.BaseResultCallback;
import app.state.ForumFavorEvent;
import app.state.LoginStateEvent;
import app.forum.state.ForumCategoryItem;
import app.forum.state.ForumModuleCache;
import app.forum.state.ForumModuleList;
import app.forum.state.ForumPageState;
import app.forum.state.ForumSelectionState;
import app.net.http.HttpRequest;
import app.js.upload.AppUtils;
import app.js.upload.DrawableUtils;
import app.js.upload.GdtAdLoader;
import app.forum.core.util.StringUtils;
import shared.forum.app.widget.ForumFilterPopup;
import shared.forum.app.widget.ForumPopup;
import app.forum.core.widget.doubletap.OnDoubleTapListener;
import lib.app.core.widget.listener.OnCenterDoubleClickListener;
import app.ui.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ForumPlateFragment extends BaseHomeFragment {

    /**
     * Read from the intent extra "from_source_by_allplat"; toggleFavor copies it into the favor
     * event and uses it to decide whether childPlatIndex is sent.
     */
    public boolean fromAllPlat = false;
    /**
     * Stays -1 when the intent has no "f_child_plat_index" extra; it is sent as the favor event
     * position only when fromAllPlat is true.
     */
    public int     childPlatIndex = -1;

    /**
     * Fixed three-slot array handed to ForumPlatePagerAdapter; this class never fills its slots.
     */
    public String[]  subFids            = new String[3];
    /**
     * Stays null until init or reloadFromIntent sets it; an empty value shows the empty view and
     * skips loading.
     */
    public String    fid                = null;          //当前板块id
    public String    forumName          = null;          //当前板块名称
    public String    forumLogo          = "";            //当前板块图标，分享没有图片时用它
    public AppBarLayout barLayout;
    public MainTabBar   mainTabBar;
    public RelativeLayout rl_finish;
    public Toolbar        toolbar;
    public TextView       tv_forum_name;
    public ImageView      iv_forward;
    public DoubleTapRelativeLayout rl_toolbar;
    public LinearLayout   icon_share;
    public ImageView      imv_collect;
    public FloatingActionButton iv_publish;
    public NoHScrollFixedViewPager       viewpager;
    public PagerSlidingTabStrip          tabLayout;
    public AlphaMaskLayout               aml_layout;
    public ForumPlatePagerAdapter        pagerAdapter;
    public RecyclerView                  rv_content;
    public VirtualLayoutManager          layoutManager;
    public ForumPlateHeadDelegateAdapter headDelegateAdapter;
    /**
     * Assigned in initViews, which runs only for a non-empty fid; toggleFavor sends its request
     * through it.
     */
    public HttpRequest<SimpleReplyEntity> favorApi;
    public ProgressDialog                 progressDialog; //收藏

    /**
     * True while the filter popup is open; the filter button flips it and the popup's dismiss
     * listener clears it, however the popup closes.
     */
    public boolean         filterOpen;
    public ForumFilterPopup filterPopup;
    public List<ForumPlateFilterEntity> filterList;//筛选数据
    public ImageView imv_filter;//筛选按钮

    /**
     * List behind forumPopup, created in initForumPopup and refilled on each load with a "全部"
     * entry at index 0; the ForumCategoryItem handler changes the selection flags on these same
     * objects.
     */
    public List<TypesBean>        typeList;
    public ForumPopup             forumPopup;


    public QFSwipeRefreshLayout srf_refresh;//下拉刷新

    public FrameLayout flAd;//广告

    /**
     * Board extras from the last successful load; bindForumInfo, the filter setup and the category
     * setup all read from it.
     */
    public InfoFlowForumExtEntity forumExt;
    /**
     * Share data from the last load; shareContent does nothing while it is null.
     */
    public ForumPlateShareEntity  shareEntity;
    /**
     * Category data from the last load; loading inserts a "全部" entry into its list, and the
     * publish button takes that entry out again.
     */
    public ThemeTypeEntity        theme;

    public ForumApi httpService = RetrofitClient.create(ForumApi.class);

    /**
     * 投稿
     */
    public long postInDbId;
    /**
     * Stays -1 until the pager is first built, then 0, then follows onPageSelected; it is sent as
     * the count of ForumModuleList and as the page of ForumPageState.
     */
    public int currentTab = -1;

    /**
     * Built on the first share and reused after that.
     */
    public ShareDialog shareDialog;

    /**
     * 刷新时不重建分页，也不重复发送信息流数据
     */
    public boolean reloading = false;

    public ForumPlateFragment() {
    }

    /**
     * Category id to filter by, where 0 means no category; a link's "typeid" parameter sets it.
     * Once a swipe refresh sets reloading, it stays true until reloadFromIntent clears it.
     */
    public int     typeId    = 0;

    /**
     * Copied from the board's is_sort value; 1 sends the publish button to SelectTypeActivity
     * instead of ForumPublishActivity.
     */
    public int    sortType;
    public String publishState = "1";//"1"为显示发帖按钮，其它为隐藏发帖按钮
    /**
     * Read from the "isFromModule" argument; when true, the activity intent is not read for fid,
     * and the pager uses the child fragment manager.
     */
    public boolean fromModule;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flAd != null && flAd.getChildCount() > 0) {
            // Only the first child of flAd is passed to the ad loader, which is where
            // loadModuleData puts the ad.
            GdtAdLoader.release(flAd.getChildAt(0));
        }
        MyApplication.getBus().unregister(this);
        // Resets the stored "save_post_title" to an empty string when this screen goes away.
        PreferenceHelper.getInstance().putString("save_post_title", "");
        if (filterPopup != null) {
            // Dismissing here and then nulling the field lets the filter button's null check skip
            // the popup later.
            filterPopup.dismissPopup();
            filterPopup = null;
        }
    }

    public void onEvent(ForumSelectionState state) {
        // 0 hides the publish button and 1 shows it only when publishState is "1"; any other value
        // changes nothing.
        if (state.getSelected() == 0) {
            if (iv_publish != null)
                iv_publish.hide();
        } else if (state.getSelected() == 1) {
            if (iv_publish != null && "1".equals(publishState)) {
                iv_publish.show();
            }
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        // Same tab bar refresh as onResume and the user info event, so the bar shows the new login
        // state.
        refreshMainTabBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMainTabBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate;
    }

    @Override
    public void init() {
        // The isRegistered guard keeps the bus from registering this fragment twice if init runs
        // again.
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
        // Arguments come from newInstance; a module host supplies fid only this way.
        if (getArguments() != null) {
            fromModule = getArguments().getBoolean("isFromModule");
            fid = getArguments().getString("fid");
        }
        // A standalone screen also records the post id under "fail_post_id" and takes fid and name
        // from the activity intent.
        if (!fromModule) {
            postInDbId = getActivity().getIntent().getLongExtra("post_in_db_id", -1L);
            PreferenceHelper.getInstance().putLong("fail_post_id", postInDbId);
            boolean isGoToMain = getActivity().getIntent().getBooleanExtra("isGoToMain", false);
            try {
                // A VIEW intent carries fid and typeid as URI query parameters; any other intent
                // carries them as "fid" and "FNAME" extras.
                if ("android.intent.action.VIEW".equals(getActivity().getIntent().getAction())) {
                    Uri data = getActivity().getIntent().getData();
                    if (null != data) {
                        fid = data.getQueryParameter("fid") + "";
                        String typeIdString = data.getQueryParameter("typeid");
                        // typeid is parsed only when present; a non-number is logged and typeId
                        // stays 0.
                        try {
                            if (!TextUtils.isEmpty(typeIdString)) {
                                typeId = Integer.parseInt(typeIdString);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The name is left empty here; bindForumInfo sets the real name once the
                        // board data arrives.
                        forumName = "";
                        if (getActivity().isTaskRoot()) {
                        }
                    }
                } else {
                    fid = getActivity().getIntent().getStringExtra("fid");
                    forumName = getActivity().getIntent().getExtras().getString("FNAME", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a board id, only the empty view is shown: no views are set up, no listeners are
        // bound and no request is sent.
        if (StringUtils.isEmpty(fid)) {
            loadingView.showEmptyDefault(true);
        } else {
            loadingView.showLoading(true);
            initViews();
            bindListeners();
            loadModuleData();
        }

        // Spinner dialog shown by toggleFavor while a favorite request runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // These extras are read whether or not the fragment came from a module, unlike fid and the
        // post id.
        fromAllPlat = getActivity().getIntent().getBooleanExtra("from_source_by_allplat", false);
        childPlatIndex = getActivity().getIntent().getIntExtra("f_child_plat_index", -1);
        // The popups and typeList are created after loadModuleData has queued its request; its
        // response handler fills typeList, forumPopup and filterPopup.
        initForumPopup();
        initFilterPopup();
        // Position 0 matches the pager's first tab, which loadModuleData selects on the first
        // build.
        filterPopup.setPosition(0);
    }

    @Override
    public void clearCache() {

    }

    @Override
    public void applySkin(Module module) {
        // A null module leaves the toolbar layout unchanged.
        if (module == null) return;
        // Swaps the toolbar for the skinned tab bar and hides the publish button; a double tap on
        // the bar's center refreshes the current pager page.
        mainTabBar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        mainTabBar.bindModule(module);
        iv_publish.hide();
        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                //刷新列表接口
                pagerAdapter.refreshPage(viewpager.getCurrentItem());
            }
        });
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void scrollToTopAndRefresh() {

    }

    @Override
    public void smoothScrollToTopAndRefresh() {

    }

    /**
     * 分享板块
     */
    public final void shareContent() {
        // Shares nothing until a load has supplied share data.
        if (shareEntity != null) {
            if (shareDialog == null) {
                // The dialog is built once with type 6 and reused for later shares.
                shareDialog = new ShareDialog.Builder(context, 6).build();
            }
            // An empty share image falls back to the board logo: image "" with forumLogo L shares
            // L.
            String image = TextUtils.isEmpty(shareEntity.getImage()) ? forumLogo : shareEntity.getImage();
            ShareEntity bean = new ShareEntity(fid, shareEntity.getTitle(), shareEntity.getUrl(), shareEntity.getDesc(), image, 6,
                    0, 0, 1, shareEntity.getDirect());
            // The local share entry carries only the share URL.
            LocalShareEntity localShare = new LocalShareEntity(shareEntity.getUrl(), null);
            shareDialog.show(bean, localShare, null);
        }
    }

    /**
     * 初始化布局
     */
    public final void initViews() {
        // Reads the publish flag from a string resource: "1" shows the floating publish button,
        // and any other value hides it.
        refreshMainTabBar();
        publishState = AppUtils.getString(R.string.bbs_publish);
        if ("1".equals(publishState)) {
            iv_publish.show();
        } else {
            iv_publish.hide();
        }
        // 设置下拉进度的颜色
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        HttpRequest<SimpleReplyEntity> favorApi = new HttpRequest<>();
        // Each call gives the fragment a fresh favorite request object.
        this.favorApi = new HttpRequest<>();
        toolbar.setContentInsetsAbsolute(0, 0);
        // The title starts as the name from the intent and stays disabled until the load finds
        // categories that can be chosen.
        tv_forum_name.setText(String.valueOf(forumName));
        tv_forum_name.setEnabled(false);
        // The filter button stays hidden until a load returns sort options.
        imv_filter.setVisibility(View.GONE);

        // The head modules use a VirtualLayoutManager; the delegate adapter gets the same recycled
        // view pool and layout manager, and ModuleDivider reads the adapter's module list so
        // dividers follow the modules.
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        headDelegateAdapter = new ForumPlateHeadDelegateAdapter(context, rv_content.getRecycledViewPool(), layoutManager);
        rv_content.addItemDecoration(new ModuleDivider(context, headDelegateAdapter.getModuleList()));
        rv_content.setAdapter(headDelegateAdapter);

        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only when the app bar is fully open: offset 0 enables it,
                // and a collapsed bar such as offset -40 disables it, so an upward scroll is not
                // taken as a refresh.
                if (verticalOffset >= 0) {
                    srf_refresh.setEnabled(true);
                } else {
                    srf_refresh.setEnabled(false);
                }
            }
        });
    }

    public final void refreshMainTabBar() {
        // The null check covers calls from onResume and bus events that can come before the tab
        // bar view is bound.
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    /**
     * 加载module的数据
     */
    public final void loadModuleData() {
        // Requests the board index for fid filtered by typeId. On success it replaces the head
        // modules, loads an ad, and on the first load builds the pager and posts feed data; it
        // also sets up the filter, categories, share data and board info.
        httpService.getForumIndexSorted(1, typeId, fid, 0, 0, null)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        // The loading view is reset before the null-data check, so an empty
                        // response still clears the spinner.
                        loadingView.reset();
                        if (data.getData() == null) {
                            return;
                        }

                        // Clearing first makes a refresh replace the head modules instead of
                        // adding to them.
                        headDelegateAdapter.clearModules();
                        headDelegateAdapter.addItems(data.getData().getHead());
                        // The ad uses the response's top data and is placed into flAd only when
                        // the ad loader is enabled.
                        if (GdtAdLoader.enabled) {
                            GdtAdLoader.loadAd(getActivity(), data.getData().getTop(), flAd, "8_3");
                        }

                        ModuleDataEntity.DataEntity.ExtEntity ext = data.getData().getExt();
                        // Without ext, no pager, filter, category, share or board info is set, and
                        // only the head modules change.
                        if (ext != null) {
                            String getTab_id = "getTab_id: " + ext.getTab_id();
                            ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs = ext.getTabs();
                            for (int i = 0; i < tabs.size(); i++) {
                                String getTab_name = "getTab_name: " + tabs.get(i).getTab_name();
                                String getTab_id_1 = "getTab_id: " + tabs.get(i).getTab_id();
                            }

                            // The pager is rebuilt only when this is not a refresh. Old pages are
                            // removed before the new adapter is attached to the pager and tab
                            // strip.
                            if (!reloading) {
                                viewpager.removeAllViews();
                                //判断fragment来自底部导航栏还是module
                                FragmentManager fm;
                                // A fragment inside a module must host its pages with its child
                                // fragment manager; a standalone screen uses the fragment manager
                                // it belongs to.
                                if (fromModule) {
                                    fm = getChildFragmentManager();
                                } else {
                                    fm = getFragmentManager();
                                }
                                pagerAdapter = new ForumPlatePagerAdapter(fm, fid, subFids, typeId, tabs);
                                viewpager.setAdapter(pagerAdapter);
                                tabLayout.setViewPager(viewpager);
                                //设置缓存界面为2个
                                viewpager.setOffscreenPageLimit(2);
                                viewpager.setCurrentItem(0);
                                currentTab = 0;
                            }

                            //发送信息流数据
                            if (!reloading) {
                                ForumModuleList moduleList = new ForumModuleList();
                                moduleList.setCount(currentTab);
                                moduleList.getItems().addAll(data.getData().getFeed());
                                MyApplication.getBus().post(moduleList);
                            }

                            forumExt = ext.getForum();
                            if (forumExt != null) {
                                filterList = forumExt.getSort();
                                // The filter button appears only when sort options exist; the
                                // popup gets its data only on the first load.
                                if (filterList != null && filterList.size() > 0) {
                                    imv_filter.setVisibility(View.VISIBLE);
                                    if (!reloading) {
                                        filterPopup.setData(filterList);
                                    }
                                } else {
                                    imv_filter.setVisibility(View.GONE);
                                }

                                theme = forumExt.getType();
                                if (theme != null) {
                                    List<TypesBean> types = theme.getTypes();
                                    if (types != null && types.size() > 0) {
                                        // With a preset category, the matching type is selected
                                        // and its name becomes the title. For example, typeId 5
                                        // and types [3,5] give [全部,3,5] with 5 selected. If no
                                        // type matches, "全部" is selected and the board name is
                                        // shown.
                                        if (typeId > 0) {
                                            boolean hasDefaultType = false;
                                            for (TypesBean item : types) {
                                                if (item.getTypeid() == typeId) {
                                                    item.setSelect(true);
                                                    tv_forum_name.setText(item.getTypename() + "");
                                                    hasDefaultType = true;
                                                    break;
                                                }
                                            }
                                            TypesBean allBean = new TypesBean();
                                            allBean.setTypeid(0);
                                            allBean.setTypename("全部");
                                            allBean.setSelect(!hasDefaultType);
                                            // The insert changes theme's own list, so the "全部"
                                            // entry with id 0 also appears in the theme that the
                                            // publish button sends.
                                            types.add(0, allBean);
                                            if (!hasDefaultType) {
                                                tv_forum_name.setText(ext.getForum().getName() + "");
                                            }
                                        } else {
                                            // With no preset category, "全部" is inserted first and
                                            // selected.
                                            TypesBean myBean = new TypesBean();
                                            myBean.setTypeid(0);
                                            myBean.setTypename("全部");
                                            myBean.setSelect(true);
                                            types.add(0, myBean);
                                        }
                                        // typeList keeps its identity and only its contents
                                        // change, so forumPopup and the category handler keep
                                        // working on the same list.
                                        typeList.clear();
                                        typeList.addAll(types);
                                        // The arrow shows and the title becomes clickable only
                                        // when there are categories to pick.
                                        iv_forward.setVisibility(View.VISIBLE);
                                        tv_forum_name.setEnabled(true);
                                        forumPopup.setData(typeList);
                                    } else {
                                        iv_forward.setVisibility(View.GONE);
                                        tv_forum_name.setEnabled(false);
                                    }
                                }
                                sortType = forumExt.getIs_sort();
                            }

                            //分享组件
                            shareEntity = ext.getShare();

                            // Board info is bound last, after typeId has decided the title, so
                            // bindForumInfo changes the title only when no category is set.
                            if (forumExt != null) {
                                bindForumInfo(forumExt);
                            }
                        }
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable error, int id) {
                        // Shows the failure code and makes a tap on the failed view run the same
                        // load again with the current fid and typeId.
                        loadingView.showFailedCode(id);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadModuleData();
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int id) {
                        // A non-success result code is shown, and no retry listener is set in this
                        // branch.
                        loadingView.showFailedCode(data.getRet());
                    }
                });
    }

    /**
     * 绑定监听事件
     */
    public final void bindListeners() {
        // The back area hands control to the activity's back handling.
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login. A logged-in user who passes the
                // permission check goes to type selection when sortType is 1, and otherwise goes
                // straight to the publish screen.
                if (UserSession.getInstance().isLogin()) {
                    if (AppUtils.checkPermission(context, 1)) {
                        if(sortType == 1){
                            Intent intent = new Intent(context, SelectTypeActivity.class);
                            intent.putExtra("fname", forumName + "");
                            intent.putExtra("fid", fid + "");
                            context.startActivity(intent);
                        }else {
                            // Removes the first id-0 type, which is the "全部" entry loadModuleData
                            // inserted, so the publish screen gets only real categories.
                            if (theme != null) {
                                List<TypesBean> types = theme.getTypes();
                                if (types != null && types.size() > 0) {
                                    TypesBean defaultType = null;
                                    for (int i = 0; i < types.size(); i++) {
                                        TypesBean item = types.get(i);
                                        if (item.getTypeid() == 0) {
                                            defaultType = item;
                                            break;
                                        }
                                    }
                                    if (defaultType != null) {
                                        types.remove(defaultType);
                                    }
                                }
                            }
                            Intent intent = new Intent(context, ForumPublishActivity.class);
                            intent.putExtra("fname", forumName + "");
                            intent.putExtra("fid", fid + "");
                            // The theme object itself is passed with its types list, now without
                            // the id-0 entry.
                            intent.putExtra("ftheme", theme);
                            intent.putExtra("f_is_sort", sortType);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        rl_toolbar.setOnDoubleTapListener(new OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                // pagerAdapter is created only after the first successful load, so a double tap
                // before that point is ignored.
                if (pagerAdapter != null) {
                    pagerAdapter.refreshPage(viewpager.getCurrentItem());
                }
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marking a reload before the request keeps the response from rebuilding the pager
                // or posting the feed again; the pages are told to refresh through ForumPageState
                // for currentTab.
                reloading = true;
                loadModuleData();
                //刷新状态
                ForumPageState pageState = new ForumPageState();
                pageState.setPage(currentTab);
                MyApplication.getBus().post(pageState);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index 2 always hides the filter button. Any other page shows it when sort
                // options exist and moves the popup to that page, so selecting page 1 calls
                // setPosition(1).
                if (position != 2) {
                    if (filterList != null && filterList.size() > 0) {
                        imv_filter.setVisibility(View.VISIBLE);
                    }
                    filterPopup.setPosition(position);
                } else {
                    imv_filter.setVisibility(View.GONE);
                }
                // Recorded so a later refresh posts the page the user is on.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
    }

    /**
     * 初始化筛选popup
     */
    public final void initFilterPopup() {
        // Each call creates a new popup; the click listener and the dismiss listener both refer to
        // the current field.
        filterPopup = new ForumFilterPopup(getActivity());
        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //筛选
                // Toggles the filter popup and its icon tint; the mask is shown when the popup opens,
                // and the dismiss listener hides it and resets the state however the popup closes.
                if (filterOpen == false) {
                    // Opening tints the icon with the main theme color, shows the popup under the
                    // toolbar, and shows the mask over the content.
                    imv_filter.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_select), ConfigHelper.getColorMainInt(context)));
                    filterOpen = true;
                    filterPopup.showPopup(toolbar);
                    aml_layout.showMask();
                } else {
                    filterOpen = false;
                    imv_filter.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));
                    if (filterPopup != null) {
                        filterPopup.dismissPopup();
                    }
                }
            }
        });

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The mask is hidden only here, so closing by outside touch and closing by the
                // button both reset the mask, the flag and the icon.
                aml_layout.hideMask();
                filterOpen = false;
                imv_filter.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));
            }
        });
    }

    /**
     * 初始化板块popup
     */
    public final void initForumPopup() {
        // typeList is created here and filled only when a load returns categories.
        typeList = new ArrayList<>();
        forumPopup = new ForumPopup(getActivity());
        tv_forum_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and the arrow both open the same popup anchored to the title; the
                // isShowing check keeps a second tap from opening it again.
                if (!forumPopup.isShowing()) {
                    forumPopup.showPopup(tv_forum_name);
                }
            }
        });
        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forumPopup.isShowing()) {
                    forumPopup.showPopup(tv_forum_name);
                }
            }
        });
    }

    public void onEvent(UpdateUserInfoEvent event) {
        // Refreshes the tab bar when user info changes, just like the login event.
        refreshMainTabBar();
    }

    /**
     * 选中分类后更新选中状态和标题
     *
     * @param bean
     */
    public void onEvent(ForumCategoryItem bean) {
        // The event's count is compared with each type id. The match is selected and the rest are
        // cleared; id 0 shows the board name, and any other id shows the type name. For example,
        // count 5 selects type 5 and sets its name as the title.
        forumPopup.dismissPopup();
        try {
            for (int i = 0; i < typeList.size(); i++) {
                TypesBean typesBean = typeList.get(i);
                if (typesBean.getTypeid() == bean.getCount()) {
                    typesBean.setSelect(true);
                    if (typesBean.getTypeid() == 0) {
                        tv_forum_name.setText(forumName);
                    } else {
                        tv_forum_name.setText(typesBean.getTypename());
                    }
                } else {
                    typesBean.setSelect(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * fid 板块id
     * fromModule表明Fragment来源于module还是底部导航栏
     */
    public static ForumPlateFragment newInstance(String fid, boolean fromModule) {
        // The keys "fid" and "isFromModule" are the ones init reads from the arguments.
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putBoolean("isFromModule", fromModule);
        ForumPlateFragment fragment = new ForumPlateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 根据新的Intent重新加载板块
     */
    public void reloadFromIntent(Intent intent) {
        // Reads the same intent data as init for a new board, clears reloading so the pager is
        // rebuilt, and runs the same view, listener and load sequence. Bus registration and the
        // popups from init are kept. An intent without extras throws inside the try and is logged.
        try {
            this.postInDbId = intent.getLongExtra("post_in_db_id", -1L);
            PreferenceHelper.getInstance().putLong("fail_post_id", postInDbId);
            fromAllPlat = intent.getBooleanExtra("from_source_by_allplat", false);
            childPlatIndex = intent.getIntExtra("f_child_plat_index", -1);
            this.fid = intent.getStringExtra("fid");
            if (getActivity() != null) {
                getActivity().getIntent().getBooleanExtra("isGoToMain", false);
            }
            forumName = intent.getExtras().getString("FNAME", "");
            reloading = false;
            // An empty fid shows the empty view and sends no request.
            if (StringUtils.isEmpty(fid)) {
                loadingView.showEmptyDefault(false);
            } else {
                initViews();
                loadingView.showLoading(true);
                bindListeners();
                loadModuleData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(ForumModuleCache list) {
        // The bus sends ForumModuleCache when list data arrives, which ends the pull-to-refresh
        // spinner.
        srf_refresh.setRefreshing(false);
    }

    /**
     * 绑定板块信息
     *
     * @param entity
     */
    public void bindForumInfo(final InfoFlowForumExtEntity entity) {
        // A preset category keeps its name as the title; only the plain board view shows the board
        // name.
        if (typeId == 0) {
            tv_forum_name.setText(entity.getName());
        }
        forumName = entity.getName() + "";
        // The logo is kept as the share image fallback used in shareContent.
        forumLogo = entity.getLogo();
        // An isfavor of 0 shows the grey unselected icon; any other value shows the selected icon
        // in the main theme color.
        if (entity.getIsfavor() == 0) {
            imv_collect.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(context, R.color.color_666666)));
        } else {
            imv_collect.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(context)));
        }

        // Each load sets a new listener that holds the latest entity, replacing the one from the
        // previous load.
        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    // The action is the opposite of the current state: isfavor 0 sends 1 to
                    // favorite, and anything else sends 0 to remove.
                    int action = entity.getIsfavor() == 0 ? 1 : 0;
                    if (action == 1) {
                        progressDialog.setMessage("正在收藏...");
                    } else {
                        progressDialog.setMessage("正在取消收藏...");
                    }
                    toggleFavor(entity, action);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 收藏或者取消收藏
     */
    public final void toggleFavor(final InfoFlowForumExtEntity entity, final int action) {
        // The button stays disabled and the spinner stays up from onBefore until onAfter, so a
        // second tap cannot start another request meanwhile.
        favorApi.collectForum(entity.getFid() + "", action, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                imv_collect.setEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                imv_collect.setEnabled(true);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(SimpleReplyEntity data) {
                super.onSuccess(data);
                // Only a result code of 0 changes the state; any other code leaves the icon and
                // the entity as they were.
                if (data.getRet() == 0) {
                    String msg = "";
                    if (action == 0) {
                        // Updating the entity makes the next click on the same listener compute
                        // the opposite action.
                        entity.setIsfavor(0);
                        imv_collect.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(context, R.color.color_666666)));
                        msg = "取消收藏成功";
                    } else {
                        entity.setIsfavor(1);
                        imv_collect.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected), ConfigHelper.getColorMainInt(context)));
                        msg = "收藏成功";
                    }
                    //发送收藏状态事件
                    int fid = entity.getFid();
                    String name = entity.getName();
                    String logo = entity.getLogo();
                    // The event carries the action as count, fromAllPlat as checked, the board id
                    // as limit, and the name and logo as hint and label; position is set only for
                    // an all-boards source.
                    ForumFavorEvent favorEvent = new ForumFavorEvent();
                    favorEvent.setCount(action);
                    favorEvent.setChecked(fromAllPlat);
                    favorEvent.setLimit(fid);
                    favorEvent.setHint(name);
                    favorEvent.setLabel(logo);
                    if (fromAllPlat) {
                        favorEvent.setPosition(childPlatIndex);
                    }

                    // The app-wide follow state is updated before the event is posted and the
                    // toast is shown.
                    MyApplication.followForumPlate(fid + "", action);
                    MyApplication.getBus().post(favorEvent);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
