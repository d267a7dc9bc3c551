/*
 * Drives the home screen's column pager. It fetches a column list from the server, merges it with
 * columns cached in the local database, builds one child fragment per column keyed by column id,
 * and shows the pages in a ViewPager tied to a TabLayout. init registers on the bus, wires the
 * views and listeners, then starts the load, so the view fields must be bound before it runs. A
 * cross button opens and closes a channel popup for arranging columns. The popup answers through
 * bus events that rebuild the pages and close it again.
 */
package com.galdetor.forum.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.cmd.UpdateUserInfoEvent;
import com.galdetor.forum.entity.column.HomeColumnsEntity;
import com.galdetor.forum.fragment.adapter.HomeColumnPagerAdapter;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.NoHScrollFixedViewPager;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import app.common.log.Logger;
import common.storage.PreferenceHelper;
import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import lib.app.core.event.NameEvent;
import app.state.PairState;
import app.state.ColumnState;
import app.state.RefreshEvent2;
import app.state.LoginStateEvent;
import app.forum.core.util.StringUtils;
import lib.app.core.util.ColumnFragmentFactory;
import lib.app.core.db.ColumnDbManager;
import lib.app.core.widget.popup.ChannelPopupWindow;
import lib.app.core.widget.listener.OnCenterDoubleClickListener;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

/**
 * Acts as the cross button's open/close listener and the pager's page listener. The public onEvent
 * and onEventMainThread methods are the bus callbacks.
 */
