package com.galdetor.forum.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;

import app.forum.api.ForumApiRepository;

import retrofit2.Call;

/**
 * Pages of the gift screen: received gifts at index 0 and sent gifts at index 1.
 */
public class MyGiftPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"收到的礼物", "送出的礼物"};

    public MyGiftPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        GiftRecordFragment fragment = new GiftRecordFragment();
        Bundle args = new Bundle();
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
     * One page of gift records, received or sent; the records carry no rows yet, so a reply shows
     * the empty state and a failure the retry state.
     */
    public static class GiftRecordFragment extends BaseFragment {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_gift_record;
        }

        @Override
        protected void init() {
            loadingView.showLoading(false);
            ForumApiRepository<Object> repository = new ForumApiRepository<>();
            if (getArguments() != null && getArguments().getBoolean("sent")) {
                repository.getGiftSendRecord(1, new RecordCallback<>());
            } else {
                repository.getGiftReceive(1, new RecordCallback<>());
            }
        }

        private class RecordCallback<E> extends QfCallback<BaseEntity<E>> {
            @Override
            public void onSuc(BaseEntity<E> response) {
                loadingView.showEmptyIcon(R.mipmap.icon_empty, "暂无礼物记录");
            }

            @Override
            public void onFail(Call<BaseEntity<E>> call, Throwable t, int code) {
                loadingView.showFailedCodeWithTitle(false, code);
                loadingView.setOnFailedClickListener(v -> init());
            }

            @Override
            public void onOtherRet(BaseEntity<E> response, int ret) {
                loadingView.showFailedCodeWithTitle(false, ret);
                loadingView.setOnFailedClickListener(v -> init());
            }

            @Override
            public void onAfter() {
            }
        }
    }
}
