/*
 * Holds the places from the latest search together with the word searched for. setData replaces
 * both at once, so the rows and the highlight always match. Each bind builds the name as a
 * SpannableString and colors the first match of the word. A tap sends only the row position, which
 * the caller looks up in getData.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.pai.PaiLocationPoiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found by a map search: name (with the search word highlighted) and address; a tap
 * reports the row position to the item listener.
 */
public class MapSeachAdapter extends RecyclerView.Adapter<MapSeachAdapter.ItemHolder> {

    private final Context context;
    private final List<PaiLocationPoiEntity.ResultEntity.PoisEntity> data = new ArrayList<>();
    /**
     * Word to highlight; null or empty means no highlight.
     */
    private String keyword;
    private ItemClickListener itemClickListener;

    public MapSeachAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> list, String keyword) {
        data.clear();
        data.addAll(list);
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public List<PaiLocationPoiEntity.ResultEntity.PoisEntity> getData() {
        return data;
    }

    /**
     * Leaves keyword unchanged; the next setData replaces it.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_map_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        PaiLocationPoiEntity.ResultEntity.PoisEntity poi = data.get(position);
        // A null name is shown as empty so that SpannableString and indexOf always get a string.
        String name = poi.getName() == null ? "" : poi.getName();
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first occurrence is colored, and the match is case-sensitive. Example: name
            // "Central Park" with keyword "Park" gives start 8, so characters 8 to 11 are colored
            // (end index 12, exclusive).
            int start = name.indexOf(keyword);
            // If the keyword is not in the name, the name stays plain.
            if (start >= 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // either edge.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#15BFFF")), start,
                        start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.name.setText(text);
        holder.address.setText(poi.getAddr());
        // The listener receives the position captured at bind time.
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_address);
        }
    }
}
