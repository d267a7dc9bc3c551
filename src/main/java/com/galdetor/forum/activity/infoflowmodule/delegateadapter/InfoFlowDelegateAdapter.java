/*
 * Extends the base delegate adapter only to pass a height on to full-screen modules.
 * setRecyclerViewHeight stores the height and forwards it to every InfoFlowScreenAdapter the base
 * class holds. getScreenAdapterPosition looks up such a module's index by class.
 */
package com.galdetor.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.activity.infoflowmodule.InfoFlowScreenAdapter;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The delegate adapter of the info flow screens: the modules the base class builds, plus the
 * height of the list handed on to full-screen modules.
 */
public class InfoFlowDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * The last height given to setRecyclerViewHeight; it is 0 until that method is called.
     */
    public int recyclerViewHeight;

    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    /** No module types of its own beyond the base class's. */
    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
    }

    /** The list's height, which full-screen modules take as their own. */
    public void setRecyclerViewHeight(int height) {
        recyclerViewHeight = height;
        // Only screen adapters present at the call are updated. A screen adapter added later gets
        // the height only when this method runs again.
        for (InfoFlowScreenAdapter adapter : getAdaptersOfClass(InfoFlowScreenAdapter.class)) {
            adapter.setHeight(height);
        }
    }

    /** Index of the first full-screen module, 0 when there is none. */
    public int getScreenAdapterPosition() {
        return indexOfAdapterClass(InfoFlowScreenAdapter.class);
    }
}
