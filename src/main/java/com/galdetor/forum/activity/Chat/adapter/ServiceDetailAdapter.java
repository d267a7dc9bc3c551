/*
 * Lays out a service account's page as one header, then the notice items, then a closing footer,
 * so adapter positions are one ahead of item indexes. The header is drawn from detailData, which
 * starts as an empty entity, so it can bind before the account details arrive. The items come from
 * an internal list that addItems fills and clear empties. The footer state and the Handler are
 * only passed to the footer holder when it binds. Only clear notifies the view; setDetailData,
 * addItems and setFooterState just store their values.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.service.ServiceDetailEntity;
import com.galdetor.forum.entity.chat.service.ServiceItemEntity;

import app.js.upload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A service account's notices: the account header at position 0, one row per notice item, and a
 * footer row at the end.
 */
public class ServiceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final Handler handler;
    /**
     * Owned by the adapter; getItems returns this live list, not a copy.
     */
    private final List<ServiceItemEntity> items = new ArrayList<>();
    private ServiceDetailEntity.DataEntity detailData = new ServiceDetailEntity.DataEntity();
    /**
     * Passed to the footer holder each time it binds.
     */
    private int footerState = 1104;

    public ServiceDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public ServiceDetailEntity.DataEntity getDetailData() {
        return detailData;
    }

    public void setDetailData(ServiceDetailEntity.DataEntity detailData) {
        this.detailData = detailData;
    }

    public List<ServiceItemEntity> getItems() {
        return items;
    }

    public void addItems(List<ServiceItemEntity> newItems) {
        items.addAll(newItems);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    @Override
    public int getItemCount() {
        // Header plus footer: with 2 items the count is 4, with the header at 0, items at 1 and 2,
        // and the footer at 3. With no items, the header is at 0 and the footer at 1.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the footer test; since the count is always at least 2, the header and
        // footer never share a position.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position == getItemCount() - 1 ? FooterHolder.TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FooterHolder.TYPE_FOOTER) {
            return new FooterHolder(parent);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_service_detail_header, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_service_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(footerState, handler);
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            ImageLoader.load(context, header.avatar, detailData.getAvatar());
            header.name.setText(detailData.getUsername());
            // The follower count followed by "人关注" ("people following").
            header.followers.setText(detailData.getFollowers() + "人关注");
            // A getIgnoreNotice() of 0 shows "通知已开启" (notifications on); any other value shows
            // "通知已关闭" (off).
            header.notice.setText(detailData.getIgnoreNotice() == 0 ? "通知已开启" : "通知已关闭");
        } else {
            // Minus one skips the header, so position 1 reads items.get(0).
            ServiceItemEntity item = items.get(position - 1);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.title.setText(item.getTitle());
            itemHolder.content.setText(item.getContent());
            itemHolder.time.setText(item.getPushAt());
            // Both branches set visibility because a recycled holder may still be hidden from an
            // earlier item; an empty or null image hides the view.
            if (TextUtils.isEmpty(item.getImage())) {
                itemHolder.image.setVisibility(View.GONE);
            } else {
                itemHolder.image.setVisibility(View.VISIBLE);
                ImageLoader.load(context, itemHolder.image, item.getImage());
            }
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView followers;
        final TextView notice;

        HeaderHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            followers = itemView.findViewById(R.id.tv_followers);
            notice = itemView.findViewById(R.id.tv_notice);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final SimpleDraweeView image;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }
}
