/*
 * Builds a four-column grid from the device's media store and tracks which photos the user picks.
 * loadPhotos fills photos, and when asked also videos, which are appended after the photos so one
 * list backs the grid. Taps toggle photos in selected up to MAX_PHOTOS, or leave at once with a
 * video. showCount keeps the preview label and the commit button in step with selected. The
 * from_type and pick_video extras decide which media are loaded, where a tap leads and where
 * commit sends the selection.
 */
package com.galdetor.forum.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiPublishActivity;
import com.galdetor.forum.activity.publish.camera.CameraActivity;
import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.galdetor.forum.activity.publish.edit.video.PublishEditVideoActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.AttachesEntity;

import java.io.File;
import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * Picks photos from the device, newest first (for a pai post its videos after them, a tap on one
 * opens PublishEditVideoActivity; with pick_video, for a web page, only videos, a tap on one hands
 * it back as VIDEOPATH): a tap selects or unselects one, preview shows the
 * selected ones, take-photo (for a pai post, unless show_take_photo is false) opens the camera
 * (CameraActivity), and commit hands them on (extra photo_list, their file uris): to a new pai post
 * when opened for one (extra from_type PAI), else back to the caller with the caller's extras (a web
 * page's upload names its callback there), and as the app's selection (MyApplication.getmSeletedImg).
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Once nine are selected, taps on an unselected photo are ignored and no message is shown.
     */
    public static final int MAX_PHOTOS = 9;

    public Toolbar toolbar;
    public Button btn_commit;
    public RelativeLayout rl_finish;
    public TextView tv_yulan;
    public TextView tv_title;
    public RecyclerView recyclerView;

    /**
     * The grid's items in display order, all file uri strings: the photos first, then any videos.
     */
    public final ArrayList<String> photos = new ArrayList<>();
    /**
     * File uris in the order they were tapped; this order is what preview and commit pass on.
     */
    public final ArrayList<String> selected = new ArrayList<>();
    /** The device's videos, listed after the photos when picking for a pai post. */
    public final ArrayList<String> videos = new ArrayList<>();

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        // ButterKnife fills the toolbar, buttons and labels used below; the grid is looked up by
        // hand.
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText(R.string.screens_photo_title);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        View takePhoto = findViewById(R.id.tv_take_photo);
        // The camera entry shows only for a pai post whose caller did not pass show_take_photo as
        // false.
        takePhoto.setVisibility(getIntent().getSerializableExtra("from_type") == CameraConfig.CAMERA_USE_MODE.PAI
                && getIntent().getBooleanExtra("show_take_photo", true) ? View.VISIBLE : View.GONE);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // from_type is passed on to the camera, and this screen closes instead of waiting
                // for a result.
                startActivity(new Intent(PhotoActivity.this, CameraActivity.class).putExtra("from_type", getIntent().getSerializableExtra("from_type")));
                finish();
            }
        });
        loadPhotos();
        // Cells are square and a quarter of the screen wide; for example, 1080 pixels gives 270 by
        // 270 cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                final String photo = photos.get(position);
                SimpleDraweeView image = (SimpleDraweeView) holder.itemView;
                image.setImageURI(Uri.parse(photo));
                // Selected photos are drawn at half opacity; videos are never added to selected,
                // so they always draw fully opaque.
                image.setAlpha(selected.contains(photo) ? 0.5f : 1f);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in this order so that with pick_video a video is handed
                        // back rather than opened for editing; a photo tap never reaches the video
                        // branches.
                        if (videos.contains(photo) && getIntent().getBooleanExtra("pick_video", false)) {
                            // A web page's video upload: the video goes back with the caller's extras.
                            setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("VIDEOPATH", Uri.parse(photo).getPath()));
                            finish();
                        } else if (videos.contains(photo)) {
                            // A video is posted alone: it goes to the video's edit screen.
                            startActivity(new Intent(PhotoActivity.this, PublishEditVideoActivity.class)
                                    .putExtra("video_origin_path", Uri.parse(photo).getPath()));
                            finish();
                        } else if (selected.contains(photo)) {
                            selected.remove(photo);
                        } else if (selected.size() < MAX_PHOTOS) {
                            selected.add(photo);
                        }
                        // Only the tapped cell is redrawn, to update its opacity.
                        notifyItemChanged(holder.getAdapterPosition());
                        showCount();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
        showCount();
    }

    /** The device's photos, newest first (its videos only, with pick_video). */
    public final void loadPhotos() {
        // With pick_video the image query is skipped; the resource is then null, which
        // try-with-resources accepts and does not close.
        boolean pickVideo = getIntent().getBooleanExtra("pick_video", false);
        try (Cursor cursor = pickVideo ? null : getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The null test also covers a provider that returns no cursor.
            while (cursor != null && cursor.moveToNext()) {
                // Paths become file uri strings, the form that both the grid and the selection
                // use.
                photos.add(Uri.fromFile(new File(cursor.getString(0))).toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Videos are loaded only for pick_video or a pai post; otherwise the grid holds photos
        // alone.
        if (!pickVideo && getIntent().getSerializableExtra("from_type") != CameraConfig.CAMERA_USE_MODE.PAI) {
            return;
        }
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(Uri.fromFile(new File(cursor.getString(0))).toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // With pick_video the grid therefore shows videos only; for a pai post the videos follow
        // the newest-first photos.
        photos.addAll(videos);
    }

    public final void showCount() {
        // The label shows how many are selected, and commit is enabled only while at least one is.
        tv_yulan.setText(getString(R.string.screens_photo_preview, selected.size()));
        btn_commit.setEnabled(!selected.isEmpty());
    }

    public final void preview() {
        // With nothing selected, the tap does nothing.
        if (selected.isEmpty()) {
            return;
        }
        ArrayList<AttachesEntity> list = new ArrayList<>();
        for (String photo : selected) {
            AttachesEntity entity = new AttachesEntity();
            // Each selected file uri is wrapped as an attachment's big_url, in selection order.
            entity.setBig_url(photo);
            list.add(entity);
        }
        Intent intent = new Intent(this, PhotoSeeAndSaveActivity.class);
        intent.putExtra("photo_list", list);
        // The viewer opens at the first selected photo.
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    public final void commit() {
        // For a pai post the selection goes straight to the publish screen, and no result is set
        // for the caller.
        if (getIntent().getSerializableExtra("from_type") == CameraConfig.CAMERA_USE_MODE.PAI) {
            Intent intent = new Intent(this, PaiPublishActivity.class);
            intent.putStringArrayListExtra("photo_list", selected);
            startActivity(intent);
        } else {
            // All of the caller's extras are copied back, so a value the caller passed in, such as
            // a web page's callback name, returns with the result.
            Intent data = new Intent().putExtras(getIntent());
            data.putStringArrayListExtra("photo_list", selected);
            // The app-wide selection is replaced rather than appended to, so it holds exactly this
            // commit's photos.
            MyApplication.getmSeletedImg().clear();
            MyApplication.getmSeletedImg().addAll(selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
