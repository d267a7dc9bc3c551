/*
 * Shows a user's mixed module feed in a RecyclerView and pages it in one of three modes chosen by
 * the type argument. loadData reads uid and type, and init builds the layout manager, adapter and
 * divider and clears the type-1 paging keys. requestData then sends the first request, and the
 * scroll listener asks for more at the bottom. requestCallback replaces or appends the returned
 * entity and stores the next paging keys: searchText, lastSideId and lastPostId for type 1, cursor
 * for type 5, and none for type 4. The loading flag is raised in onBefore or by the scroll
 * listener and cleared in onAfter, which keeps requests from overlapping.
 */
package com.galdetor.forum.fragment.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseScrollFragment;
import com.galdetor.forum.base.module.ModuleDivider;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.fragment.adapter.BlendDelegateAdapter;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.core.base.api.ModuleApiRepository;
import app.state.event.CheckedCountEvent;
import app.state.event.DynamicChangeEvent;
import app.config.BaseResultCallback;
import app.forum.core.util.StringUtils;

import app.net.http.HttpRequest;

public class BlendFragment extends BaseScrollFragment {
    public RecyclerView mRecyclerView;
    /**
     * Shared by the adapter and the scroll listener, which asks it for the last visible position.
     */
    public VirtualLayoutManager layoutManager;
    public BlendDelegateAdapter blendAdapter;
    public ModuleApiRepository<ModuleDataEntity> dataRequest;
    public boolean loading = false;
    public int uid;
    public int type;
    public String searchText;
    /**
     * Type-1 paging keys, sent with each request and refreshed from the response ext. When all
     * three are empty, the request is the first page.
     */
    public int lastSideId;
    public int lastPostId;
    /**
     * Type-5 paging key: 0 means the first page, and afterwards it holds the cursor from the last
     * response.
     */
    public int cursor;
    /**
     * Handles every request made by requestData; onBefore and onAfter bracket each one to set and
     * clear the loading flag.
     */
    public BaseResultCallback<ModuleDataEntity> requestCallback = new BaseResultCallback<ModuleDataEntity>() {
        @Override
        public void onSuccess(ModuleDataEntity response) {
            super.onSuccess(response);
            loadingView.reset();
            if (response.getRet() == 0) {
                if (response.getData() != null) {
                    // Footer state 1104 is set first and may be overridden further down by
                    // type-specific results.
                    blendAdapter.setFooterState(1104);
                    if (type == 1) {
                        // Type 1: empty keys mean the request was the first page, so the data
                        // replaces the list; otherwise meta is stored and the data appended.
                        // Example: the first call sends "", 0, 0 and replaces; if ext then returns
                        // last_post_id 57, the next call sends 57 and appends.
                        if (StringUtils.isEmpty(searchText) && lastSideId == 0 && lastPostId == 0) {
                            blendAdapter.replaceDataEntity(response.getData());
                        } else {
                            blendAdapter.setMeta(response);
                            blendAdapter.appendDataEntity(response.getData());
                        }
                    } else if (type == 5) {
                        if (cursor == 0) {
                            blendAdapter.replaceDataEntity(response.getData());
                        } else {
                            blendAdapter.setMeta(response);
                            blendAdapter.appendDataEntity(response.getData());
                        }
                    } else if (type == 4) {
                        // Type 4 has no paging key; the data is appended and the footer set to
                        // 1107 straight away.
                        blendAdapter.appendDataEntity(response.getData());
                        blendAdapter.setFooterState(1107);
                    }

                    // The next type-1 keys are stored after the replace-or-append choice above, so
                    // that choice sees the keys that were sent. If all keys and the ext text are
                    // empty, the footer is set to 1107; a non-empty text is shown in the footer
                    // with state 1105.
                    if (response.getData().getExt() != null && type == 1) {
                        lastPostId = response.getData().getExt().getLast_post_id();
                        lastSideId = response.getData().getExt().getLast_side_id();
                        searchText = response.getData().getExt().getLast_year();
                        String loadMoreText = response.getData().getExt().getText();
                        if (lastPostId == 0  && lastSideId == 0 && StringUtils.isEmpty(searchText) && StringUtils.isEmpty(loadMoreText)) {
                            blendAdapter.setFooterState(1107);
                        } else if (!StringUtils.isEmpty(loadMoreText)) {
                            blendAdapter.setFooterText(loadMoreText);
                            blendAdapter.setFooterState(1105);
                        }
                    }
                    if (type == 5) {
                        // Stored after the replace check, so a response to cursor 0 still replaces
                        // before the cursor advances.
                        cursor = response.getData().getCursor();
                    }
                } else {
                    loadingView.showEmpty();
                }
            } else {
                // A non-zero ret shows that code, with a retry that resends using the current
                // paging keys.
                loadingView.showFailedCode(response.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestData();
                    }
                });
            }

        }

        @Override
        public void onAfter() {
            super.onAfter();
            loading = false;
        }

        @Override
        public void onBefore(HttpRequest request) {
            super.onBefore(request);
            loading = true;
        }

        @Override
        public void onError(HttpRequest httpRequest, Exception e, int code) {
            super.onError(httpRequest, e, code);
            try {
                // getString throws if the fragment is detached; the catch keeps that inside the
                // callback.
                String error = getString(R.string.http_request_failed);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                loadingView.showFailedCodeWithTitle(false, code);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blend;
    }

    public static BlendFragment newInstance(int uid, int type) {

        BlendFragment fragment = new BlendFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void setModule(Module module) {

    }

    @Override
    public void loadData() {
        // Order matters here: arguments are read before requestData picks a mode by type, init
        // creates blendAdapter before setUid uses it, and init clears the type-1 keys so each
        // loadData starts from the first page.
        if (loadingView != null) {
            loadingView.showLoadingLogo(false);
        }
        if (this.getArguments() != null) {
            uid = this.getArguments().getInt("uid", 0);
            type = this.getArguments().getInt("type", 0);
        }
        init();
        requestData();
        blendAdapter.setUid(uid);
        addLoadMoreListener();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(DynamicChangeEvent dynamicChangeEvent) {
        // Forwards the event index and flag to the adapter, so blendAdapter must already have been
        // built by init.
        blendAdapter.updateItem(dynamicChangeEvent.getIndex(), dynamicChangeEvent.isEnabled());
    }

    public final void requestData() {

        // Created lazily, so requestData still works if it runs before init has set dataRequest.
        if (dataRequest == null) {
            dataRequest = new ModuleApiRepository<>();
        }

        // Any type other than 1, 5 or 4 sends no request, so onBefore never runs for it.
        if (type == 1) {
            dataRequest.loadFirstPage(uid, searchText, lastSideId, lastPostId, requestCallback);
        } else if (type == 5) {
            dataRequest.loadByCursor(cursor, uid, requestCallback);
        } else if (type == 4) {
            dataRequest.loadByUid(uid, requestCallback);
        }
    }

    public final void addLoadMoreListener() {
        // 监听滚动到底部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // The bottom test is exact: the last visible position must equal itemCount -
                    // 1, the adapter must be in its load-more state, and loading must be false.
                    int totalItemCount = blendAdapter.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == totalItemCount - 1 && blendAdapter.isLoadMoreState() && !loading) {
                        // 加载更多
                        loading = true;
                        // loading and footer 1103 are set before deciding whether a request is
                        // sent.
                        blendAdapter.setFooterState(1103);
                        if (type == 1) {
                            // With type 1 and all paging keys empty there is nothing further to
                            // fetch, so the footer is set to 1105. loading stays true because no
                            // request clears it.
                            if (lastPostId != 0 || lastSideId != 0 || !StringUtils.isEmpty(searchText)) {
                                requestData();
                            } else {
                                blendAdapter.setFooterState(1105);
                            }
                        } else {
                            // Types 5 and 4 always send, using the stored cursor or just the uid.
                            requestData();
                        }

                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void init() {

        // Guarded so that repeated init calls register only once. The bus then delivers
        // DynamicChangeEvent and CheckedCountEvent to the onEvent methods.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        dataRequest = new ModuleApiRepository<>();
        layoutManager = new VirtualLayoutManager(context);

        // Built after the layout manager it needs, and reuses the RecyclerView's recycled view
        // pool.
        blendAdapter = new BlendDelegateAdapter(context, mRecyclerView.getRecycledViewPool(), layoutManager);
        // init divider
        mRecyclerView.addItemDecoration(new ModuleDivider(context, blendAdapter.getModuleList()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(blendAdapter);
        // Resets only the type-1 keys; cursor is not cleared here.
        searchText = "";
        lastPostId = 0;
        lastSideId = 0;
    }

    public void onEvent(CheckedCountEvent checkChangeEvent) {
        // Forwards the count and the checked flag to updateItem, like the DynamicChangeEvent
        // handler does.
        blendAdapter.updateItem(checkChangeEvent.getCount(), checkChangeEvent.isChecked());
    }
}
