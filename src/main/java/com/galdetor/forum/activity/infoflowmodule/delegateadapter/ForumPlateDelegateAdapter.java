/*
 * Serves one tab of a forum page's list on top of the shared module-building base adapter. It adds
 * only a stored tab number and a check of the inherited footer state.
 */
package com.galdetor.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The delegate adapter of one list tab of a forum page (0 latest replies, 1 latest posts, 2 hot):
 * the modules the base class builds, with the footer telling whether more pages can be loaded.
 */
public class ForumPlateDelegateAdapter extends BaseQfDelegateAdapter {

    /** The tab this list belongs to: 0 replies, 1 posts, 2 hot. */
    public int type;

    /**
     * Passes the pool and layout manager to the base class; type stays 0 until setType is called.
     */
    public ForumPlateDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    /** No module types of its own beyond the base class's. */
    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
    }

    public void setType(int type) {
        // The value is only stored; nothing in this class reads it back.
        this.type = type;
    }

    /** Whether the footer offers more (state 1104), so the next page may be requested. */
    public boolean hasMore() {
        // Any other footer state reads as no further pages.
        return footerState == 1104;
    }
}
