/*
 * Holds the post's state in fields: the photo paths, the place with its coordinates, and an
 * optional video. publish takes one of three paths. A video is written to the local database and
 * handed to a detail screen along with an upload service intent. Text alone is posted at once.
 * Photos are first uploaded by PictureUploader and their URLs are then posted. post and failed
 * both drop a reopened draft, and failed keeps a new one through UpLoadService so the text and
 * photos survive. onActivityResult feeds topic and place picks back into the text and the address
 * fields.
 */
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

import com.alibaba.fastjson.JSONArray;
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
import com.galdetor.forum.service.PictureUploader;
import com.galdetor.forum.service.UpLoadService;

import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.database.core.DatabaseManager;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import butterknife.ButterKnife;

/**
 * Writes a new pai post: its text (extra content fills it in) and the photos picked for it (extra
 * photo_list), then uploads the photos and posts it. Without text or photos, and unless extra
 * need_start_photo_select_activity is false, it starts with the photo picker. The topic row picks a
 * topic (Pai_Publish_ChooseTopicActivity), which goes into the text as #name#; the address row picks
 * a place (PaiPublishChoosePoiActivity), sent with the post. A video (from PublishEditVideoActivity)
 * is posted in the background.
 */
public class PaiPublishActivity extends BaseActivity {

    /**
     * Request code for the topic picker; the place picker uses a code of its own.
     */
    public static final int REQUEST_TOPIC = 1;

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

    /**
     * Local photo URIs shown in the grid and uploaded on publish; filled once from photo_list.
     */
    public ArrayList<String> photos = new ArrayList<>();
    /** The place picked, empty for none; its coordinates as the place picker hands them back. */
    public String address = "";
    public String latitude = "";
    public String longitude = "";
    /** The video to post (extras video_path, video_cover, video_width, video_height), null for none. */
    public String videoPath;
    public String videoCover;

