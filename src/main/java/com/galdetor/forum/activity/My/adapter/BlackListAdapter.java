/*
 * Shows blacklisted users in a RecyclerView: one row per entry in badMen, followed by a single
 * footer row whose look follows footerState. Each row's button toggles the user's membership
 * through BlacklistApi.updateBlacklist. On a success reply with ret 0, it flips the entry's
 * isRemove flag, redraws the list and updates BlacklistStore. Pages are fed in through clearBadMen
 * and addBadMen, and the host's loading code sets the footer with setFooterState. One
 * ProgressDialog is shared by every add and remove request.
 */
package com.galdetor.forum.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.chat.Chat_BadManEntity;
import com.galdetor.forum.entity.my.BlackListEntity;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.js.upload.ImageLoader;
import app.js.upload.BlacklistStore;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表的适配器
 * */

public class BlackListAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 5, so the footer shows its spinner before any setFooterState call; only 5 to 8
     * change the footer views, and other values leave them as they were.
     */
    public int footerState = 5;

    public Context context;
    public List<BlackListEntity.BadMan> badMen;
    public Handler handler;
    public BlacklistApi<Chat_BadManEntity> badManApi;
    /**
     * Created once with the adapter's context, and reused by every add and remove request. A
     * request started while another is pending shows the same dialog again.
     */
    public ProgressDialog progressDialog;

    public BlackListAdapter(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        badMen = new ArrayList<>();
        badManApi = new BlacklistApi<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public void setFooterState(int visible) {
        footerState = visible;
        // getItemCount is always at least 1, so this index is always the footer row. Only the
        // footer is rebound, not the user rows.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one row.
        return badMen.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 users the count is 4: position 3 gives currentPosition 4, which equals 4, so type
        // 1 (footer); positions 0 to 2 give type 0 (user row).
        int lastPosition = getItemCount();
        int currentPosition = position + 1;
        return currentPosition == lastPosition? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        // Type 0 builds a user row. Any other type builds the footer.
        if (type == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_black_list,
                    viewGroup,
                    false);
            return new ItemViewHolder(view);
        }else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,final int position) {

        if (viewHolder instanceof ItemViewHolder){
            // The footer is always last, so every position that reaches this branch lies between 0
            // and badMen.size() - 1 and indexes badMen directly.
            final BlackListEntity.BadMan badMan = badMen.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            Uri uri = Uri.parse(badMan.getAvatar());
            ImageLoader.load(holder.head,uri);
            holder.txNickname.setText(badMan.getNickname());
            // isRemove true means the user was taken off the list, so the button shows the add
            // drawable and a click adds them back. False shows the remove drawable.
            if (badMan.isRemove()){
                holder.btnRemove.setBackgroundResource(R.drawable.selector_add_black);
            }else {
                holder.btnRemove.setBackgroundResource(R.drawable.selector_remove_black);
            }
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when clicked, not at bind time. A toggle that succeeds
                    // flips the flag and redraws, so the next click sends the opposite request.
                    if (badMan.isRemove()){
                        addToBlackList(badMan.getUser_id(), position);
                    }else {
                        removeFromBlackList(badMan.getUser_id(), position);
                    }
                }
            });
        }else if (viewHolder instanceof FooterViewHolder){
            updateFooter(viewHolder);
        }

    }

    public final void updateFooter(RecyclerView.ViewHolder viewHolder) {
        FooterViewHolder holder = (FooterViewHolder) viewHolder;
        // 5 shows only the spinner, 6 only the load-more text, 7 hides all four children while
        // keeping the footer row itself, and 8 shows only the retry text.
        switch (footerState) {
            case 5:
                holder.proFooter.setVisibility(View.VISIBLE);
                holder.tvFooterLoadMore.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterLoadMore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterLoadMore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry text posts message 1204 to the host's Handler. The listener is
                // attached each time state 8 is bound.
                holder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通知页面重新加载
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{

        public ProgressBar proFooter;
        public TextView tvFooterNomore;
        public TextView tvFooterAgain;
        public LinearLayout llFooter;
        public TextView tvFooterLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView head;
        public TextView txNickname;
        public ImageButton btnRemove;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Also triggers a full redraw, so only the footer remains visible.
     */
    public void clearBadMen(){
        badMen.clear();
        notifyDataSetChanged();
    }

    public void addBadMen(List<BlackListEntity.BadMan> badMenList){
        // An empty page changes nothing. On a first page, a full refresh is used. Later pages
        // insert at the old end. For example, 10 rows plus 5 new ones notify positions 10 to 14,
        // and the footer moves from 10 to 15.
        if (badMenList.size() > 0){
            int start = badMen.size();
            if (start == 0){
                badMen.addAll(badMenList);
                notifyDataSetChanged();
            }else {
                int count = badMen.size();
                badMen.addAll(count, badMenList);
                // The footer moves below the new rows.
                notifyItemRangeInserted(start, badMenList.size());
            }
        }
    }

    public final void addToBlackList(final long userId, final int position){
        progressDialog.setMessage("正在加入黑名单...");
        // "0" is the flag for adding to the blacklist and "1" for removing; the user id is sent as
        // its decimal string.
        badManApi.updateBlacklist("0", userId + "", new BaseResultCallback<Chat_BadManEntity>() {

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                // A dialog already up from an earlier request is dismissed and shown again, so one
                // dialog stays on screen with the message just set.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(HttpRequest request, Exception e, int count) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Chat_BadManEntity response) {
                super.onSuccess(response);
                // Only ret 0 changes state. For any other ret the dialog closes with no toast, and
                // the row and BlacklistStore stay unchanged.
                if (response.getRet() == 0){
                    Toast.makeText(context, "加入成功", Toast.LENGTH_SHORT).show();
                    badMen.get(position).setRemove(false);
                    notifyDataSetChanged();
                    BlacklistStore.add(String.valueOf(userId));
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public final void removeFromBlackList(final long userId, final int position){
        progressDialog.setMessage("正在移出黑名单...");
        // Mirrors addToBlackList with flag "1".
        badManApi.updateBlacklist("1", userId + "", new BaseResultCallback<Chat_BadManEntity>() {

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);
                if (progressDialog != null){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onError(HttpRequest request, Exception e, int count) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Chat_BadManEntity response) {
                super.onSuccess(response);
                // Unlike the add path, the dialog closes before ret is checked. Either way, a
                // non-zero ret leaves the row unchanged.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                if (response.getRet() == 0){
                    Toast.makeText(context, "移出成功", Toast.LENGTH_SHORT).show();
                    badMen.get(position).setRemove(true);
                    notifyDataSetChanged();
                    BlacklistStore.remove(String.valueOf(userId));
                }
            }
        });
    }

}
