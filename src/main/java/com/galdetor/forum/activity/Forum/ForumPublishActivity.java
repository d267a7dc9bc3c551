package com.galdetor.forum.activity.Forum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.forum.ForumInitEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;
import com.galdetor.forum.service.PictureUploader;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.forum.state.ForumDraft;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;

/**
 * Writes a new thread in a board and posts it; the new thread then opens. Extras: fid and fname
 * (the board; without one the board picker opens first), ftheme (the board's thread types, one of
 * which must be chosen), PUBLISH_DATA and type_position (the board's publish setup and the sort
 * type chosen in SelectTypeActivity). Without either, the board's setup is asked for, and a board
 * with sort types sends the user to SelectTypeActivity. Pictures are picked with PhotoActivity and
 * uploaded before the thread is posted. Logged out, login opens instead. With isGoToMain, leaving
 * goes to the main screen.
 */
public class ForumPublishActivity extends BaseActivity {

    public static final int REQUEST_PHOTOS = 1;

    public Toolbar toolbar;
    public TextView forumRow;
    public TextView typeRow;
    public EditText titleInput;
    public EditText contentInput;
    public Button photoButton;
    public Button publishButton;

    public String fid;
    public String fname;
    public int typePosition;
    public ThemeTypeEntity theme;
    public TypesBean chosenType;
    public ArrayList<String> photos = new ArrayList<>();

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish);
        setSlidrCanBack();
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        MyApplication.getBus().register(this);
        toolbar = findViewById(R.id.tool_bar);
        forumRow = findViewById(R.id.tv_forum);
        typeRow = findViewById(R.id.tv_type);
        titleInput = findViewById(R.id.et_title);
        contentInput = findViewById(R.id.et_content);
        photoButton = findViewById(R.id.btn_add_photo);
        publishButton = findViewById(R.id.btn_publish);
        setToolbarTitleAndBack(toolbar, getString(R.string.screens_forum_publish_title), getIntent().getBooleanExtra("isGoToMain", false));
        fid = getIntent().getStringExtra("fid");
        fname = getIntent().getStringExtra("fname");
        typePosition = getIntent().getIntExtra("type_position", 0);
        theme = (ThemeTypeEntity) getIntent().getSerializableExtra("ftheme");
        ForumInitEntity.DataEntity publishData = (ForumInitEntity.DataEntity) getIntent().getSerializableExtra("PUBLISH_DATA");
        if (theme == null && publishData != null) {
            theme = publishData.getType();
        }
        showForum();
        forumRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectForum();
            }
        });
        typeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ForumPublishActivity.this, PhotoActivity.class), REQUEST_PHOTOS);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        if (TextUtils.isEmpty(fid)) {
            selectForum();
        } else if (theme == null && publishData == null) {
            loadPublishSetup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
    }

    /** The board picker: it answers with a ForumDraft (through SelectTypeActivity for a board with sort types). */
    public final void selectForum() {
        Intent intent = new Intent(this, ForumPublishSelectActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("has_classify", 0);
        startActivity(intent);
    }

    /** The board (and sort type) chosen in the board picker or in SelectTypeActivity. */
    public void onEventMainThread(ForumDraft forum) {
        fid = forum.getName();
        fname = forum.getDescription();
        typePosition = forum.getCount();
        theme = forum.getThemeType();
        if (theme == null && forum.getInitData() != null) {
            theme = forum.getInitData().getType();
        }
        chosenType = null;
        showForum();
    }

    /** forum/get-forum: a board with sort types asks for one in SelectTypeActivity, else its thread types are offered. */
    public final void loadPublishSetup() {
        new HttpRequest<ForumInitEntity>().get(fid, new BaseResultCallback<ForumInitEntity>() {
            @Override
            public void onSuccess(ForumInitEntity response) {
                super.onSuccess(response);
                if (response.getRet() != 0 || response.getData() == null) {
                    return;
                }
                ForumInitEntity.DataEntity data = response.getData();
                if (data.getSort() != null && data.getSort().getTypes() != null && !data.getSort().getTypes().isEmpty()) {
                    Intent intent = new Intent(ForumPublishActivity.this, SelectTypeActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("fname", fname);
                    startActivity(intent);
                    finish();
                    return;
                }
                theme = data.getType();
                showForum();
            }
        });
    }

    public final void showForum() {
        forumRow.setText(TextUtils.isEmpty(fid) ? getString(R.string.forum_publish_choose_forum) : fname);
        typeRow.setVisibility(hasTypes() ? View.VISIBLE : View.GONE);
        typeRow.setText(chosenType == null ? getString(R.string.forum_publish_choose_type) : chosenType.getTypename());
    }

    public final boolean hasTypes() {
        return theme != null && theme.getTypes() != null && !theme.getTypes().isEmpty();
    }

    /** The board's thread types to choose from. */
    public final void selectType() {
        final List<TypesBean> types = theme.getTypes();
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getTypename();
        }
        new AlertDialog.Builder(this).setTitle(R.string.forum_publish_choose_type).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosenType = types.get(which);
                showForum();
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("photo_list") != null) {
            photos.clear();
            photos.addAll(data.getStringArrayListExtra("photo_list"));
            photoButton.setText(getString(R.string.forum_publish_photos, photos.size()));
        }
    }

    public final void publish() {
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(fid)) {
            Toast.makeText(this, R.string.forum_publish_choose_forum, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.screens_forum_publish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (hasTypes() && chosenType == null) {
            Toast.makeText(this, R.string.forum_publish_choose_type, Toast.LENGTH_SHORT).show();
            return;
        }
        publishButton.setEnabled(false);
        if (photos.isEmpty()) {
            post(title, content, new JSONArray());
            return;
        }
        PictureUploader.upload(this, photos, new PictureUploader.Callback() {
            @Override
            public void done(List<String> urls) {
                post(title, content, PictureUploader.images(urls));
            }

            @Override
            public void failed(String text) {
                ForumPublishActivity.this.failed(text);
            }
        });
    }

    public final void post(String title, String content, JSONArray images) {
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("type_position", typePosition);
        params.put("typeid", chosenType == null ? 0 : chosenType.getTypeid());
        params.put("title", title);
        params.put("content", content);
        params.put("images", images);
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.postNewThread, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    publishButton.setEnabled(true);
                    if (!TextUtils.isEmpty(response.getData())) {
                        Intent intent = new Intent(ForumPublishActivity.this, PostActivity.class);
                        intent.putExtra("tid", response.getData());
                        startActivity(intent);
                    }
                    finish();
                } else {
                    failed(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                failed(null);
            }
        });
    }

    public final void failed(String text) {
        publishButton.setEnabled(true);
        Toast.makeText(this, TextUtils.isEmpty(text) ? getString(R.string.screens_failed) : text, Toast.LENGTH_SHORT).show();
    }
}
