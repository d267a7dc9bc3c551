/*
 * Shows the hot topic list as a two-column staggered grid and leaves all data fetching to the
 * hosting PaiTagActivity. init builds the RecyclerView, the adapter and the scroll listener first,
 * then caches the activity that the scroll callbacks and the retry handler call later. Scrolling
 * reports hide or show to an optional HotScrollListener. Near the end of the list it asks the
 * activity for the next page, guarded by the canLoadMore and hasMore flags.
 */
package com.galdetor.forum.fragment.pai;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiTagActivity;
import com.galdetor.forum.entity.pai.PaiFloatEntity;
import com.galdetor.forum.entity.pai.Pai_Tag_HotFragmentEntity;
import com.galdetor.forum.fragment.pai.adapter.Pai_Tag_HotFragmentAdapter;
import com.galdetor.forum.fragment.pai.paiTag.BaseTopicFragment;

import app.config.AppConstants;
import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class Pai_Topic_HotFragment extends BaseTopicFragment {
    public static Pai_Topic_HotFragment newInstance() {
        return new Pai_Topic_HotFragment();
    }

    public int scrollThreshold = 0;
    /**
     * Cleared just before each load-more request so one gesture cannot ask twice; nothing in this
     * class sets it back to true.
     */
    public boolean canLoadMore = true;
    public boolean hasMore = false;
    /**
     * Distance from the end, in items, at which loading starts; 0 means not yet chosen, and
     * onScrolled fixes it once the adapter holds more than two items.
     */
    public int preloadCount;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public Pai_Tag_HotFragmentAdapter adapter;
    public List<Pai_Tag_HotFragmentEntity.DataEntity> items = new ArrayList<>();
    public PaiTagActivity activity;

    @Override
    public void init() {
        initRecyclerView();
        initActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_hot;
    }
    @Override
    public String getTopicTag() {
        return AppConstants.TopicTab.HOT;
    }
    public final void initActivity() {
        activity = (PaiTagActivity) getActivity();
    }
    @Override
    public boolean canScrollVertically(int dir) {
        if (recyclerView != null)
            return recyclerView.canScrollVertically(dir);
        else
            return false;
    }

    public HotScrollListener listener;


    /**
     * Handed to the adapter; a message with what == 1 makes the activity retry the hot list, and
     * any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (activity!=null){
                        activity.HotListTryAgain();
                    }
                    break;
            }
        }
    };

    public final void initRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePos;
            public int scrollDy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fallback trigger: when scrolling stops with the very last adapter item on screen
                // and the last movement was downward (scrollDy > 0), the next page is requested
                // under the same flags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePos + 1 == adapter.getItemCount()) {
                    if (canLoadMore && hasMore && scrollDy > 0) {
                        canLoadMore = false;
                        activity.HotListLoadMore();
                        Logger.log("onScrollStateChanged==\u300b", "\u5230\u5e95\u5566");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDy = dy;
                // With a null array the layout manager returns one position per span, two here;
                // the larger one is the lowest item visible in either column.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                lastVisiblePos = Math.max(lastPositions[0], lastPositions[1]);
                // Only moves larger than the fab_scroll_threshold dimension count, and then dy
                // above 5 hides and below -5 shows, so a move between the threshold and 5 pixels
                // changes nothing.
                boolean mIsVisible = Math.abs(dy) > scrollThreshold;
                if (mIsVisible) {

                    PaiFloatEntity event = new PaiFloatEntity();
                    if (dy > 0) {
                        event.setIsScrollUp(false);
                    } else {
                        event.setIsScrollUp(true);
                    }
                    if (dy > 5) {
                        if (listener != null) {
                            listener.hide();
                        }
                    } else if (dy < -5) {
                        if (listener != null) {
                            listener.show();
                        }
                    }

                }
                // Example: with 6 items preloadCount becomes 6, with 25 items it becomes 10; it is
                // set only while still 0, so later growth of the list does not change it.
                if (preloadCount == 0 && adapter.getItemCount() > 2) {
                    preloadCount = adapter.getItemCount() < 10 ? adapter.getItemCount() : 10;
                }
                // Load the next page once the end of the list comes within preloadCount items
                if (lastVisiblePos + 1 >= adapter.getItemCount() - preloadCount && adapter.getItemCount() - lastVisiblePos <= 10) {
                    // Worked case with 25 items and preloadCount 10: the first test needs
                    // lastVisiblePos >= 14 and the second needs 25 - lastVisiblePos <= 10, so the
                    // request fires once item 15 is visible while scrolling down.
                    if (canLoadMore && hasMore && dy > 0) {
                        Logger.log("onScrollStateChanged==\u300b", "lastVisibleItem1=" + lastVisiblePos + ",totalCount=" + (adapter.getItemCount() - 1));
                        canLoadMore = false;
                        activity.HotListLoadMore();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new Pai_Tag_HotFragmentAdapter(getActivity(), items, handler);
        recyclerView.setAdapter(adapter);
    }
    public void scrollToTop() {
        if (recyclerView != null) {
            // Jump close to the top first so the smooth scroll stays short
            int[] firstPositions = new int[2];
            layoutManager.findFirstVisibleItemPositions(firstPositions);
            int firstVisibleItem = firstPositions[0];
            // Only the first column's position is checked; from item 50 the list jumps to 10 and
            // then animates the rest of the way.
            if (firstVisibleItem > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(getActivity());
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The request needs the activity, so if visibility is reported before initActivity has
        // run, firstLoad stays true and the load waits for the next visible call.
        if (isVisibleToUser && firstLoad&&activity!=null) {
            firstLoad = false;
            activity.HotListLoadDatas();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Data is requested only the first time the page becomes visible
    public boolean firstLoad = true;

    public interface HotScrollListener {
        void show();

        void hide();
    }

    public void setListener(HotScrollListener listener) {
        this.listener = listener;
    }
}
