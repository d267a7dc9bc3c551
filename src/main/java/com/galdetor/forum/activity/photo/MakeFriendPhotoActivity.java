/*
 * Shows the photos passed in as a serialized list in a three-column grid of square cells. Each
 * cell loads the photo's url, or its big_url when url is empty.
 */
package com.galdetor.forum.activity.photo;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.my.PhotoInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a "meet" profile (extra PHOTO_DETAIL) in a grid of three.
 */
public class MakeFriendPhotoActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public List<PhotoInfoEntity> photos;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_make_friend_photo);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, getString(R.string.screens_make_friend_photo_title));
        // The cast is not checked, so an element of another type fails only when the grid binds
        // it; a missing extra gives an empty grid.
        photos = (List<PhotoInfoEntity>) getIntent().getSerializableExtra("PHOTO_DETAIL");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Cells are square and a third of the screen width; for example, a screen 1080 pixels wide
        // gives 360 by 360 cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the
                // cell needs nothing but the image itself.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PhotoInfoEntity photo = photos.get(position);
                // With both url and big_url null, the string concatenation below turns the null
                // into the text "null" before parsing.
                String url = TextUtils.isEmpty(photo.getUrl()) ? photo.getBig_url() : photo.getUrl();
                ((SimpleDraweeView) holder.itemView).setImageURI(Uri.parse("" + url));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }
}
