/*
 * Shows diagnosis results as an append-only list: each addItem adds one row and notifies only that
 * position, so earlier rows are not rebound. Rows are inflated from the layout id passed in, which
 * must contain tv_result_name and tv_result_content.
 */
package com.galdetor.forum.activity.Setting.help.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.NetworkResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the results of a network diagnosis as they arrive, each with its name and text.
 */
public class NetworkResultAdapter extends RecyclerView.Adapter<NetworkResultAdapter.ResultHolder> {

    private final Context context;
    private final int layoutId;
    /**
     * Nothing removes or clears items, so the list only grows while the adapter lives.
     */
    private final List<NetworkResultBean> items = new ArrayList<>();

    public NetworkResultAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void addItem(NetworkResultBean bean) {
        items.add(bean);
        // The new item's position is the last index; for example, the third result goes to
        // position 2.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        NetworkResultBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        holder.resultText.setText(bean.getResult());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {

        final TextView nameText;
        final TextView resultText;

        /**
         * The two text views are looked up once per holder and reused on every bind.
         */
        ResultHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_result_name);
            resultText = itemView.findViewById(R.id.tv_result_content);
        }
    }
}