    @Override
    public void initViews() {
        // The form shows at once, so no loading view is used.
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
            // Puts the cursor at the end of the given text so typing continues it.
            paiPublishEtInput.setSelection(content.length());
        }
        if (getIntent().getStringArrayListExtra("photo_list") != null) {
            photos.addAll(getIntent().getStringArrayListExtra("photo_list"));
        }
        videoPath = getIntent().getStringExtra("video_path");
        videoCover = getIntent().getStringExtra("video_cover");
        // The cover is shown only when one is given; otherwise the video row shows without an
        // image.
        if (videoPath != null) {
            rlVideo.setVisibility(View.VISIBLE);
            if (videoCover != null) {
                sdvCover.setImageURI(Uri.fromFile(new File(videoCover)));
            }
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
                // Reuses a recycled view only when it is already an image view. Each cell's height
                // is a third of the grid's width, so a 300 px grid gives cells 100 px high.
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
        tvTopic.setText(R.string.pai_publish_add_topic);
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PaiPublishActivity.this, Pai_Publish_ChooseTopicActivity.class), REQUEST_TOPIC);
            }
        });
        tvHotTopic.setText(R.string.pai_publish_hot_topic);
        tvHotTopic.setOnClickListener(v -> startActivity(new Intent(this, PaiTopicActivity.class)));
        // Starts with no place, which also sets the hint text and hides the delete icon.
        showAddress("", "", "");
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaiPublishChoosePoiActivity.startForResult(PaiPublishActivity.this, PaiPublishChoosePoiActivity.PaiPublishChoosePoiActivity_REQUESTCODE, 0, 0, null);
            }
        });
        imvDelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through showAddress so the fields, the text and the icon stay in
                // step.
                showAddress("", "", "");
            }
        });
        // With nothing to edit, this screen only forwards to the photo picker and closes. A caller
        // that passes need_start_photo_select_activity as false keeps the empty form.
        if (TextUtils.isEmpty(content) && photos.isEmpty() && videoPath == null && getIntent().getBooleanExtra("need_start_photo_select_activity", true)) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TOPIC && !TextUtils.isEmpty(data.getStringExtra("topic_name"))) {
            // Inserts #name# at the cursor, or at the start when the selection start is negative.
            paiPublishEtInput.getText().insert(paiPublishEtInput.getSelectionStart() < 0 ? 0 : paiPublishEtInput.getSelectionStart(),
                    "#" + data.getStringExtra("topic_name") + "#");
        } else if (requestCode == PaiPublishChoosePoiActivity.PaiPublishChoosePoiActivity_REQUESTCODE) {
            // The picker's "no place" row hands back empty coordinates.
            boolean none = TextUtils.isEmpty(data.getStringExtra("latitude"));
            // With no latitude the name is dropped, so showAddress records no place; the longitude
            // is read from the key lontitude.
            showAddress(none ? "" : data.getStringExtra("poi_name"), data.getStringExtra("latitude"), data.getStringExtra("lontitude"));
        }
    }

    public final void showAddress(String name, String lat, String lng) {
        // Null inputs become empty strings, so post always sends strings and the checks below need
        // no null test.
        address = name == null ? "" : name;
        latitude = lat == null ? "" : lat;
        longitude = lng == null ? "" : lng;
        // An empty name shows the add hint and hides the delete icon.
        tvAddress.setText(address.isEmpty() ? getString(R.string.pai_publish_add_address) : address);
        imvDelAddress.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void publish() {
        final String content = paiPublishEtInput.getText().toString().trim();
        // At least one of text, a photo or a video is required.
        if (TextUtils.isEmpty(content) && photos.isEmpty() && videoPath == null) {
            Toast.makeText(this, R.string.screens_pai_publish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A video takes its own path and the photos are not sent.
        if (videoPath != null) {
            publishVideo(content);
            return;
        }
        // Disabled to stop a second post while one is running; the reply in post and the failed
        // method enable it again.
        btnPublish.setEnabled(false);
        if (photos.isEmpty()) {
            // A text-only post sends an empty images array.
            post(content, new JSONArray());
            return;
        }
        PictureUploader.upload(this, photos, new PictureUploader.Callback() {
            @Override
            public void done(List<String> urls) {
                // PictureUploader.images turns the uploaded URLs into the array that is sent as
                // images.
                post(content, PictureUploader.images(urls));
            }

            @Override
            public void failed(String text) {
                // Qualified so it calls the activity's failed and not the callback's own method of
                // the same name.
                PaiPublishActivity.this.failed(text);
            }
        });
    }

    /**
     * A video post is kept on the device and sent in the background (UpLoadService): its detail
     * page shows it at once and follows the upload.
     */
    public final void publishVideo(String content) {
        Pai_PublishEntity entity = new Pai_PublishEntity();
        entity.setAtContent(content);
        PublishVideoEntity video = new PublishVideoEntity();
        video.setUrl(videoPath);
        video.setCover(videoCover);
        video.setW(getIntent().getIntExtra("video_width", 0));
        video.setH(getIntent().getIntExtra("video_height", 0));
        entity.setPublishVideoEntity(video);
        // Inserting first gives the entity its id, which both intents then carry.
        DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().insert(entity);
        // The service intent is not started here; it travels as an extra to the detail screen.
        Intent service = new Intent(this, UpLoadService.class).putExtra("upload_entity_id", entity.getId().longValue());
        startActivity(new Intent(this, PaiDetailActivity.class).putExtra("upload_entity_id", entity.getId().longValue())
                .putExtra("serviceIntent", service));
        // Closes the form at once; the post lives on in the database.
        finish();
    }

    public final void post(String content, JSONArray images) {
        JSONObject params = new JSONObject();
        params.put("content", content);
        // images, address, latitude and longitude are always sent, as empty values when not set.
        params.put("images", images);
        params.put("address", address);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.sideCreate, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                // Re-enabled on every reply, whether it succeeds or not.
                btnPublish.setEnabled(true);
                if (response.getRet() == 0) {
                    dropDraft();
                    Toast.makeText(PaiPublishActivity.this, R.string.screens_published, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    failed(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                // A network error carries no text, so failed shows the general message.
                failed(null);
            }
        });
    }

    /** A draft opened again from the draft box (extra upload_entity_id) leaves it once published or kept anew. */
    public final void dropDraft() {
        // -1 means this form was not opened from a draft.
        long draftId = getIntent().getLongExtra("upload_entity_id", -1);
        if (draftId >= 0) {
            DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().deleteByKey(draftId);
        }
    }

    public final void failed(String text) {
        btnPublish.setEnabled(true);
        // The old draft is dropped before the new one is kept, so retrying a draft does not store
        // it twice.
        dropDraft();
        UpLoadService.keepDraft(this, paiPublishEtInput.getText().toString().trim(), photos);
        // Shows the server's text when there is one, otherwise the general failure message.
        Toast.makeText(this, TextUtils.isEmpty(text) ? getString(R.string.screens_failed) : text, Toast.LENGTH_SHORT).show();
    }
}