public class HomeFragment extends BaseHomeFragment implements CrossAnimationButton.OnStateChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Creates the fragment and attaches the caller's bundle through setArguments, so the values
     * are still there when the system recreates the fragment.
     */
    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onFirstUserVisible() {

    }

    /**
     * View fields are set by HomeFragment_ViewBinding and set back to null by its unbind.
     */
    public NoHScrollFixedViewPager viewPager;
    public TabLayout tabLayout;
    public RelativeLayout rlTab;
    public CrossAnimationButton crossButton;
    public RelativeLayout rl_channel;
    public Button btn_edit;
    public FrameLayout rlTabRight;
    public TextView tv_recommend;
    public TextView tv_msg;
    public MainTabBar mainTabBar;

    /**
     * True from onCrossOpen until onCrossClose; the tab bar's touch listener in applySkin reads it
     * to close the popup on a tap.
     */
    public boolean isChannelShowing;
    /**
     * Title of the last ColumnState event, or "click_close" when the popup closed without one; it
     * decides whether onCrossClose posts a NameEvent and whether the ColumnState handler clicks
     * the cross button.
     */
    public String closeReason;
    /**
     * Set only by the PairState handler. The edit button posts the opposite state, so each click
     * flips this flag through a bus round trip.
     */
    public boolean isEditFinished = false;
    public ApiLoader<HomeColumnsEntity> columnsRequester;
    public HomeColumnsEntity columnsEntity = new HomeColumnsEntity();
    /**
     * Ordered columns the pager shows: addColumns puts topped columns in front and recommended
     * ones behind, and createDefaultColumns appends its single column.
     */
    public List<ColumnEditEntity> columnEditList = new ArrayList<>();
    public ChannelPopupWindow channelPopup;
    public HomeColumnPagerAdapter pagerAdapter;
    /**
     * Child fragments keyed by col_id, filled by buildFragments, pruned by the ColumnState handler
     * and handed to the channel popup on each open.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public final void refreshTabBar() {
        // mainTabBar is null after unbind, and bus events or onResume can still arrive, so the
        // call is guarded.
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so bus delivery stops once the fragment
        // is gone.
        MyApplication.getBus().register(this);
        columnsRequester = new ApiLoader<>();
        initViews();
        refreshTabBar();
        loadColumns();
    }


    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        Logger.log("onDestroy", "onDestroy_HomeFragment");
        // pagerAdapter is only created in initViews, so it is null if init never ran.
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
        super.onDestroy();
    }

    public void onEvent(UpdateUserInfoEvent event) {
        refreshTabBar();
    }


    public void onEventMainThread(LoginStateEvent event) {
        refreshTabBar();
    }


    @Override
    public void onPageSelected(int position) {
        Logger.log("onPageSelected====>" + position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume", "onResume_HomeFragment");
        refreshTabBar();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void scrollToTopAndRefresh() {
        // Reached from a double click on the tab bar's centre (see applySkin) and asks the adapter
        // to refresh the visible page.
        pagerAdapter.refreshPage(viewPager.getCurrentItem());
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // Both may be missing before initViews or after unbind, in which case the call does
        // nothing.
        if (pagerAdapter == null || viewPager == null) {
            return;
        }
        pagerAdapter.reloadPage(viewPager.getCurrentItem());
    }

    public final int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }


    public Fragment getCurrentFragment() {
        return pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    public boolean isChannelShowing() {
        return isChannelShowing;
    }

    public final void requestColumns() {
        // Success takes the server list, merges it with the cache and shows it; failure falls back
        // to whatever columns the local database holds.
        columnsRequester.request(new BaseResultCallback<HomeColumnsEntity>() {
            @Override
            public void onError(HttpRequest request, Exception e, int state) {
                try {

                    // Offline path: only when at least one of the three cached groups has rows is
                    // a page shown; otherwise the failure view appears with the request state.
                    List<ColumnEditEntity> topped = ColumnDbManager.queryTopped();
                    List<ColumnEditEntity> recommend = ColumnDbManager.queryRecommend();
                    List<ColumnEditEntity> others = ColumnDbManager.queryOthers();
                    if ((topped != null && topped.size() > 0) || (recommend != null && recommend.size() > 0) || (others != null && others.size() > 0)) {
                        // 隐藏loading文字
                        loadingView.reset();
                        // The flag comes from the last successful response. A value of 1 shows the
                        // cached topped and recommended columns as tabs; anything else shows the
                        // single default page with the tab row hidden.
                        if (PreferenceHelper.getInstance().getInt("is_open_columns", 0) == 1) {
                            // 显示本地数据库
                            HomeColumnsEntity columns = new HomeColumnsEntity();
                            HomeColumnsEntity.DataEntity dataEntity = new HomeColumnsEntity.DataEntity();
                            dataEntity.setTopped(topped);
                            dataEntity.setRecommend(recommend);
                            dataEntity.setOthers(others);
                            columns.setData(dataEntity);

                            setColumnsEntity(columns);
                            // Only topped and recommended columns become pages; "others" stays in
                            // columnsEntity for the channel popup.
                            addColumns(columns.getData().getTopped(), columns.getData().getRecommend(), 0);
                        } else {
                            rlTab.setVisibility(View.GONE);
                            setColumnsEntity(createDefaultColumns());
                            showPage(0);
                        }
                    } else {
                        // 三个数据库都没有数据,显示错误占位图
                        loadingView.showFailedCodeWithTitle(true, state);
                    }
                } catch (Exception e1) {
                    // Any exception here is only printed, so the loading view stays as it was.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(HomeColumnsEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    if (result.getData() != null) {
                        // Saved so the offline path in onError knows whether custom columns were
                        // switched on.
                        PreferenceHelper.getInstance().putInt("is_open_columns", result.getData().getIs_open());
                    }

                    if (result.getData() != null) {
                        // Drops columns of unknown type from the result's own lists before they
                        // are cached or shown.
                        filterColumns(result);
                    }
                    // Missing data or is_open other than 1 means no custom columns: one default
                    // page and no tab row.
                    if (null == result.getData() || result.getData().getIs_open() != 1) {
                        rlTab.setVisibility(View.GONE);
                        // 没有自定义栏目时一个首页
                        setColumnsEntity(createDefaultColumns());
                        showPage(0);
                    } else {
                        // 查询本地数据库
                        List<ColumnEditEntity> all = ColumnDbManager.queryAll();
                        // An empty cache means nothing to merge with, so the server lists are
                        // shown and saved as they are.
                        if (all.size() == 0) {
                            rlTab.setVisibility(View.VISIBLE);
                            // 数据库没有缓存数据，用接口返回的数据
                            setColumnsEntity(result);
                            ColumnDbManager.save(columnsEntity);
                        } else {
                            // With a cache, the server lists are merged with the user's stored
                            // order and deletions before being shown and saved again.
                            List<ColumnEditEntity> recommend = ColumnDbManager.queryRecommend();
                            List<ColumnEditEntity> othersDB = ColumnDbManager.queryOthers();
                            Logger.log("本地数据库推荐栏目数学====>" + recommend.size());


                            List<ColumnEditEntity> toppedRet = result.getData().getTopped();
                            List<ColumnEditEntity> recommendRet = result.getData().getRecommend();
                            List<ColumnEditEntity> OthersRet = result.getData().getOthers();
                            List<ColumnEditEntity> recommendTemp = new ArrayList<>();
                            List<ColumnEditEntity> recommendFinish = new ArrayList<>();
                            List<ColumnEditEntity> OthersFinish = new ArrayList<>();
                            // 是否编辑过
                            boolean edit = PreferenceHelper.getInstance().getBoolean("is_column_edit", false);
                            // Edited path, with an example. The cache recommends [A,B]; the server
                            // recommends [B,C], has others [A,D] and topped []. A sits in the
                            // server's others, so it is flagged recommended and kept; B is kept,
                            // giving [A,B]. C is new and appended, giving [A,B,C], unless the
                            // cache's others hold C marked deleted, in which case C goes to others
                            // flagged deleted. The others list ends as [D].
                            if (edit) {
                                //接口没有已经添加置顶的栏目
                                for (int i = 0; i < recommend.size(); i++) {
                                    ColumnEditEntity entity = recommend.get(i);
                                    // Cached recommendations keep their order only when the server
                                    // still offers them and has not topped them.
                                    if ((recommendRet.contains(entity) || OthersRet.contains(entity)) && !toppedRet.contains(entity)) {
                                        if (recommendRet.contains(entity)) {
                                            for (int j = 0; j < recommendRet.size(); j++) {
                                                if (recommendRet.get(j).equals(entity)) {
                                                    recommendTemp.add(recommendRet.get(j));
                                                }
                                            }
                                        } else if (OthersRet.contains(entity)) {
                                            for (int j = 0; j < OthersRet.size(); j++) {
                                                if (OthersRet.get(j).equals(entity)) {
                                                    OthersRet.get(j).setIs_recommend(1);
                                                    recommendTemp.add(OthersRet.get(j));
                                                }
                                            }
                                        }
                                    }

                                }
                                // Server recommendations not placed yet are appended after the
                                // user's order. Those the user deleted, as marked in the cached
                                // others, move to the others list with is_recommend 0 and
                                // is_delete set.
                                for (int i = 0; i < recommendRet.size(); i++) {
                                    ColumnEditEntity entity = recommendRet.get(i);
                                    if (!recommendTemp.contains(entity)) {
                                        // 把接口多出来的先保留.
                                        if (othersDB.contains(entity)) {
                                            int index = othersDB.indexOf(entity);
                                            ColumnEditEntity entity1 = othersDB.get(index);
                                            // 是否被删除
                                            if (entity1.is_delete()) {
                                                entity.setIs_recommend(0);
                                                entity.setIs_delete(true);
                                                recommendFinish.add(entity);
                                            } else {
                                                recommendTemp.add(entity);
                                            }
                                        } else {
                                            recommendTemp.add(entity);
                                        }
                                    }
                                }
                                recommendRet = recommendTemp;
                                // Every remaining server column not already placed becomes an
                                // "other", carrying over the cached deletion flag. Deleted
                                // recommendations added just above come first.
                                for (int i = 0; i < OthersRet.size(); i++) {
                                    ColumnEditEntity entity = OthersRet.get(i);
                                    if (!recommendFinish.contains(entity)&&!recommendTemp.contains(entity)) {
                                        if (othersDB.contains(entity)) {
                                            int index = othersDB.indexOf(entity);
                                            ColumnEditEntity entity1 = othersDB.get(index);
                                            if (entity1.is_delete()) {
                                                entity.setIs_recommend(0);
                                                entity.setIs_delete(true);

                                            }
                                        }
                                        recommendFinish.add(entity);
                                    }
                                }

                                OthersRet = recommendFinish;
                            } else {
                                // Never edited: the server's recommended order is used as is, and
                                // others only drop entries that are also recommended, keeping
                                // cached deletion flags.
                                for (int i = 0; i < OthersRet.size(); i++) {
                                    ColumnEditEntity entity = OthersRet.get(i);
                                    if (!recommendFinish.contains(entity) && !recommendRet.contains(entity)) {
                                        if (othersDB.contains(entity)) {
                                            int index = othersDB.indexOf(entity);
                                            ColumnEditEntity entity1 = othersDB.get(index);
                                            if (entity1.is_delete()) {
                                                entity.setIs_recommend(0);
                                                entity.setIs_delete(true);
                                            }
                                        }
                                        OthersFinish.add(entity);
                                    }
                                }
                                OthersRet = OthersFinish;
                            }
                            // The cache is cleared and rewritten with the merged lists, so the
                            // next launch merges against this result.
                            ColumnDbManager.clear();
                            result.getData().setTopped(toppedRet);
                            result.getData().setRecommend(recommendRet);
                            result.getData().setOthers(OthersRet);
                            setColumnsEntity(result);
                            ColumnDbManager.save(result);
                        }
                        // Pages are built from topped plus recommended columns and the first page
                        // is selected.
                        addColumns(columnsEntity.getData().getTopped(), columnsEntity.getData().getRecommend(), 0);
                    }
                    // Reset only if the loading view is still showing loading.
                    if (loadingView.isLoading()) {
                        loadingView.reset();
                    }
                } else {
                    // A non-zero ret is treated as failure, and the failure view shows that code.
                    loadingView.showFailedCodeWithTitle(true, result.getRet());
                }
            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Also the retry action behind the failure view's click listener set in initViews.
     */
    public final void loadColumns() {
        //显示loading图片
        if (loadingView != null) {
            loadingView.showLoadingLogo(true);
        }
        requestColumns();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {

        rlTabRight.setEnabled(false);
        // Posts the state the button should switch to. The PairState handler then sets the flag
        // and label, so while the finish label shows a click posts EDIT, and otherwise it posts
        // FINISH.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditFinished) {
                    MyApplication.getBus().post(new PairState("BUTTON", "EDIT"));
                } else {
                    // 当前是编辑
                    MyApplication.getBus().post(new PairState("BUTTON", "FINISH"));
                }
            }
        });
        crossButton.setCrossButtonStateChangeListener(this);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadColumns();
            }
        });
        //加载视图
        pagerAdapter = new HomeColumnPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // setupWithViewPager installs its own tab listener; clearing it first lets the listener
        // below switch pages without the smooth scroll animation.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 生成一个默认的首页和默认条目
     */
    public final HomeColumnsEntity createDefaultColumns() {
        // Builds one recommended column with col_id 1 and col_type 1 and sets is_open to 0. The
        // column is also appended to columnEditList so that showPage builds a page for it. The
        // local variable shadows the field.
        HomeColumnsEntity columnsEntity = new HomeColumnsEntity();
        List<ColumnEditEntity> recommend = new ArrayList<>();
        ColumnEditEntity column = new ColumnEditEntity();
        column.setCol_name("首页");
        column.setCol_id(1);
        column.setCol_type(1);
        recommend.add(column);
        HomeColumnsEntity.DataEntity data = new HomeColumnsEntity.DataEntity();
        data.setRecommend(recommend);
        data.setIs_open(0);
        columnsEntity.setData(data);
        columnEditList.add(column);
        return columnsEntity;
    }

    public void setColumnsEntity(HomeColumnsEntity columnsEntity) {
        this.columnsEntity = columnsEntity;
    }

    @Override
    public void onCrossOpen() {
        // The tab bar intercepts its events while the popup is open; onCrossClose undoes this.
        mainTabBar.setIsInterceptEvent(true);

        // Cleared so a close with no ColumnState event is treated as "click_close".
        closeReason = null;
        if (columnsEntity != null) {
            // The popup is created once and refreshed with the current columns and fragments on
            // every open.
            if (channelPopup == null) {
                channelPopup = new ChannelPopupWindow(getActivity());
            }
            channelPopup.update(columnsEntity, columnEditList, fragments);
        }
        channelPopup.show(rlTab, getCurrentPosition(), pagerAdapter);
        isChannelShowing = true;
        isEditFinished = false;
        btn_edit.setText("编辑");
        // Fades the channel bar in over 250 ms.
        rl_channel.setAnimation(createShowAnimation(context));
        rl_channel.setVisibility(View.VISIBLE);
        btn_edit.setClickable(true);
        rl_channel.setClickable(true);
    }

    @Override
    public void onCrossClose() {
        mainTabBar.setIsInterceptEvent(false);


        // Fades the channel bar out over 250 ms.
        rl_channel.setAnimation(createHideAnimation(context));
        rl_channel.setVisibility(View.GONE);
        // No reason set means the user closed the popup directly.
        if (StringUtils.isEmpty(closeReason)) {
            closeReason = "click_close";
        }
        // A NameEvent carrying "click_close" is posted for every close except back presses and
        // item picks.
        if (!"click_back".equals(closeReason) && !"click_item".equals(closeReason)) {
            MyApplication.getBus().post(new NameEvent("click_close"));
        }
        isChannelShowing = false;
        btn_edit.setClickable(false);
        rl_channel.setClickable(false);
        // The ColumnState handler disables the cross button on "click_item"; it is enabled again
        // only once the popup is dismissed.
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                crossButton.setEnabled(true);
            }
        });
    }

    public void onEventMainThread(RefreshEvent2 event) {
        refreshTabBar();
    }

    public final void showPage(int position) {
        // Builds a fragment for each entry in columnEditList, hands the pages to the adapter, then
        // scrolls smoothly to the given page.
        pagerAdapter.updatePages(buildFragments(columnEditList), columnEditList);
        viewPager.setCurrentItem(position, true);
    }

    public void onEventMainThread(PairState event) {
        // Any second value other than "FINISH" is handled as EDIT.
        if ("FINISH".equals(event.getSecond())) {
            // 完成
            isEditFinished = true;
            btn_edit.setText("完成");
        } else {
            // 编辑
            isEditFinished = false;
            btn_edit.setText("编辑");
        }
    }

    /**
     * 检测栏目集合，筛掉无法识别的栏目类型
     */
    public final HomeColumnsEntity filterColumns(HomeColumnsEntity columns) {
        // Keeps only entries whose col_type is in ColumnEditEntity.allTypes, in their original
        // order; a null group becomes an empty list. It changes and returns the same object, and
        // getData() must not be null.
        List<ColumnEditEntity> topped = new ArrayList<>();
        List<ColumnEditEntity> recommend = new ArrayList<>();
        List<ColumnEditEntity> others = new ArrayList<>();


        if (columns.getData().getTopped() != null) {
            for (int i = 0; i < columns.getData().getTopped().size(); i++) {
                ColumnEditEntity column = columns.getData().getTopped().get(i);
                if (ColumnEditEntity.allTypes.contains(column.getCol_type())) {
                    topped.add(column);
                }
            }
        }

        if (columns.getData().getRecommend() != null) {
            for (int i = 0; i < columns.getData().getRecommend().size(); i++) {
                ColumnEditEntity column = columns.getData().getRecommend().get(i);
                if (ColumnEditEntity.allTypes.contains(column.getCol_type())) {
                    recommend.add(column);
                }
            }
        }

        if (columns.getData().getOthers() != null) {
            for (int i = 0; i < columns.getData().getOthers().size(); i++) {
                ColumnEditEntity column = columns.getData().getOthers().get(i);
                if (ColumnEditEntity.allTypes.contains(column.getCol_type())) {
                    others.add(column);
                }
            }
        }


        columns.getData().setTopped(topped);
        columns.getData().setRecommend(recommend);
        columns.getData().setOthers(others);

        return columns;
    }

    public final void addColumns(List<ColumnEditEntity> topped, List<ColumnEditEntity> recommend, int position) {
        // Topped columns go in front of whatever the list already holds, and recommended ones at
        // the end; showPage then rebuilds the pages from the whole list.
        columnEditList.addAll(0, topped);
        columnEditList.addAll(recommend);
        showPage(position);
    }

    public final SparseArray<Fragment> buildFragments(List<ColumnEditEntity> columns) {
        // Creates a new fragment for every column and replaces any earlier one under the same
        // col_id; keys for ids not in the list stay in the array. A null list returns null and
        // leaves the array alone.
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                ColumnEditEntity temp = columns.get(i);
                fragments.put(columns.get(i).getCol_id(), ColumnFragmentFactory.create(temp.getCol_type(), temp.getCol_id(), temp.getCol_name(), temp.getCol_extra()));
            }
            return fragments;
        }

        return null;
    }

    public final Animation createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // fillAfter keeps the last alpha value after the 250 ms fade ends.
        set.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(250L);
        set.addAnimation(alphaAnimation);
        return set;
    }

    public final Animation createHideAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(250L);
        set.addAnimation(alphaAnimation);
        return set;
    }

    @Override
    public void applySkin(Module module) {
        // Applies the skin module to the tab bar and sets its listeners: a double click on the
        // centre refreshes the current page.
        mainTabBar.bindModule(module);
        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                scrollToTopAndRefresh();
            }
        });
        mainTabBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the popup shows, a touch-down on the tab bar clicks the cross button to
                // close it and consumes the touch.
                if (crossButton != null && isChannelShowing && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    crossButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Result from the channel popup: the new columns, the page to show, whether columns were
     * edited, and the reason the popup closed.
     */
    public void onEventMainThread(ColumnState event) {
        Logger.log("HomeFragment", "收到ColumnResult2Event");
        HomeColumnsEntity columnsEntity = event.getColumn();
        List<ColumnEditEntity> result = event.getColumns();
        closeReason = event.getTitle();
        if ("click_item".equals(closeReason)) {
            // The cross button is disabled after an item pick until the popup's dismiss listener,
            // set in onCrossClose, enables it again.
            crossButton.setEnabled(false);
        }
        boolean neednotify = false;
        // Pages are rebuilt only when columns were edited or the chosen page differs from the
        // current one. For example, if page 2 is current, index 2 comes in and isSelected is
        // false, nothing is rebuilt.
        if (event.isSelected() || viewPager.getCurrentItem() == event.getIndex()) {
            neednotify = false;
        } else {
            neednotify = true;
        }
        // 没换位置不刷新

        Logger.log("onEventMainThread", "viewPager.getCurrentItem()==>" + viewPager.getCurrentItem() + "         event.getCurrentPosition()==>" + event.getIndex() + "   neednotify==>" + neednotify + "   event.isEdit==>" + event.isSelected());

        if (neednotify || event.isSelected()) {
            if (columnsEntity == null) {
                // The early return also skips the closing click at the end.
                return;
            }
            setColumnsEntity(columnsEntity);
            if (fragments != null && result != null) {
                // 倒序遍历，删除后前面的下标不变
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    boolean contain = false;
                    int key = fragments.keyAt(i);
                    for (int j = 0; j < result.size(); j++) {
                        ColumnEditEntity entity = result.get(j);
                        if (entity.getCol_id() == key) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        Logger.log("onEventMainThread", "不包含" + key + "的fragment");
                        fragments.remove(key);
                    }
                }
            }

            Logger.log("onEventMainThread", "mFragments.size==>" + fragments.size());
            Logger.log("onEventMainThread", "event.getCurrentPosition()==>" + event.getIndex());
            pagerAdapter.updatePages(fragments, result);
            // The pager is moved first and the tab then selected at the same index, keeping the
            // two in step.
            viewPager.setCurrentItem(event.getIndex());
            tabLayout.getTabAt(event.getIndex()).select();
        }
        // For any reason other than "click_close", the cross button is clicked to close the popup.
        if (!"click_close".equals(closeReason)) {
            crossButton.performClick();
        }
    }

}
