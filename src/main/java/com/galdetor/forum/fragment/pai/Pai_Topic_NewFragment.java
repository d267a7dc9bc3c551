/*
 * Shows the newest topics as a single-column list and, like the hot page, leaves fetching to the
 * hosting PaiTagActivity. init resets the wifi_video preference and registers this fragment on the
 * application bus so onEvent can update a row when a DynamicUpdateEvent arrives. It then builds
 * the list and caches the activity. Loading more is driven by the adapter's footer state and the
 * loading flag rather than by scroll distance. onDestroy releases the adapter and unregisters from
 * the bus before the base class runs.
 */
package com.galdetor.forum.fragment.pai;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiTagActivity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.pai.PaiFloatEntity;
import com.galdetor.forum.fragment.adapter.Pai_Tag_NewFragmentAdapter;
import com.galdetor.forum.fragment.pai.paiTag.BaseTopicFragment;

import app.state.event.DynamicUpdateEvent;
import app.config.AppConstants;
import app.common.log.Logger;
import common.storage.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class Pai_Topic_NewFragment extends BaseTopicFragment {
    public static Pai_Topic_NewFragment newInstance() {
        return new Pai_Topic_NewFragment();
    }
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;
    public Pai_Tag_NewFragmentAdapter adapter;
    public List<InfoFlowPaiEntity> items = new ArrayList<>();
    public PaiTagActivity activity;
    public int scrollThreshold = 0;
    /**
     * Starts true and is set true again before each load-more; nothing in this class sets it to
     * false, so no further page is requested until something outside clears it.
     */
    public boolean loading = true;
    @Override
    public void init() {
        PreferenceHelper.getInstance().putBoolean("wifi_video", false);
        MyApplication.getBus().register(this);
        initRecyclerView();
        initActivity();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_tag_new;
    }
    @Override
    public String getTopicTag() {
        return AppConstants.TopicTab.NEW;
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

    public NewScrollListener listener;


    /**
     * Handed to the adapter; what == 1 asks the activity to retry the new list, and other codes
     * are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        activity.NewListTryAgain();
                    }
                    break;
            }
        }
    };

    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Unlike the hot grid, adapter changes may resize the RecyclerView itself, so a full
        // layout pass is allowed on each change.
        recyclerView.setHasFixedSize(false);
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load more when scrolling stops on the footer item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getFooterState() == 4 && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Footer state 4 is the only one that allows a request; it is switched to 1
                    // and loading is set before the activity call, so a repeated idle event at the
                    // bottom does nothing.
                    if (!loading) {
                        loading = true;
                        adapter.setFooterState(1);
                        activity.NewListLoadMore();
                        Logger.log("onScrollStateChanged==\u300b", "\u5230\u5e95\u5566");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the last visible position is stored here; the idle callback compares it
                // with the adapter count, so item 19 of 20 counts as the bottom.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Same show and hide rule as the hot grid: the move must exceed
                // fab_scroll_threshold and then be above 5 or below -5 pixels.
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
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new Pai_Tag_NewFragmentAdapter(getActivity(), items, handler, getFragmentManager());
        recyclerView.setAdapter(adapter);

    }


    public void scrollToTop() {
        if (recyclerView != null) {
            // Jump close to the top first so the smooth scroll stays short
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // A linear list allows a larger jump: from item 80 it snaps to 20 and animates only
            // those 20 rows.
            if (firstVisibleItem > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        // Assumes init ran, since adapter is used without a null check; the bus unregister pairs
        // with the register in init.
        adapter.release();
        MyApplication.getBus().unregister(this);
        super.onDestroy();

    }
    /**
     * Reached through the bus registration made in init, so it fires only between init and
     * onDestroy.
     */
    public void onEvent(DynamicUpdateEvent event) {
        adapter.updateItem(event.getPosition(), event.getReply());
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface NewScrollListener {
        void show();

        void hide();
    }

    public void setListener(NewScrollListener listener) {
        this.listener = listener;
    }

}
