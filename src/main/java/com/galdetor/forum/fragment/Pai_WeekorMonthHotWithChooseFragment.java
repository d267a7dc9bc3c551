/*
 * Shows a two-column staggered grid of hot posts for one of three periods, chosen by `dateType` as
 * an index into `tabTitles`, and lets the user switch period from a title in the tab bar. `init`
 * registers on the event bus, builds the list and adapter, reads the arguments set by
 * `newInstance`, then requests page 1 through `loadData`. Pull-to-refresh and scrolling near the
 * end call `loadData` again with the shared `page` counter. The request callbacks toggle `hasMore`
 * so that only one scroll-triggered request runs at a time, and `loading` records whether the last
 * page returned rows. Paging state lives in fields that the callbacks and listeners all read and
 * write.
 */
package com.galdetor.forum.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.adapter.Pai_WeekorMonthHotAdapter;
import com.galdetor.forum.base.BaseHomeFragment;
import com.galdetor.forum.entity.pai.Pai_WeekorMonthHotEntity;
import com.galdetor.forum.util.StaticUtil;
import com.galdetor.forum.wedgit.MainTabBar.MainTabBar;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;

import app.common.log.Logger;
import app.forum.api.PageLoader;
import app.state.event.DynamicChangeEvent;
import app.state.PaiItemClickEvent;
import app.js.upload.DrawableUtils;
import app.js.upload.AppUtils;
import app.net.http.HttpRequest;
import app.config.BaseResultCallback;

import java.util.ArrayList;
import java.util.List;

