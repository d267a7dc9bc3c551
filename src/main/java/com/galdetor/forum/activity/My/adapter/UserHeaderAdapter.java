/*
 * Renders one header row from a user JSON object and the page's ext entry.
 * UserHeaderDelegateAdapter creates this adapter with both, and calls notifyDataSetChanged after
 * it edits ext's user name or remark name. onBindViewHolder reads ext afresh on every bind, so
 * those edits show without building a new adapter. getModuleData hands back the raw JSON it was
 * given.
 */
package com.galdetor.forum.activity.My.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.my.CompanyActivityEntity;

import app.js.upload.ImageLoader;

/**
 * The user's head module of a home page (type UserHeaderDelegateAdapter.TYPE_USER): avatar, name
 * (with the viewer's remark name), signature, gender and the counts of follows and fans. The name
 * and remark name are read from the page's ext, which the page changes when they change.
 */
public class UserHeaderAdapter extends QfModuleAdapter<JSONObject, UserHeaderAdapter.ViewHolder> {

    public Context context;
    public JSONObject user;
    /**
     * May be null. In that case the name comes from user and no remark is shown.
     */
    public CompanyActivityEntity.ExtItemEntity ext;

    public UserHeaderAdapter(Context context, JSONObject user, CompanyActivityEntity.ExtItemEntity ext) {
        this.context = context;
        this.user = user;
        this.ext = ext;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, laid out on its own by the SingleLayoutHelper.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position, so all rows of this module share one view type and one
        // layout.
        return 1042;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_header, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.load(context, holder.avatar, user.getString("avatar"));
        // ext's user name wins over the JSON username, so a rename stored through setUserName
        // shows even though user itself is unchanged.
        String name = ext != null && ext.getUser() != null ? ext.getUser().getUsername() : user.getString("username");
        String remark = ext == null ? null : ext.getRemark_name();
        // With name "user1" and remark "friend" the text is user1（friend）, using full-width
        // parentheses. A null or empty remark leaves only the name.
        holder.name.setText(TextUtils.isEmpty(remark) ? name : name + "（" + remark + "）");
        String sign = user.getString("sign");
        holder.sign.setText(sign);
        // Hidden when the signature is missing or empty, so the view takes no space.
        holder.sign.setVisibility(TextUtils.isEmpty(sign) ? View.GONE : View.VISIBLE);
        // getIntValue gives 0 when gender is absent. 1 shows the male text and 2 the female text.
        // Any other value hides the view, even though its text is set to the female string first.
        int gender = user.getIntValue("gender");
        holder.gender.setText(gender == 1 ? R.string.person_header_male : R.string.person_header_female);
        holder.gender.setVisibility(gender == 1 || gender == 2 ? View.VISIBLE : View.GONE);
        // Both counts fall back to 0 when missing. The format string receives follows first, then
        // fans.
        holder.counts.setText(context.getString(R.string.person_header_counts, user.getIntValue("follow_num"), user.getIntValue("fans_num")));
    }

    @Override
    public JSONObject getModuleData() {
        return user;
    }

    /** Holds the views of R.layout.item_user_header. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView name;
        public TextView gender;
        public TextView sign;
        public TextView counts;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            gender = itemView.findViewById(R.id.tv_gender);
            sign = itemView.findViewById(R.id.tv_sign);
            counts = itemView.findViewById(R.id.tv_counts);
        }
    }
}
