/*
 * Keeps two pieces of state next to the modules the base adapter builds: the uid of the profile
 * shown and the ModuleDataEntity of the latest page. Its owner sets them through setUid and
 * setMeta. updateItem redraws one row in place.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The modules of a user's mixed feed on the profile page (BlendFragment), built by the base
 * adapter, with the profile's uid and the reply of the last page loaded.
 */
public class BlendDelegateAdapter extends BaseQfDelegateAdapter {

    public int uid;
    /**
     * Replaced on each page load through setMeta, and null until the first call.
     */
    public ModuleDataEntity meta;

    public BlendDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
        // The profile feed has no module types beyond the base adapter's.
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMeta(ModuleDataEntity meta) {
        this.meta = meta;
    }

    /**
     * Redraws the row at this position after its state (liked, checked) changed on another
     * screen; the row reads the state from its module's data.
     */
    public void updateItem(int position, boolean enabled) {
        // notifyItemChanged rebinds just this position, so the caller must write the new state
        // into the module's data before calling.
        notifyItemChanged(position);
    }
}
