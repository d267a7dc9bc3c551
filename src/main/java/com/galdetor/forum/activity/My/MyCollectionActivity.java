/*
 * Shows the logged-in user's saved items as a paged list that can be swiped and long-pressed, and
 * lets the user delete entries. initData sends users who are not logged in to the login screen;
 * for others it builds the views and calls getData. getData requests a page using the two cursor
 * fields, and each success moves those cursors forward through updateFavIds. When both cursors are
 * zero the request counts as the first page: pull-to-refresh resets them to zero so the list is
 * rebuilt, and scrolling to the end fetches the next page. A long press on a list item opens a
 * confirm dialog, and confirming calls deleteCollection, which removes the row once the server
 * reports success.
 */
package com.galdetor.forum.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowNoImageAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowOneImageAdapter;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowThreeImageAdapter;
import com.galdetor.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import common.net.RetrofitClient;
import app.network.api.ForumApi;
import app.network.api.MyCollectionsApi;
import app.network.api.SideApi;
import app.forum.core.dialog.ConfirmDialog;
import app.forum.api.ProgressHelper;
import app.js.upload.AppUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

/**
 * Relies on ButterKnife.bind in initContentView to fill the four public view fields before any of
 * them are used.
 */
public class MyCollectionActivity extends BaseActivity {

