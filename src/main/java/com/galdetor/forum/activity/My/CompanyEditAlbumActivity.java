package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import java.util.ArrayList;

/**
 * Editor of a company's album: the pictures passed in the "album" extra are shown in a grid,
 * ll_add picks another from the gallery, tv_right switches to managing (a tap then removes a
 * picture), and btn_save hands the edited list back as the "album" result extra.
 */
public class CompanyEditAlbumActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    public TextView tv_toolbar_title;
    public RecyclerView rv_album;
    public Button btn_save;
    public LinearLayout ll_add;
    public Toolbar tool_bar;
    public TextView tv_right;

    private ArrayList<String> album = new ArrayList<>();
    private boolean managing;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            image.setImageURI(Uri.parse(album.get(position)));
            image.setAlpha(managing ? 0.6f : 1f);
            image.setOnClickListener(v -> {
                if (managing) {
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
        ArrayList<String> given = getIntent().getStringArrayListExtra("album");
        if (given != null) {
            album.addAll(given);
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
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        } else if (id == R.id.tv_right) {
            managing = !managing;
            tv_right.setText(managing ? "完成" : "管理");
            adapter.notifyDataSetChanged();
        } else if (id == R.id.btn_save) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("album", album));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            album.add(data.getData().toString());
            adapter.notifyItemInserted(album.size() - 1);
        }
    }
}
