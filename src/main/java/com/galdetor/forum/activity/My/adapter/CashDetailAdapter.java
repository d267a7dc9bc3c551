/*
 * Lists cash detail records as rows of amount and time, followed by one footer row. Data arrives
 * through replaceData, which swaps the whole list, or appendData, which adds to its end. Both skip
 * null and redraw everything. The host sets the footer's look with setFooterState. Only the footer
 * position is rebound, and the footer is always the last position because getItemCount adds one to
 * the list size.
 */
package com.galdetor.forum.activity.My.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.gift.GiftCashDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class CashDetailAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 1 (spinner shown). Only 1 to 4 change the footer views, and other values leave
     * them as they were.
     */
    public int footerState = 1;
    public Context context;
    public List<GiftCashDetailEntity.DataEntity.CashDetailData> cashDetails;
    public LayoutInflater inflater;
    public CashDetailAdapter(Context context) {
        this.context = context;
        cashDetails = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }


    /**
     * A null list keeps the current rows. An empty, non-null list clears them, leaving only the
     * footer.
     */
    public void replaceData(List<GiftCashDetailEntity.DataEntity.CashDetailData> list){
        if(null != list){
            cashDetails.clear();
            cashDetails.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike BlackListAdapter.addBadMen, an empty page still triggers a full redraw.
     */
    public void appendData(List<GiftCashDetailEntity.DataEntity.CashDetailData> list){
        if(null != list){
            cashDetails.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setFooterState(int state){
        this.footerState = state;
        // The count is at least 1, so this index is always the footer.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return cashDetails.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int lastPosition = getItemCount();
        //currentPosition 等于 lastPosition 意味着当前是最后一行
        int currentPosition = position + 1;
        // With 2 records the count is 3, so position 2 gives 3, equal to 3, which makes it the
        // footer (type 1). Positions 0 and 1 are rows (type 0).
        return currentPosition == lastPosition ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Only type 1 builds the footer. Any other type builds a record row.
        if(type == 1){
            View view = inflater.inflate(R.layout.item_footer, viewGroup, false);
            return  new FooterViewHolder(view);
        }else {
            return new ViewHolder(inflater.inflate(R.layout.item_cash_detail, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof FooterViewHolder){
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // 1 shows only the spinner, 2 only the no-more text, 3 only the retry text (no click
            // listener is set here), and 4 only the load-more text.
            switch (footerState){

                case 1:
                    holder.proFooter.setVisibility(View.VISIBLE);
                    holder.tvFooterAgain.setVisibility(View.GONE);
                    holder.tvFooterNomore.setVisibility(View.GONE);
                    holder.tvFooterLoadMore.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.proFooter.setVisibility(View.GONE);
                    holder.tvFooterAgain.setVisibility(View.GONE);
                    holder.tvFooterNomore.setVisibility(View.VISIBLE);
                    holder.tvFooterLoadMore.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.proFooter.setVisibility(View.GONE);
                    holder.tvFooterAgain.setVisibility(View.VISIBLE);
                    holder.tvFooterNomore.setVisibility(View.GONE);
                    holder.tvFooterLoadMore.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                    holder.proFooter.setVisibility(View.GONE);
                    holder.tvFooterAgain.setVisibility(View.GONE);
                    holder.tvFooterNomore.setVisibility(View.GONE);
                    break;

            }
        }else {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Rows always come before the footer, so position indexes cashDetails directly.
            GiftCashDetailEntity.DataEntity.CashDetailData cashDetail = cashDetails.get(position);
            holder.tv_num.setText(cashDetail.getNum());
            holder.tv_time.setText(cashDetail.getTime());
        }
    }
    /**
     * Looks up its views with findViewById directly instead of through ButterKnife. It is static,
     * so it holds no reference to the adapter.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public TextView tvFooterNomore;
        public TextView tvFooterAgain;
        public TextView tvFooterLoadMore;
        public ProgressBar proFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvFooterNomore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            tvFooterAgain = (TextView) itemView.findViewById(R.id.tv_footer_again);
            tvFooterLoadMore = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            proFooter = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            LinearLayout llFooter = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }

    }

    /**
     * ButterKnife.bind fills tv_num and tv_time through CashDetailAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_num;
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
