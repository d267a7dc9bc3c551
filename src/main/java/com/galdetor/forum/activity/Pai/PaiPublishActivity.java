package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.activity.publish.camera.CameraConfig;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.wedgit.CircleIndicator;
import com.galdetor.forum.wedgit.MyScrollView;
import com.galdetor.forum.wedgit.PasteEditText;
import com.galdetor.forum.wedgit.SquareGridView;
import com.galdetor.forum.wedgit.topicview.TopicView;

import java.util.ArrayList;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import butterknife.ButterKnife;

/**
 * Writes a new pai post: its text (extra content fills it in) and the photos picked for it (extra
 * photo_list), then posts it. Without text or photos, and unless extra
 * need_start_photo_select_activity is false, it starts with the photo picker.
 */
public class PaiPublishActivity extends BaseActivity {

    public LinearLayout llRoot;
    public Toolbar toolbar;
    public TextView tvTitle;
    public Button btnBack;
    public Button btnPublish;
    public PasteEditText paiPublishEtInput;
    public SquareGridView photoGrid;
    public TopicView topicView;
    public TextView tvTopic;
    public LinearLayout llFace;
    public ImageView imvFace;
    public LinearLayout llHideKeyBoard;
    public TextView tvAddress;
    public ImageView imvDelAddress;
    public ViewPager emojiViewPager;
    public CircleIndicator circleIndicator;
    public MyScrollView scrollView;
    public RelativeLayout rlVideo;
    public SimpleDraweeView sdvCover;
    public ImageView imvPlay;
    public LinearLayout llAt;
    public TextView tvHotTopic;
    public LinearLayout llTopic;

    public ArrayList<String> photos = new ArrayList<>();

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_publish);
        ButterKnife.bind(this);
        setSlidrCanBack();
        tvTitle.setText(R.string.screens_pai_publish_title);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            paiPublishEtInput.setText(content);
            paiPublishEtInput.setSelection(content.length());
        }
        if (getIntent().getStringArrayListExtra("photo_list") != null) {
            photos.addAll(getIntent().getStringArrayListExtra("photo_list"));
        }
        photoGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SimpleDraweeView image = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(PaiPublishActivity.this);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                image.setImageURI(Uri.parse(photos.get(position)));
                return image;
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        if (TextUtils.isEmpty(content) && photos.isEmpty() && getIntent().getBooleanExtra("need_start_photo_select_activity", true)) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI);
            startActivity(intent);
            finish();
        }
    }

    public final void publish() {
        String content = paiPublishEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(content) && photos.isEmpty()) {
            Toast.makeText(this, R.string.screens_pai_publish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        btnPublish.setEnabled(false);
        JSONObject params = new JSONObject();
        params.put("content", content);
        params.put("images", photos);
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.sideCreate, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                btnPublish.setEnabled(true);
                if (response.getRet() == 0) {
                    Toast.makeText(PaiPublishActivity.this, R.string.screens_published, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PaiPublishActivity.this, TextUtils.isEmpty(response.getText()) ? getString(R.string.screens_failed) : response.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                btnPublish.setEnabled(true);
                Toast.makeText(PaiPublishActivity.this, R.string.screens_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
