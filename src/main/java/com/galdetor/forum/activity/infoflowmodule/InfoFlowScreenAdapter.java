/*
 * Puts one picture, sized in code, into the flow as a single item. The view is built in
 * onCreateViewHolder without a layout file and tagged with R.id.simpleDraweeView. height starts at
 * MATCH_PARENT, and setHeight stores a new value and triggers a rebind, so onBindViewHolder
 * reapplies the size along with the image address. getModuleData returns the image address string
 * rather than an entity.
 */
package com.galdetor.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.QfModuleAdapter;

/**
 * A full-screen picture module: one image (R.id.simpleDraweeView) as tall as the list, which the
 * home screen scrolls with a parallax effect.
 */
public class InfoFlowScreenAdapter extends QfModuleAdapter<String, InfoFlowScreenAdapter.ViewHolder> {

    public Context context;
    public String imageUrl;
    /**
     * In pixels or a LayoutParams constant; MATCH_PARENT until setHeight is called.
     */
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public InfoFlowScreenAdapter(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    /** The height of the picture, the list's height. */
    public void setHeight(int height) {
        // The new height only reaches the view through the rebind started by notifyDataSetChanged
        // below.
        this.height = height;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1041;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // The id is set in code because no layout file supplies one.
        imageView.setId(R.id.simpleDraweeView);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind so that a height passed to setHeight after the view was created still
        // applies; for example, setHeight(1600) then rebinds the picture to 1600 pixels tall,
        // always full width.
        holder.imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        holder.imageView.setImageURI(imageUrl);
    }

    @Override
    public String getModuleData() {
        return imageUrl;
    }

    /** Holds the picture. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView imageView;

        public ViewHolder(SimpleDraweeView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
