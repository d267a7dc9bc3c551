/*
 * A lazily shown tab whose only setup gives its list a vertical linear layout; mRecyclerView must
 * already be set when init runs, since init uses it directly.
 */
package com.galdetor.forum.fragment.pai;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseLazyFragment;

/**
 * Tab of the pai friend screen holding the friends' dynamics list (mRecyclerView, bound by
 * PaiFriendDynamicFragment_ViewBinding).
 */
public class PaiFriendDynamicFragment extends BaseLazyFragment {

    public RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pai_friend_dynamic;
    }

    @Override
    protected void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onFirstUserVisible() {
    }
}
