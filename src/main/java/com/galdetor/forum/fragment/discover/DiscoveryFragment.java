/*
 * Shows the Discover tab: it fetches a module layout from DiscoverApi.getSiteDiscover and renders
 * it in a RecyclerView through InfoFlowDelegateAdapter, with a loading view and pull-to-refresh.
 * init registers on the app bus, shows the loading logo, sets up the list, refreshes the tab bar
 * and starts the first load. Pull-to-refresh, login and refresh events, a double tap on the tab
 * bar centre, a tap on the failed or empty view, and both scroll-to-top methods all end in
 * loadData. On success, loadData replaces every module in the adapter. Item taps are watched
 * without being consumed and reported through logDiscover. initRecyclerView uses recyclerView,
 * swipeRefreshLayout and mainTabBar directly, so they must already be set, as
 * DiscoveryFragment_ViewBinding sets them, when init runs.
 */
package com.galdetor.forum.fragment.discover;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.activity.photo.CaptureActivity;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.cmd.UpdateUserInfoEvent;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.wedgit.LoadingView;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.galdetor.forum.wedgit.QFSwipeRefreshLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.network.api.DiscoverApi;
import app.forum.api.ApiLoader;
import app.state.LoginStateEvent;
import app.state.RefreshEvent2;
import lib.app.core.widget.listener.OnCenterDoubleClickListener;
import common.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoveryFragment extends BaseHomeFragment {

    /**
     * Kept in a field so bus events can start the same reload as the pull gesture; it stays null
     * until initRecyclerView runs.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    public QFSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public MainTabBar mainTabBar;
    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onFirstUserVisible() {
    }


    @Override
    public void init() {
        ButterKnife.bind(getActivity());
        // The onEvent and onEventMainThread methods below receive bus events from here on, until
        // onDestroy unregisters the fragment.
        MyApplication.getBus().register(this);
        try{
            // The loading view is created here if none exists yet; any exception is only printed,
            // so init still goes on to set up the list and load.
            if (loadingView == null) {
                loadingView = new LoadingView(getActivity());
            }
            loadingView.showLoadingLogo(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        new ApiLoader<>();
        initRecyclerView();
        refreshTabBar();
        loadData();
    }


    @Override
    public void clearCache() {
    }

    public void onEvent(UpdateUserInfoEvent event) {
        refreshTabBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onEventMainThread(LoginStateEvent event) {
        refreshTabBar();
        // refreshListener is set only in initRecyclerView, so an event that arrives earlier
        // refreshes just the tab bar and skips the reload.
        if(refreshListener != null){
            loadingView.showLoadingLogo(true);
            refreshListener.onRefresh();
        }
    }

    public void onEventMainThread(RefreshEvent2 event) {
        if(refreshListener != null){
            loadingView.showLoadingLogo(true);
            refreshListener.onRefresh();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. When it is granted, CaptureActivity opens with
        // type 0; otherwise a toast says the action cannot run without permission.
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void applySkin(Module module) {
        if(mainTabBar!=null){
            mainTabBar.bindModule(module);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab bar is refreshed on every resume, not only on the first.
        refreshTabBar();
    }


    @Override
    public void scrollToTopAndRefresh() {
        if(recyclerView!=null){
            recyclerView.scrollToPosition(0);
            // When a refresh is already showing, nothing is scheduled, so repeated calls do not
            // stack loads. Otherwise the spinner shows at once and the load starts 1000 ms later.
            if(!swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        }
    }


    public final void loadData() {
        DiscoverApi api = RetrofitClient.create(DiscoverApi.class);
        // onAfter stops the spinner. onSuc with ret 0 replaces the modules. A failure, or any
        // other ret code, puts the loading view into its failed state with that code, so the user
        // can tap it to retry.
        api.getSiteDiscover().enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                try{
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        //重新刷新完成
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int ret) {
                loadingView.showFailedCodeWithTitle(true,ret);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                try{
                    if(entity.getRet() == 0){
                        if(loadingView.isLoading()){
                            loadingView.reset();
                        }
                        // The list is cleared before the new data is appended, so a reload
                        // replaces the modules instead of adding to them.
                        adapter.clearModules();
                        adapter.appendDataEntity(entity.getData());
                    }else{
                        loadingView.showFailedCodeWithTitle(true,entity.getRet());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> body, int ret) {
                // The failed state shows the ret code taken from the response body.
                loadingView.showFailedCodeWithTitle(true,body.getRet());
            }
        });
    }


    public final void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        };
        // The adapter shares the RecyclerView's recycled view pool and the same layout manager
        // that is set on the list below.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        // The divider is built from the adapter's module list, which loadData clears and refills
        // on each success.
        recyclerView.addItemDecoration(new ModuleDivider(context,adapter.getModuleList()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findLastVisibleItemPosition();
            }
        });


        // A tap on an item is logged before the item opens its screen.
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    logTap(recyclerView.getChildAdapterPosition(child));
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The detector only watches the touch stream. Returning false means the
                // RecyclerView never intercepts, so items still get their own taps.
                taps.onTouchEvent(e);
                return false;
            }
        });

        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                scrollToTopAndRefresh();
            }
        });

        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingLogo(true);
                loadData();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoadingLogo(true);
                loadData();
            }
        });
    }


    /** Logs (log/discover) the tap on the list's item at position: its id (a post's, an entrance's), action 1. */
    public final void logTap(int position) {
        // The adapter position is mapped to a module by subtracting each module's item count in
        // turn. For example, with modules of 3 and 5 items, position 4 is not below 3 and becomes
        // 1; 1 is below 5, so the second module is used with local index 1.
        for (QfModuleAdapter module : adapter.getModuleList()) {
            if (position < module.getItemCount()) {
                Object data = module.getModuleData();
                // A list entity gives its own id and an icon entrance gives the id of its item at
                // the local index; any other module data gives 0.
                int id = data instanceof InfoFlowListEntity ? ((InfoFlowListEntity) data).getId()
                        : data instanceof InfoFlowIconEntranceEntity ? ((InfoFlowIconEntranceEntity) data).getItems().get(position).getId() : 0;
                // The response and any failure are ignored, and only the first matching module is
                // logged. A position past every module logs nothing.
                RetrofitClient.create(DiscoverApi.class).logDiscover(id, 1).enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                    }
                });
                return;
            }
            position -= module.getItemCount();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // Unlike scrollToTopAndRefresh, this also checks the refresh layout for null and scrolls
        // smoothly, but it uses the same 1000 ms delayed load.
        if (recyclerView != null && swipeRefreshLayout != null) {
            recyclerView.smoothScrollToPosition(0);
            if(!swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }

        }
    }

    public static DiscoveryFragment newInstance(Bundle arg) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(arg);
        return fragment;
    }
    public final void refreshTabBar(){
        // The null check lets onResume and bus events call this before the tab bar is bound.
        if(mainTabBar!=null){
            mainTabBar.refresh();
        }
    }
}