    public SwipeMenuRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout rl_finish;
    public TextView collTitle;
    public ProgressDialog progressDialog;
    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter delegateAdapter;
    /**
     * Set when a scroll-triggered page load starts and cleared in onAfter, so only one load-more
     * request runs at a time.
     */
    public boolean loadingMore = false;
    /**
     * Paging cursors taken from the last response; when both are zero, isFirstPage is true and the
     * next response replaces the list instead of being appended to it.
     */
    public int sideFavId = 0;
    public int postFavId = 0;


    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Returns before initContentView, so for a user who is not logged in no layout is set and
        // no request is sent.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(activityContext, LoginActivity.class));
            this.finish();
            return;
        }

        initContentView();

        // The failed and empty states both retry the same way: show the loading view again and
        // reload with the current cursors.
        loadingView.setOnFailedClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoadingLogo(false);
                        getData();
                    }
                }
        );

        loadingView.setOnEmptyClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoadingLogo(false);
                        getData();
                    }
                }
        );


        // The first load always runs with both cursors at zero, so its response is handled as the
        // first page.
        loadingView.showLoadingLogo(true);
        getData();
    }

    public final void initContentView() {
        // The layout has to be set before ButterKnife.bind, because binding looks up views in it;
        // setupRecyclerView runs last because it needs recyclerView to be bound.
        setContentView(R.layout.activity_personal_collection);
        setSlidrCanBack();
        ButterKnife.bind(this);
        collTitle.setText("我的收藏");
        new ProgressHelper<>();
        //进度条
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both cursors makes isFirstPage true, so the refresh response clears
                // the adapter before adding the new data.
                sideFavId = 0;
                postFavId = 0;
                getData();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectionActivity.this.finish();
            }
        });

        setupRecyclerView();

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Fetches one page for the current cursor pair. The callbacks update the adapter, the footer
     * and the loading view, and onAfter then stops the refresh spinner and clears loadingMore.
     */
    public final void getData() {
        RetrofitClient.create(MyCollectionsApi.class)
                .getMyCollections(sideFavId, postFavId)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> model) {
                        try {
                            loadingView.reset();
                            if (model.getRet() == 0) {

                                if (loadingView.isLoading()) {
                                    loadingView.reset();
                                }

                                // The footer state depends only on whether any of top, head or
                                // feed has an entry: for example, null top, null head and an empty
                                // feed give 1105, while a single feed item gives 1104.
                                if ((model.getData().getTop() != null && model.getData().getTop().size() > 0) ||
                                        (model.getData().getHead() != null && model.getData().getHead().size() > 0) ||
                                        (model.getData().getFeed() != null && model.getData().getFeed().size() > 0)) {
                                    delegateAdapter.setFooterState(1104);
                                } else {
                                    delegateAdapter.setFooterState(1105);
                                }

                                // isFirstPage still sees the old cursors here, because
                                // updateFavIds runs only after the data has been added.
                                if (isFirstPage()) {
                                    delegateAdapter.clearModules();
                                    delegateAdapter.appendDataEntity(model.getData());
                                } else {
                                    delegateAdapter.appendDataEntity(model.getData());
                                }
                                // Moving the cursors only after a successful response means a
                                // failed page can be retried with the same cursors.
                                updateFavIds(model.getData());
                            } else {
                                // On a later page the footer state set here is then replaced by
                                // 1106; on the first page the full-screen failed view is shown
                                // instead.
                                delegateAdapter.setFooterState(3);
                                if (isFirstPage()) {
                                    loadingView.showFailedCodeWithTitle(false, model.getRet());
                                } else {
                                    delegateAdapter.setFooterState(1106);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> model, int errorCodeLocal) {
                        delegateAdapter.setFooterState(3);
                        if (isFirstPage()) {
                            loadingView.showFailedCodeWithTitle(false, model.getRet());
                        } else {
                            delegateAdapter.setFooterState(1106);
                        }
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> request, Throwable t, int errorCode) {
                        try {
                            // Network failures always set the footer; the failed view with the
                            // error code is shown only when no page has loaded yet.
                            delegateAdapter.setFooterState(1106);
                            if (isFirstPage()) {
                                loadingView.showFailedCode(errorCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        try {
                            // Runs after the success or failure callbacks, so the spinner stops
                            // and loadingMore is cleared whatever the result.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            loadingMore = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新，收藏，id
     */
    public final void updateFavIds(ModuleDataEntity.DataEntity model) {
        // The next request continues from these ids; if the server returns zero for both, the next
        // load is treated as a first page again.
        postFavId = model.getExt().getLast_id().getPost_favid();
        sideFavId = model.getExt().getLast_id().getSide_favid();
    }

    /**
     * 左滑，删除按钮
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // The 70 dp menu width is converted to pixels for the current screen density.
            int width = AppUtils.dp2px(activityContext, 70.0F);

            SwipeMenuItem deleteItem = new SwipeMenuItem(activityContext)
                    .setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The delete item goes only into the right-side menu; the left menu is left empty.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * 左滑，点击删除按钮
     */
    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int direction, int menuPosition) {
            // The menu closes before the row is removed. This path removes the row from the
            // adapter directly, unlike the long-press path, which goes through deleteCollection.
            menuBridge.closeMenu();

            if (direction == 0) {
                delegateAdapter.removeModuleAt(adapterPosition);
            }
        }
    };

    /**
     * 删除我的收藏
     */
    public void deleteCollection(int id, int direct, int position) {
        // A single dialog is created on first use and reused for later deletions.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activityContext);
        }
        progressDialog.setMessage("正在删除");
        progressDialog.show();

        retrofit2.Call<BaseEntity<Void>> call = null;
        // direct 0 removes a thread favorite through collectThread with a second argument of 0;
        // any other value sends the id as a string to collectSide.
        if (direct == 0) {
            call = RetrofitClient.create(ForumApi.class).collectThread(id, 0);
        } else {
            call = RetrofitClient.create(SideApi.class).collectSide("" + id);
        }

        call.enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> model) {
                if (model.getRet() == 0) {
                    Toast.makeText(activityContext, "删除成功", Toast.LENGTH_SHORT).show();
                    // Removes the row at the position captured at long-press time; if the list
                    // changed while the request was running, that position may point to a
                    // different row.
                    delegateAdapter.removeModuleAt(position);
                } else {
                    Logger.error("MyCollectionActivity", "删除失败");
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> model, int errorCodeLocal) {
                Logger.error("MyCollectionActivity", "删除失败");
                // Unlike the other callbacks, this one dismisses the dialog without a null check.
                progressDialog.dismiss();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> request, Throwable t, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * True only when both cursors are zero, that is, before the first successful load or just
     * after a pull-to-refresh.
     */
    public final boolean isFirstPage() {
        return postFavId == 0 && sideFavId == 0;
    }

    public final void setupRecyclerView() {
        // The layout manager is created first because the delegate adapter's constructor takes it
        // together with the recycled view pool.
        layoutManager = new VirtualLayoutManager(activityContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new InfoFlowDelegateAdapter(
                activityContext,
                recyclerView.getRecycledViewPool(),
                layoutManager);
        // The divider is given the adapter's own module list, so it follows modules as they are
        // added or removed.
        ModuleDivider moduleDivider = new ModuleDivider(activityContext, delegateAdapter.getModuleList());
        recyclerView.addItemDecoration(moduleDivider);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //将Adapter设置到RecyclerView种
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads more only when scrolling has stopped (state 0), the last item is visible
                // and the adapter is in load-more state. For example, with 20 items the last
                // visible position must be 19, since 19 + 1 == 20.
                if (newState == 0 && layoutManager.findLastVisibleItemPosition() + 1 == delegateAdapter.getItemCount() && delegateAdapter.isLoadMoreState()) {// 滚动停止，并且滚动到最后一项
                    // Checks the top of the last child of the refresh layout; the load starts only
                    // when that top is at or above 0 and no other load is running.
                    int bottom = swipeRefreshLayout.getChildAt(swipeRefreshLayout.getChildCount() - 1).getTop();
                    if (bottom <= 0 && !loadingMore) {
                        loadingMore = true;
                        delegateAdapter.setFooterState(1103);
                        getData();
                    }
                }
                super.onScrollStateChanged(rv, newState);
            }
        });

        //具体数据-点击监听
        delegateAdapter.setItemLongClickListener(new BaseQfDelegateAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(QfModuleAdapter qfModuleAdapter, int position) {
                // Only the three info-flow item adapters open the delete dialog; long presses on
                // any other module do nothing.
                if (qfModuleAdapter instanceof InfoFlowNoImageAdapter ||
                        qfModuleAdapter instanceof InfoFlowOneImageAdapter ||
                        qfModuleAdapter instanceof InfoFlowThreeImageAdapter) {
                    final InfoFlowListEntity listEntity = (InfoFlowListEntity) qfModuleAdapter.getModuleData();

                    final ConfirmDialog dialog = new ConfirmDialog(activityContext);
                    dialog.showInfo("确定删除此收藏？", "确定", "取消");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int direct = 0;
                            // A direct value containing "side" sends the delete to the side API;
                            // every other value goes to the thread API.
                            if (listEntity.getDirect().contains("side")) {
                                direct = 1;
                            }
                            deleteCollection(listEntity.getId(), direct, position);
                            // The dialog closes right after the request is queued; the progress
                            // dialog shown by deleteCollection then shows the progress.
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
        });
    }
}
