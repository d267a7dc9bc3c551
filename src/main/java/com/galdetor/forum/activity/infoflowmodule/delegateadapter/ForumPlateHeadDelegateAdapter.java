/*
 * Builds the header list of a forum page purely from the base delegate adapter, adding no fields
 * and no module types.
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
 * The delegate adapter of a forum page's header: the head modules the base class builds.
 */
public class ForumPlateHeadDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * Hands the view pool and layout manager to the base class and sets nothing else.
     */
    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    /** No module types of its own beyond the base class's. */
    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
    }
}
