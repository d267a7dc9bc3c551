/*
 * Keeps two lists of picture strings: album, the grid's current contents, and saved, what the
 * album held when the screen opened. Pictures are told apart only by comparing these strings: one
 * in album but not in saved counts as added, and one in saved but not in album counts as removed.
 * Picking a picture appends its content uri; in managing mode a tap removes a picture. Saving
 * first uploads the added pictures, swaps their local uris for the returned urls, then sends the
 * profile edit; only a successful save returns the list and closes the screen.
 */
package com.galdetor.forum.activity.My;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.EditInfoEntity;
import com.galdetor.forum.entity.my.MakeFriendsData;
import com.galdetor.forum.entity.my.PhotoBackEntity;
import com.galdetor.forum.entity.my.PhotoInfoEntity;
import com.galdetor.forum.service.PictureUploader;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Editor of the user's album, opened from the album tab of the user's own home page: the pictures
 * passed in the "album" extra, or else those of the user's profile, are shown in a grid, ll_add
 * picks another from the gallery, tv_right switches to managing (a tap then removes a picture), and
 * btn_save uploads the added pictures, saves them and the removed ones with the profile
 * (meet/edit) and hands the edited list back as the "album" result extra, on which the home page
 * loads again.
 */
public class CompanyEditAlbumActivity extends BaseActivity {

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    public TextView tv_toolbar_title;
    public RecyclerView rv_album;
    public Button btn_save;
    public LinearLayout ll_add;
    public Toolbar tool_bar;
    public TextView tv_right;

    /**
     * Grid order; after a save it is handed back as the "album" extra, with uploaded pictures
     * already replaced by their server urls.
     */
    private ArrayList<String> album = new ArrayList<>();
    /** The pictures the album had when opened (removing one of them deletes it). */
    private final ArrayList<String> saved = new ArrayList<>();
    /**
     * When true, the grid is dimmed and a tap on a picture removes it; it is read at bind time and
     * again at tap time.
     */
    private boolean managing;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            // Each cell is a square a third of the list's width, for example 360 by 360 on a
            // 1080-pixel-wide list, which matches the three-column grid.
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SimpleDraweeView image = (SimpleDraweeView) holder.itemView;
            image.setImageURI(Uri.parse(album.get(position)));
            // Dims every picture while managing so that the removable state is visible.
            image.setAlpha(managing ? 0.6f : 1f);
            image.setOnClickListener(v -> {
                if (managing) {
                    // Removes by the holder's current position rather than the bound position,
                    // because earlier removals shift the indexes.
                    album.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return album.size();
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_edit_album);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // A passed-in list counts as already saved, so only pictures picked afterwards will be
        // uploaded.
        ArrayList<String> given = getIntent().getStringArrayListExtra("album");
        if (given != null) {
            album.addAll(given);
            saved.addAll(given);
        } else {
            loadAlbum();
        }
        tv_toolbar_title.setText("编辑相册");
        tv_right.setText("管理");
        rv_album.setLayoutManager(new GridLayoutManager(this, 3));
        rv_album.setAdapter(adapter);
    }

    @Override
    public void initViews() {
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_finish) {
            finish();
        } else if (id == R.id.ll_add) {
            // The picked image comes back in onActivityResult under REQUEST_PICK.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        } else if (id == R.id.tv_right) {
            managing = !managing;
            tv_right.setText(managing ? "完成" : "管理");
            adapter.notifyDataSetChanged();
        } else if (id == R.id.btn_save) {
            // The button stays disabled until the save fails, which re-enables it; on success the
            // screen closes, so a second tap cannot start a second upload.
            btn_save.setEnabled(false);
            upload();
        }
    }

    /** The album tab's header on the user's own home page, opening this editor for the home page's result. */
    public static View opener(final Activity home) {
        View view = LayoutInflater.from(home).inflate(R.layout.view_album_edit, null);
        // No "album" extra is passed here, so the editor loads the pictures from the profile
        // itself; the home page gets the result under REQUEST_ALBUM_CODE.
        view.setOnClickListener(v -> home.startActivityForResult(new Intent(home, CompanyEditAlbumActivity.class), PersonHomeActivity.REQUEST_ALBUM_CODE));
        return view;
    }

    /** The pictures (not videos) of the user's make-friends profile, when none were passed in. */
    public final void loadAlbum() {
        new ForumApiRepository<>().getMakeFriends(UserSession.getInstance().getUid(), new QfCallback<BaseEntity<MakeFriendsData>>() {
            @Override
            public void onSuc(BaseEntity<MakeFriendsData> response) {
                if (response.getData() != null && response.getData().getPhotos() != null) {
                    for (PhotoInfoEntity photo : response.getData().getPhotos()) {
                        // Entries that carry a video url are skipped, so only still pictures enter
                        // album and saved; when the request fails or returns no data, both lists
                        // stay empty.
                        if (TextUtils.isEmpty(photo.getVideo_url())) {
                            album.add(photo.getUrl());
                            saved.add(photo.getUrl());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MakeFriendsData> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Uploads the added pictures, then saves the album. */
    public final void upload() {
        // The positions in album and the picture strings to upload are collected together, so the
        // i-th uploaded url can be put back at the i-th recorded position.
        final List<Integer> added = new ArrayList<>();
        final List<String> pictures = new ArrayList<>();
        for (int i = 0; i < album.size(); i++) {
            if (!saved.contains(album.get(i))) {
                added.add(i);
                pictures.add(album.get(i));
            }
        }
        PictureUploader.upload(this, pictures, new PictureUploader.Callback() {
            @Override
            public void done(List<String> urls) {
                // This relies on the uploader returning one url per picture, in the order given.
                // For example, with saved [a, b] and album [a, c, d], added is [1, 2]; urls [u1,
                // u2] turn album into [a, u1, u2].
                for (int i = 0; i < urls.size(); i++) {
                    album.set(added.get(i), urls.get(i));
                }
                save(urls);
            }

            @Override
            public void failed(String text) {
                CompanyEditAlbumActivity.this.failed(text);
            }
        });
    }

    /** Saves the uploaded pictures and the removed ones with the profile. */
    public final void save(List<String> urls) {
        // Removed pictures are saved minus album. In the example above (saved [a, b], album [a,
        // u1, u2]) that leaves [b], which is sent as "b"; several removed pictures are joined with
        // commas.
        ArrayList<String> removed = new ArrayList<>(saved);
        removed.removeAll(album);
        EditInfoEntity entity = new EditInfoEntity();
        entity.setPhotos(urls);
        entity.setPhoto_del_ids(TextUtils.join(",", removed));
        new ForumApiRepository<>().saveProfile(false, false, entity, new QfCallback<BaseEntity<PhotoBackEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<PhotoBackEntity.DataEntity> response) {
                // By now album holds server urls in place of local uris, so the home page receives
                // the edited list as saved.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("album", album));
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<PhotoBackEntity.DataEntity> response, int code) {
                failed(response.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<PhotoBackEntity.DataEntity>> call, Throwable throwable, int code) {
                failed(null);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void failed(String text) {
        btn_save.setEnabled(true);
        // Shows the server's message when there is one, otherwise the generic failure string.
        Toast.makeText(this, TextUtils.isEmpty(text) ? getString(R.string.profile_album_failed) : text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Appended uris are not in saved, so upload() will treat them as added.
            album.add(data.getData().toString());
            adapter.notifyItemInserted(album.size() - 1);
        }
    }
}
