/*
 * Builds the two pages of the gift screen, each a new GiftRecordFragment told by its arguments
 * whether it lists sent or received gifts. Each fragment pages through its records on its own. It
 * loads page 1 behind a full-screen loading view, then requests the next page when the list is
 * scrolled to its footer. Server replies come back through RecordCallback, which appends rows,
 * advances page, sets the footer state and clears the loading flag that stops requests from
 * overlapping.
 */
package com.galdetor.forum.fragment.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.gift.GiftReceiveEntity;
import com.galdetor.forum.entity.gift.GiftRecordEntity;
import com.galdetor.forum.entity.gift.GiftSendEntity;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;

import retrofit2.Call;

/**
 * Pages of the gift screen: received gifts at index 0 and sent gifts at index 1.
 */
public class MyGiftPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"收到的礼物", "送出的礼物"};

    public MyGiftPagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is resumed, and the other page waits in a
        // started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        GiftRecordFragment fragment = new GiftRecordFragment();
        Bundle args = new Bundle();
        // Position 1 is the sent list and any other position the received list, which load() reads
        // back from the same key.
        args.putBoolean("sent", position == 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * The gift records, received or sent, a page at a time as the list reaches its end: the other
     * user (a tap opens their home page), the gift and how many, and when; none shows the empty
     * state and a failure the retry state.
     */
    public static class GiftRecordFragment extends BaseFragment {

        public FooterListAdapter<GiftRecordEntity> adapter;
        /**
         * The next page to request, starting at 1; it goes up only after a reply that carried
         * records.
         */
        private int page = 1;
        /**
         * Set when a request starts and cleared in onAfter, so scrolling during a request does not
         * start a second one.
         */
        private boolean loading;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_gift_record;
        }

        @Override
        protected void init() {
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            // Any message the footer sends to this main-thread handler just runs load() again for
            // the current page.
            adapter = new FooterListAdapter<GiftRecordEntity>(context, new ArrayList<>(), new Handler(Looper.getMainLooper(), msg -> {
                load();
                return true;
            }), 1) {
                @Override
                protected void onBindItem(RecyclerView.ViewHolder holder, GiftRecordEntity record) {
                    // The row's link is a user route built from the record's uid, and the gift
                    // name, count and time fill the gift_record_info string.
                    bindItemRow(holder, record.getAvatar(), record.getUsername(),
                            context.getString(R.string.gift_record_info, record.getGift_name(), record.getNum(), record.getTime()),
                            "galdetor://user?uid=" + record.getUid());
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // A load starts only when the footer is in state 1 and is the last visible
                    // row: with 10 records the footer is at index 10, getItemCount is 11, and
                    // reaching it fires load().
                    if (!loading && adapter.footerState == 1 && manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        load();
                    }
                }
            });
            // The full-screen loading view covers the list until the first reply either resets it
            // or replaces it with the empty or failed state.
            loadingView.showLoading(false);
            load();
        }

        private void load() {
            loading = true;
            ForumApiRepository<Object> repository = new ForumApiRepository<>();
            // Missing arguments count as the received list.
            if (getArguments() != null && getArguments().getBoolean("sent")) {
                repository.getGiftSendRecord(page, new RecordCallback<GiftSendEntity.DataEntity>() {
                    @Override
                    List<GiftRecordEntity> records(GiftSendEntity.DataEntity data) {
                        return data.getList();
                    }
                });
            } else {
                repository.getGiftReceive(page, new RecordCallback<GiftReceiveEntity.DataEntity>() {
                    @Override
                    List<GiftRecordEntity> records(GiftReceiveEntity.DataEntity data) {
                        return data.getList();
                    }
                });
            }
        }

        private void failed(int code) {
            // A failure on the first page replaces the whole view with a retry state, while a
            // failure on a later page keeps the rows already shown and marks only the footer as
            // failed.
            if (page == 1) {
                loadingView.showFailedCodeWithTitle(false, code);
                loadingView.setOnFailedClickListener(v -> load());
            } else {
                adapter.setFooterState(3);
            }
        }

        private abstract class RecordCallback<E> extends QfCallback<BaseEntity<E>> {

            abstract List<GiftRecordEntity> records(E data);

            @Override
            public void onSuc(BaseEntity<E> response) {
                // Null data and a null list both count as zero records.
                List<GiftRecordEntity> list = response.getData() == null ? null : records(response.getData());
                int size = list == null ? 0 : list.size();
                // Only an empty first page shows the empty state; an empty later page falls
                // through and just ends the list.
                if (page == 1 && size == 0) {
                    loadingView.showEmptyIcon(R.mipmap.icon_empty, "暂无礼物记录");
                    return;
                }
                loadingView.reset();
                if (size > 0) {
                    int start = adapter.dataList.size();
                    adapter.dataList.addAll(list);
                    adapter.notifyItemRangeInserted(start, size);
                    // page advances only when rows arrived, so a retry after an empty or failed
                    // reply asks for the same page again.
                    page++;
                }
                // Pages hold up to 10 records: a reply with 7 marks the end (state 2), and one
                // with 10 keeps state 1 so the next scroll to the footer fetches page + 1.
                adapter.setFooterState(size < 10 ? 2 : 1);
            }

            @Override
            public void onFail(Call<BaseEntity<E>> call, Throwable t, int code) {
                failed(code);
            }

            @Override
            public void onOtherRet(BaseEntity<E> response, int ret) {
                failed(ret);
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        }
    }
}
