/*
 * Turns the head modules of a profile response into row adapters, and keeps the response so later
 * edits can reach the header. setData stores the response before handing its head list to
 * setItems. appendModule then builds a UserHeaderAdapter only for a TYPE_USER module that holds a
 * JSON object, passing it the stored ext. setUserName and setRemarkName edit that ext and redraw
 * the header.
 */
package com.galdetor.forum.activity.My.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.my.CompanyActivityEntity;

import java.util.List;

/**
 * Header of a person's home page: the head modules of the profile, redrawn when the person's
 * name, remark name or follow state changes.
 */
public class UserHeaderDelegateAdapter extends BaseQfDelegateAdapter {

    public CompanyActivityEntity.DataEntity data;

    public UserHeaderDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    /** The head module of the user (UserHeaderAdapter). */
    public static final int TYPE_USER = 141;

    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
        // Other module types, and TYPE_USER modules whose data is not a JSON object, are skipped
        // and add no row.
        if (moduleItemEntity.getType() == TYPE_USER && moduleItemEntity.getData() instanceof JSONObject) {
            // ext is read at this moment, so data must already be set. If it is null, the row
            // falls back to the JSON name and shows no remark.
            modules.add(new UserHeaderAdapter(context, (JSONObject) moduleItemEntity.getData(), data == null ? null : data.getExt()));
        }
    }

    public void setData(CompanyActivityEntity.DataEntity data) {
        // Stored before setItems, so any module appended while the items are being set already
        // sees this ext.
        this.data = data;
        setItems(data.getHead());
    }

    /** Redraws the row at this position after its follow state changed. */
    public void notifyFollowChanged(int position) {
        notifyItemChanged(position);
    }

    public void setUserName(String userName) {
        // If data, ext or its user is missing, the name is not stored, yet the header is still
        // redrawn.
        if (data != null && data.getExt() != null && data.getExt().getUser() != null) {
            data.getExt().getUser().setUsername(userName);
        }
        refreshHeader();
    }

    public void setRemarkName(String remarkName) {
        if (data != null && data.getExt() != null) {
            data.getExt().setRemark_name(remarkName);
        }
        refreshHeader();
    }

    public void refreshHeader() {
        // Redraws every row, not only the user row.
        notifyDataSetChanged();
    }
}
