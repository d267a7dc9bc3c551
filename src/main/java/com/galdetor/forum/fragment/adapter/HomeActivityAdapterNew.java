/*
 * Shows the activities list's modules using only what BaseQfDelegateAdapter builds, because the
 * hook for adding module types is left empty here.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The modules of the activities list (HomeActivityActivity), built by the base adapter.
 */
public class HomeActivityAdapterNew extends BaseQfDelegateAdapter {

    /**
     * The recycled view pool and the virtual layout manager are handed straight to the base
     * adapter, which lays the modules out with them.
     */
    public HomeActivityAdapterNew(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
        // The activities list has no module types beyond the base adapter's.
    }
}
