/*
 * Lays out one packet's details: position 0 is the header, 1 to n are the users and the last
 * position is the footer. The count is always users plus two, so the header and footer exist even
 * with no data. Every view is built in code, and the header and footer share TextViewHolder.
 * setData replaces everything for the first page, addUsers appends later pages, and the footer
 * state picks the footer's text and retry tap.
 */
package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.entity.packet.PacketDetailEntity;

import java.util.ArrayList;
import java.util.List;

import app.js.upload.ImageLoader;

/**
 * One red packet's details: a header with the sender, wish, amount and summary, a row per user who
 * opened it (avatar, name, time, amount, best luck), and a footer whose state is 1103 loading,
 * 1104 more to load, 1105 the end (with an optional text) or 1106 failed; tapping a failed footer
 * sends the handler what 1103 to retry.
 */
public class RedPacketDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_FOOTER = 2;

    public Context context;
    public Handler handler;
    public PacketDetailEntity.DataBean data;
    public List<PacketDetailEntity.DataBean.UsersBean> users = new ArrayList<>();
    /**
     * Starts at 1104, which the default branch shows as pull up to load more.
     */
    public int footerState = 1104;
    public String footerText = "";

    public RedPacketDetailsAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The first page: the packet and its first users. */
    public void setData(PacketDetailEntity.DataBean data) {
        this.data = data;
        // Cleared before the new users are added, so loading again does not duplicate rows.
        users.clear();
        if (data != null && data.getUsers() != null) {
            users.addAll(data.getUsers());
        }
        notifyDataSetChanged();
    }

    public void addUsers(List<PacketDetailEntity.DataBean.UsersBean> list) {
        if (list != null) users.addAll(list);
        // Notifies the whole list rather than only the inserted range.
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    /** Sets the footer's state and the text it shows at the end of the list. */
    public void setFooterText(int state, String text) {
        // The text is set before the state, so the rebind that setFooterState triggers already
        // sees it.
        footerText = text;
        setFooterState(state);
    }

    @Override
    public int getItemCount() {
        // For example, 3 users give 5 rows: header 0, users 1 to 3, footer 4.
        return users.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        // Checked after the header test, so with no users position 1 is the footer.
        if (position == getItemCount() - 1) return TYPE_FOOTER;
        return TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // These sizes are raw pixels, not dp.
            layout.setPadding(30, 30, 30, 30);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView avatar = new SimpleDraweeView(context);
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            if (viewType == TYPE_HEADER) {
                // Only the header adds the avatar to its layout; the footer's avatar is created
                // but never shown.
                layout.addView(avatar, new LinearLayout.LayoutParams(150, 150));
            }
            layout.addView(text);
            return new TextViewHolder(layout, avatar, text);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(30, 20, 30, 20);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView avatar = new SimpleDraweeView(context);
        layout.addView(avatar, new LinearLayout.LayoutParams(100, 100));
        TextView name = new TextView(context);
        name.setPadding(20, 0, 20, 0);
        layout.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView amount = new TextView(context);
        amount.setGravity(Gravity.END);
        layout.addView(amount);
        return new UserViewHolder(layout, avatar, name, amount);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            // Position minus one skips the header.
            PacketDetailEntity.DataBean.UsersBean user = users.get(position - 1);
            UserViewHolder userHolder = (UserViewHolder) holder;
            ImageLoader.load(context, userHolder.avatar, user.getAvatar());
            userHolder.name.setText(user.getNickname() + "\n" + user.getTime());
            // A lucky value of 1 adds a best-luck line under the amount.
            userHolder.amount.setText(user.getAmt() + (user.getLucky() == 1 ? "\n手气最佳" : ""));
            return;
        }
        TextViewHolder textHolder = (TextViewHolder) holder;
        if (position == 0) {
            // The header stays blank until data is set.
            if (data != null) {
                ImageLoader.load(context, textHolder.avatar, data.getAvatar());
                textHolder.text.setText(data.getUsername() + "\n" + data.getMsg() + "\n" + data.getAmt() + "\n" + data.getSummary());
            }
            return;
        }
        // Cleared on every footer bind, since only state 1106 sets a listener.
        textHolder.itemView.setOnClickListener(null);
        switch (footerState) {
            case 1103:
                textHolder.text.setText("正在加载...");
                break;
            case 1105:
                // The end state with a null or empty text shows nothing.
                textHolder.text.setText(TextUtils.isEmpty(footerText) ? "" : footerText);
                break;
            case 1106:
                textHolder.text.setText("加载失败，点击重试");
                textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The footer switches to loading before the handler is told. The rebind
                        // then drops this listener, so further taps do not send again.
                        setFooterState(1103);
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            // Covers 1104 and any state not listed.
            default:
                textHolder.text.setText("上拉加载更多");
                break;
        }
    }

    /** The header (avatar and text) or the footer (text only). */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView text;

        public TextViewHolder(View itemView, SimpleDraweeView avatar, TextView text) {
            super(itemView);
            this.avatar = avatar;
            this.text = text;
        }
    }

    /** A user who opened the packet. */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView name;
        public TextView amount;

        public UserViewHolder(View itemView, SimpleDraweeView avatar, TextView name, TextView amount) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
            this.amount = amount;
        }
    }
}
