/*
 * Shows a user's photos in one horizontal row and reports taps by position. The list passed in is
 * kept as the same reference, not copied, so the caller's later changes show after a notify call.
 * Each bind loads the photo's url into the row's drawee and sets a tap handler, which hands the
 * position to the listener if one is set.
 */
package com.galdetor.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.my.PhotoInfoEntity;

import java.util.List;

/**
 * A user's photos in one horizontal row (the profile's data page). Placeholders without a url
 * stand for photos not shown; a tap on any photo reports its position.
 */
public class HorizontalPhotoAdapter extends RecyclerView.Adapter<HorizontalPhotoAdapter.ViewHolder> {

    public Context context;
    /**
     * The caller's own list, which getItemCount and onBindViewHolder read directly.
     */
    public List<PhotoInfoEntity> photos;
    public OnPhotoClickListener onPhotoClickListener;

    public HorizontalPhotoAdapter(Context context, List<PhotoInfoEntity> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        onPhotoClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_infoflow_horizontal_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every position is bound the same way, so a placeholder differs from a real photo only in
        // its url.
        holder.image.setImageURI(photos.get(position).getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so taps before
                // setOnPhotoClickListener do nothing.
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onPhotoClick(position);
                }
            }
        });
    }

    /**
     * Told the position of a tapped photo.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(int pos);
    }

    /**
     * Holds the photo of R.layout.item_infoflow_horizontal_photo.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }
}