public class Pai_WeekorMonthHotWithChooseFragment extends BaseHomeFragment {
    /**
     * Created in `initRecyclerView`, so `loadData` must not run before that method.
     */
    public PageLoader<Pai_WeekorMonthHotEntity> dataLoader;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Prefetch threshold used in `onScrolled`; zero means unset. `onSuccess` overwrites it with
     * the size of each page received.
     */
    public int lastItemCount;
    /**
     * `dateType` is expected to be 0, 1 or 2; any other value leaves the title text unset and
     * makes the title click do nothing. `page` is the 1-based page last requested.
     */
    public int dateType,page=1;
    /**
     * `hasMore` is cleared while a request is in flight and set again when it finishes. `loading`
     * is true when the last successful page held at least one row. Scroll paging needs both to be
     * true.
     */
    public boolean hasMore=true,loading=false;
    /**
     * Kept when the fragment has no arguments; `init` otherwise replaces it from the bundle.
     */
    private StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE tabType = StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.HOME_TAB;
    public List<Pai_WeekorMonthHotEntity.DataEntity> dataList =new ArrayList<>();
    public Pai_WeekorMonthHotAdapter adapter;
    public static final String[] tabTitles = {"今日热门", "本周热门", "本月热门"};
    public MainTabBar mainTabBar;
    public TextView tabTitleView;
    /**
     * Handed to the adapter in its constructor.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai__weekor_month_hot_with_choose;
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the `register` call in `init`.
        MyApplication.getBus().unregister(this);
    }



    public void onEvent(DynamicChangeEvent event) {

        // Guards against events that arrive before `initRecyclerView` has created the adapter.
        if (adapter != null) {
            adapter.updateItem(event.getIndex(), event.isEnabled());
        }

    }
    public void onEventMainThread(PaiItemClickEvent event) {

        int position= event.getPosition();
        int isClick= event.getClickState();
        // `updateItem` here receives the integer click state, whereas the other event handler
        // passes a boolean.
        adapter.updateItem(position, isClick);

    }
    /**
     * 当Fragment 顯示時刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the tab bar and the list each time the fragment resumes.
        refreshTabBar();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void clearCache() {

    }
    /**
     * These two views are dereferenced in `initRecyclerView`, so they must be assigned before
     * `init` runs.
     */
    public SwipeRefreshLayout swiperefreshlayout;
    public RecyclerView recyclerView;
    public void initRecyclerView(){
        dataLoader = new PageLoader<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新代码
                hasMore=false;
                page =1;
                loadData(page,dateType);
            }
        });
        // Uses two columns, so `findLastVisibleItemPositions` returns one entry per column, which
        // is why indices 0 and 1 are read below.
        layoutManager =new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;
            private int dy;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // Fallback trigger for when scrolling stops on the very last item. `dy` holds the
                // last scroll delta, so `dy > 0` means the user was moving down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (hasMore && loading && dy > 0) {
                        hasMore=false;
                        page++;
                        loadData(page,dateType);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                this.dy = dy;
                final int[] last_positions = layoutManager.findLastVisibleItemPositions(null);
                // The columns end at different positions, so the larger of the two is the true
                // last visible item.
                lastVisibleItem = Math.max(last_positions[0], last_positions[1]);
                // 首次有数据时记下预加载的阈值，最多 10 个
                if (lastItemCount == 0 && adapter.getItemCount() > 2) {
                    // Example: a first list of 6 items gives a threshold of 6, and 25 items caps
                    // it at 10.
                    lastItemCount = adapter.getItemCount() < 10 ? adapter.getItemCount() : 10;
                }
                // Example: with 30 items and a threshold of 10, the first test needs
                // `lastVisibleItem >= 19` and the second needs `>= 20`. Loading therefore starts
                // once item 20 is visible.
                if (lastVisibleItem + 1 >= adapter.getItemCount() - lastItemCount && adapter.getItemCount() - lastVisibleItem <= 10) {//倒数第十个加载更多
                    if (hasMore && loading && dy > 0) {
                        Logger.d("onScrollStateChanged==》", "lastVisibleItem1=" + lastVisibleItem + ",totalCount=" + (adapter.getItemCount() - 1));
                        // Clearing `hasMore` before requesting stops repeated `onScrolled` calls
                        // from asking for the same page twice.
                        hasMore=false;
                        page++;
                        loadData(page,dateType);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Shares `dataList` with the adapter, so the adapter's `clear`/`addData` act on the rows
        // shown here.
        adapter = new Pai_WeekorMonthHotAdapter(context, dataList, handler);
        recyclerView.setAdapter(adapter);

    }
    public final void refreshTabBar() {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }

    }
    @Override
    public void scrollToTopAndRefresh() {

    }

    @Override
    public void smoothScrollToTopAndRefresh() {

    }
    @Override
    public void init() {
        // Registration is undone in `onDestroy`.
        MyApplication.getBus().register(this);
        initRecyclerView();
        loadingView.showLoading(true);
        if(getArguments()!=null){
            // The value was boxed to `Integer` by `newInstance`. If the key is absent, the
            // unboxing throws.
            dateType =(Integer) getArguments().getSerializable("dateType");
            tabType= (StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE) getArguments().getSerializable("tabType");

        }
        loadData(page,dateType);
    }
    /**
     * The parameters shadow the `page` and `dateType` fields. The callback compares the parameter,
     * which is the page this request asked for, with the field, which is the current page, through
     * `Pai_WeekorMonthHotWithChooseFragment.this`.
     */
    public final void loadData(final int page,final int dateType) {
        dataLoader.getHotList(page,dateType,new BaseResultCallback<Pai_WeekorMonthHotEntity>() {
            @Override
            public void onSuccess(Pai_WeekorMonthHotEntity response) {
                super.onSuccess(response);
                try {
                    loadingView.reset();
                    // A `ret` of 0 means success; any other value is shown as an error code.
                    if (response.getRet() == 0) {
                        int dataSize = response.getData().size();
                        if (page == 1) {
                            // Page 1 replaces the list, whether it comes from first load, refresh
                            // or a period switch.
                            adapter.clear();
                            if (dataSize == 0) {
                                loadingView.showEmptyDefault(true);
                            }

                        }
                        lastItemCount = dataSize;
                        if (dataSize > 0) {
                            loading = true;
                            // Footer states used here: 1 after rows arrive, 2 when nothing more is
                            // shown, 3 on failure.
                            adapter.setFooterState(1);
                        } else {
                            loading = false;
                            adapter.setFooterState(2);
                        }
                        // Appends after the current last position, so later pages accumulate below
                        // earlier ones.
                        adapter.addData(response.getData(), adapter.getItemCount());
                        // A page with fewer than 5 rows sets the end footer. `loading` stays true,
                        // so scrolling can still request the next page.
                        if (dataSize < 5) {
                            adapter.setFooterState(2);
                        }
                    } else {
                        adapter.setFooterState(3);
                        // The full-screen failure view with a retry button appears only when the
                        // list is on page 1; later pages just show the failure footer.
                        if (Pai_WeekorMonthHotWithChooseFragment.this.page == 1) {
                            loadingView.showFailedCodeWithTitle(true, response.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(true);
                                    loadData(Pai_WeekorMonthHotWithChooseFragment.this.page,dateType);
                                }
                            });

                        }
                        // Steps the counter back so the next scroll asks for the same page again,
                        // for example failed page 3 → 2, then the scroll increments it to 3. The
                        // equality check skips this if another request has already changed `page`.
                        if (page > 1 && Pai_WeekorMonthHotWithChooseFragment.this.page == page) {
                            Pai_WeekorMonthHotWithChooseFragment.this.page--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Reopens scroll paging after the request ends, whether it succeeded or failed.
                hasMore = true;
                try {
                    swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // Together with `onAfter`, this brackets each request so that only one
                // scroll-triggered load is outstanding.
                hasMore = false;
            }

            @Override
            public void onError(HttpRequest request, Exception e, int statuCode) {

                // Here `page` is the parameter, so this branch covers only a failed request for
                // page 1.
                if (page == 1) {
                    loadingView.showFailedCodeWithTitle(true, statuCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(true);
                            loadData(Pai_WeekorMonthHotWithChooseFragment.this.page,dateType);
                        }
                    });
                } else {
                    adapter.setFooterState(3);
                    // Same rollback as in `onSuccess`: the next scroll retries the failed page
                    // unless `page` has moved on.
                    if (Pai_WeekorMonthHotWithChooseFragment.this.page == page) {
                        Pai_WeekorMonthHotWithChooseFragment.this.page--;
                    }
                }
            }
        });
    }
    public static Pai_WeekorMonthHotWithChooseFragment newInstance(int dateType, StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE tabType) {
        Pai_WeekorMonthHotWithChooseFragment fragment = new Pai_WeekorMonthHotWithChooseFragment();
        Bundle bundle = new Bundle();
        // The `int` is boxed to `Integer`, which is why `init` casts the value back to `Integer`.
        bundle.putSerializable("dateType", dateType);
        bundle.putSerializable("tabType", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void applySkin(Module module) {
        // Does nothing until `mainTabBar` is assigned.
        if (mainTabBar != null) {
            tabTitleView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_pai_hot_top, null, false);
            int textColor;
            // With no skin module, builds a default one: a back view that finishes the host
            // activity, a single right-hand entrance that opens the publish link under the app's
            // pinyin scheme, and black title text.
            if (module == null) {
                module = new Module();
                Left left = new Left();
                left.setLeft_option(100);
                mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) context).finish();
                    }
                });
                Right right = new Right();
                List<Entrance> list = new ArrayList<>();
                Entrance entrance = new Entrance();
                entrance.setIcon("ic_pai_photo");
                entrance.setTintColor("#666666");
                entrance.setDirect(AppUtils.getString(R.string.app_name_pinyin) + "://paipublish");
                list.add(entrance);

                right.setFlat_entrances(list);
                module.setRight(right);
                textColor = Color.BLACK;
            } else {
                // `Color.parseColor` throws `IllegalArgumentException` if the configured title
                // colour string is malformed.
                textColor = Color.parseColor(module.getCenter().getTitle_color());
            }
            tabTitleView.setTextColor(textColor);
            Drawable tintDrawable = DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.icon_arrow_below), textColor);
            // `setCompoundDrawables` draws using the drawable's own bounds, so they must be set
            // first or the arrow would not appear.
            tintDrawable.setBounds(0, 0, tintDrawable.getMinimumWidth(), tintDrawable.getMinimumHeight());
            tabTitleView.setCompoundDrawables(null, null, tintDrawable, null);
            switch (dateType){
                case 0:
                    tabTitleView.setText(tabTitles[0]);
                    break;
                case 1:
                    tabTitleView.setText(tabTitles[1]);
                    break;
                case 2:
                    tabTitleView.setText(tabTitles[2]);
                    break;
            }
            tabTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads `dateType` at click time, so after a switch the popup offers the two
                    // periods not currently selected. For example, when showing period 1 it offers
                    // 0 and 2.
                    switch (dateType){
                        case 0:
                            showTabPopup(tabTitleView, 1,2);
                            break;
                        case 1:
                            showTabPopup(tabTitleView, 0,2);
                            break;
                        case 2:
                            showTabPopup(tabTitleView, 0,1);
                            break;
                    }

                }
            });
            // The module is bound first, and the custom title is then centred in the bar.
            mainTabBar.bindModule(module);
            FrameLayout.LayoutParams tabTitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mainTabBar.addCenterView(tabTitleView, tabTitleParams);
        }
    }
    /**
     * `view` anchors the popup, while the selection handlers update the `tabTitleView` field.
     * `index1` and `index2` must be valid `tabTitles` indices.
     */
    public final void showTabPopup(TextView view,int index1,int index2) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_hot_with_choose, null);
        TextView tv_first = (TextView) popView.findViewById(R.id.tv_first);
        TextView tv_second = (TextView) popView.findViewById(R.id.tv_second);
        tv_first.setText(tabTitles[index1]);
        tv_second.setText(tabTitles[index2]);
        //设置透明背景达到点击外部隐藏菜单效果
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.showAsDropDown(view);
        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the rows and resets to page 1 before loading, so the old period's items
                // disappear at once and `onSuccess` treats the response as a fresh list.
                adapter.clear();
                page =1;
                dateType=index1;
                loadingView.showLoading(true);
                loadData(page,dateType);
                // The title is updated right away, before the new data arrives.
                tabTitleView.setText(tabTitles[dateType]);
                popWindow.dismiss();

            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sequence as the first option, selecting `index2` instead.
                adapter.clear();
                page =1;
                dateType=index2;
                loadingView.showLoading(true);
                loadData(page,dateType);
                tabTitleView.setText(tabTitles[dateType]);
                popWindow.dismiss();
            }
        });
    }
}
