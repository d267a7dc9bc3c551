/*
 * Holds the fan rows plus one footer row that always comes last. The fragment appends pages with
 * addData, empties the list with clear and reports each load through setFooterState. Each row
 * reads its user fields by turning the item's data into a fastjson JSONObject. Following back
 * calls followUser, and on success marks is_followed in that item's data and rebinds the row.
 */
package com.galdetor.forum.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import retrofit2.Call;

/**
 * Rows of the fans tab: one user per row with avatar, nickname, remark name and a follow-back
 * control (tapping the row opens the user's home page) and a footer whose
 * state is 1 more to load, 2 no more, 3 failed; tapping the failed footer sends what 1 to the
 * handler to reload.
 */
public class MyFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row that is not the footer has view type 0.
     */
    private static final int TYPE_FOOTER = 1;

    public Context context;
    public Handler handler;
    private final List<ModuleItemEntity> items = new ArrayList<>();
    /**
     * Starts at 1, which shows the load-more text.
     */
    private int footerState = 1;

    public MyFansAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always at position items.size(), the last one.
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ModuleItemEntity> list) {
        int start = items.size();
        items.addAll(list);
        // Only the new range is notified. For example, 20 items plus 10 inserts positions 20 to
        // 29, and the footer moves to 30.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            view = footer;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_my_friend, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView view = (TextView) holder.itemView;
            view.setText(footerState == 1 ? "加载更多" : footerState == 2 ? "没有更多了" : "加载失败，点击重试");
            // Only the failed state gets a listener. Other states clear it, because the footer
            // holder is rebound as the state changes.
            view.setOnClickListener(footerState == 3 ? v -> handler.sendEmptyMessage(1) : null);
            return;
        }
        // A result that is not a JSON object becomes an empty object, so every field reads null
        // and the row shows blanks.
        Object json = JSON.toJSON(items.get(position).getData());
        final JSONObject user = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
        View row = holder.itemView;
        String avatar = user.getString("avatar");
        ((SimpleDraweeView) row.findViewById(R.id.sdv_avatar)).setImageURI(avatar == null ? "" : avatar);
        ((TextView) row.findViewById(R.id.tv_name)).setText(user.getString("nickname"));
        String remark = user.getString("remark_name");
        TextView remarkView = row.findViewById(R.id.tv_remark);
        // The remark is hidden when it is empty, though its text is still set.
        remarkView.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        remarkView.setText("备注：" + remark);
        TextView follow = row.findViewById(R.id.tv_follow);
        // A missing is_followed reads as 0, which means not followed.
        final boolean followed = user.getIntValue("is_followed") == 1;
        follow.setText(followed ? "已关注" : "回关");
        // Followed rows get no listener, so tapping the follow text does nothing.
        follow.setOnClickListener(followed ? null : v -> followBack(user, position));
        row.setOnClickListener(v -> {
            // Only a user with a uid opens a home page; otherwise the tap does nothing.
            if (user.get("uid") != null) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", user.getString("uid"));
                context.startActivity(intent);
            }
        });
    }

    /** Follows a fan back; the row then shows it followed. */
    private void followBack(final JSONObject user, final int position) {
        // The item is captured rather than its position, because the list may be cleared or
        // refilled before the reply. The row is found again by identity.
        final ModuleItemEntity item = items.get(position);
        new ForumApiRepository<BaseEntity<String>>().followUser(user.getString("uid"), 1, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                int index = items.indexOf(item);
                if (index >= 0) {
                    // Stores the user with is_followed set to 1 as the item's data, so this rebind
                    // and any later one show it as followed.
                    items.get(index).setData(withFollowed(user));
                    notifyItemChanged(index);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int ret) {
                // Other return codes show the server's own text.
                Toast.makeText(context, response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private static JSONObject withFollowed(JSONObject user) {
        user.put("is_followed", 1);
        return user;
    }
}
