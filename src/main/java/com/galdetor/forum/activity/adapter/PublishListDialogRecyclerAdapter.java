/*
 * Lists the publish dialog's entrances: each row shows the entrance's text and an icon looked up
 * by name, and a tap opens its link, then dismisses the dialog.
 */
package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.EntranceEntity;
import com.galdetor.forum.wedgit.dialog.PublishListDialog;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import java.util.List;

import app.js.upload.AppUtils;

/**
 * Entries of the publish dialog: icon and text; a tap opens the entry's link (login needed) and
 * closes the dialog.
 */
public class PublishListDialogRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<EntranceEntity> entrances;
    public Context context;
    public PublishListDialog dialog;

    public PublishListDialogRecyclerAdapter(List<EntranceEntity> entrances, Context context, PublishListDialog dialog) {
        this.entrances = entrances;
        this.context = context;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_entrance, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read on each bind and captured by the click listener, so a recycled row opens its
        // current entrance.
        final Entrance entrance = entrances.get(position).getEntrance();
        ((TextView) holder.itemView.findViewById(R.id.tv_entrance)).setText(entrance.getText());
        ((ImageView) holder.itemView.findViewById(R.id.iv_entrance)).setImageDrawable(
                ResourcesHelper.getDrawableByResEntry(context, "mipmap", entrance.getIcon()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRoute(context, entrance.getDirect(), true);
                // The dialog closes after the route has been asked to open.
                dialog.animateDismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return entrances == null ? 0 : entrances.size();
    }
}
