/*
 * Generic base class for lists with one line of text per item; subclasses only supply getText. The
 * list given to the constructor is held as it is, so the caller's changes to it appear after a
 * notify call. A null list fails in getItemCount. Taps report the view and position to
 * OnItemClickListener when one is set and are ignored otherwise.
 */
package com.galdetor.forum.activity.Forum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Items shown as one line of text each (subclasses say which text); a tap tells the listener the position.
 */
public abstract class TextListAdapter<T> extends RecyclerView.Adapter<TextListAdapter.ViewHolder> {

    public Context context;
    public List<T> items;
    /**
     * The field may be set after rows are bound. The click handler reads it at tap time, so rows
     * already on screen use the newest listener.
     */
    public OnItemClickListener onItemClickListener;

    protected TextListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The text of item's row. */
    protected abstract CharSequence getText(T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Padding is in pixels, with dark text on a white background set on every row. Rows look
        // the same whatever the parent's background.
        textView.setPadding(40, 40, 40, 40);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameView.setText(getText(items.get(position)));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position passed is the one the row was bound at, captured when it was
                    // bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** One row's text. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ViewHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
