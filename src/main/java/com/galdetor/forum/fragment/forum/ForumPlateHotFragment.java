/*
 * Shows a paged forum feed in a RecyclerView laid out by VirtualLayoutManager and filled by
 * ForumPlateDelegateAdapter. The feed comes from ForumApi.getForumIndexSorted, using the fid and
 * typeid read from the fragment arguments. init builds the list, loads page 1, and adds a scroll
 * listener that raises page and calls loadData again once the last item is on screen while
 * scrolling is idle. Bus events either reset page to 1 and reload, or scroll to the top.
 * releaseAdapter frees ad views that hold a loaded ad, both before a reload and on destroy.
 */
package com.galdetor.forum.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.ForumPlateDelegateAdapter;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import app.net.http.HttpRequest;
import app.forum.state.ForumCategoryItem;
import app.forum.state.ForumIdHolder;
import app.forum.state.ForumModuleCache;
import app.forum.state.ForumPageState;
import app.js.upload.GdtAdLoader;
import app.network.api.ForumApi;
import common.net.RetrofitClient;
import retrofit2.Call;

public class ForumPlateHotFragment extends BaseFragment {


    /**
     * Forum id read from the "fid" argument and sent with every request.
     */
    public String fid;

    public ForumPlateDelegateAdapter adapter;

    public RecyclerView rv_content;

    /**
     * 1-based page that the next request asks for; each full reload sets it back to 1.
     */
    public int page = 1;

    public ForumApi api = RetrofitClient.create(ForumApi.class);

    /**
     * Category sent with each request: -1 when the arguments hold no "typeid", and replaced by the
     * count of a ForumCategoryItem event.
     */
    public int typeId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    public void init() {
        // Guarded because the bus may already hold this fragment, and registering twice would
        // throw.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // getArguments must return a bundle here, since it is read without a check.
        Bundle mBundleBody = getArguments();
        fid = mBundleBody.getString("fid");
        typeId = mBundleBody.getInt("typeid", -1);
        // The adapter has to exist before loadData runs, because the callbacks write to it.
        initRecyclerView();
        loadData();
        addLoadMoreListener();

    }
    public final void loadData() {
        // The fourth argument is 3 here, with filter type 0 and a null keyword. The callbacks read
        // page when the response arrives, not when the request was sent.
        api.getForumIndexSorted(page, typeId, fid, 3, 0, null).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> result) {
                if (result.getData().getFeed() != null && result.getData().getFeed().size() > 0) {
                    adapter.setFooterState(1104);
                    // A page 1 result clears the old modules so that a reload replaces the list;
                    // later pages append.
                    if (page == 1) {
                        adapter.clearModules();
                        adapter.addItems(result.getData().getFeed());
                    } else {
                        adapter.addItems(result.getData().getFeed());
                    }
                } else {
                    // A null or empty feed leaves the list unchanged and only sets footer state
                    // 1105.
                    adapter.setFooterState(1105);
                }
                // ForumModuleCache is posted after each success and each onOtherRet result, but
                // not after a network failure.
                ForumModuleCache error = new ForumModuleCache();
                MyApplication.getBus().post(error);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int httpCode) {
                // A failed load-more lowers page again and frees the footer, so the next scroll
                // asks for the same page.
                if (page > 1) {
                    page--;
                    adapter.setFooterState(1104);
                }
                // The retry click reruns loadData with the current page, which onFail has already
                // lowered after a failed load-more.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> result, int apiCode) {
                // A non-success API code sets footer state 3 and keeps the list as it is.
                adapter.setFooterState(3);
                ForumModuleCache error = new ForumModuleCache();
                MyApplication.getBus().post(error);
            }


            @Override
            public void onAfter() {
            }
        });
    }

    public VirtualLayoutManager layoutManager;

    public final void initRecyclerView() {
        new HttpRequest<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        adapter = new ForumPlateDelegateAdapter(context, rv_content.getRecycledViewPool(), layoutManager);
        rv_content.addItemDecoration(new ModuleDivider(context, adapter.getModuleList()));
        rv_content.setAdapter(adapter);
        adapter.setType(2);

    }

    /**
     * Jumps to item 20 first when the list is far down, so the smooth scroll animates over at most
     * 20 items. With item 150 first visible, it jumps to 20 and then animates to 0.
     */
    public void scrollToTop() {
        if (rv_content == null) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() > 20) {
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    public final void addLoadMoreListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Refreshed on every scroll so the idle check below sees the latest last visible
            // position.
            public int lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
                // Fires only when scrolling stops with the final adapter item on screen. With 30
                // items, the last visible position must be 29.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                    if (adapter.hasMore()) {
                        // Page is raised before the request, and a failed request lowers it
                        // again.
                        page++;
                        //设置状态为正在加载
                        adapter.setFooterState(1103);
                        //请求更多数据
                        loadData();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ad views held by the list are released before the fragment leaves the bus.
        releaseAdapter(adapter);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ForumIdHolder forumTabIdHolder) {
        // Only id 2 scrolls this list; other ids are ignored.
        if (forumTabIdHolder.getForumId() == 2) {
            scrollToTop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getBus().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();

        // With the fragment off the bus while paused, events posted before onResume registers it
        // again are not handled here.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    public void onEvent(ForumPageState forumPageState) {
        // Only page value 2 reloads this list from page 1; loadData clears the old modules when
        // that page arrives.
        if (forumPageState.getPage() == 2) {
            releaseAdapter(adapter);
            page = 1;
            loadData();
        }
    }

    public void onEvent(ForumCategoryItem forumCategoryItem) {
        page = 1;
        // The event's count becomes the category id for the following requests.
        typeId = forumCategoryItem.getCount();
        // Reloads the existing list in place, keeping the new category and the single scroll
        // listener.
        releaseAdapter(adapter);
        adapter.clearModules();
        loadData();
    }


    /**
     * Walks the delegate adapter's modules. For each InfoFlowGdtAdapter whose ad view holds a
     * ViewGroup with a loaded ad, it releases the ad through GdtAdLoader and clears the group, so
     * a later call skips that view. A null adapter or module list does nothing.
     */
    public void releaseAdapter(ForumPlateDelegateAdapter adapter2) {
        if (adapter2 != null && adapter2.getModuleList() != null) {
            for (int index = 0; index < adapter2.getModuleList().size(); index++) {
                if (adapter2.getModuleList().get(index) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter homeJueJinAdapter = (InfoFlowGdtAdapter) adapter2.getModuleList().get(index);
                    if (homeJueJinAdapter != null && homeJueJinAdapter.getAdView() != null && homeJueJinAdapter.getAdView().getViewGroup() != null) {
                        ViewGroup group = homeJueJinAdapter.getAdView().getViewGroup();
                        if (null != group && GdtAdLoader.hasAd(group)) {
                            GdtAdLoader.release(group);
                            homeJueJinAdapter.getAdView().setViewGroup(null);
                        }
                    }
                }
            }
        }
    }
}
