/*
 * Each setter looks up its view under itemView by id on every call and returns the holder, so
 * calls can be chained. An id that is not in the row gives a null view and the call throws, and a
 * view of another type fails the cast.
 */
package com.galdetor.forum.base.BaseRecyclerViewAdapterHelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A ViewHolder that finds the row's child views by id and sets them up in one call each.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ((SimpleDraweeView) itemView.findViewById(viewId)).setImageURI(url);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // false hides the view but keeps its space; setGone removes the space as well.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setGone(int viewId) {
        itemView.findViewById(viewId).setVisibility(View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
