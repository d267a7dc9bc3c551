package com.galdetor.forum.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * Writes a new thread in a board (extras fid, fname, type_position: the board and the thread type
 * chosen) and posts it; the new thread then opens. With isGoToMain, leaving goes to the main
 * screen.
 */
public class ForumPublishActivity extends BaseActivity {

    public Toolbar toolbar;
    public EditText titleInput;
    public EditText contentInput;
    public Button publishButton;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        titleInput = findViewById(R.id.et_title);
        contentInput = findViewById(R.id.et_content);
        publishButton = findViewById(R.id.btn_publish);
        String fname = getIntent().getStringExtra("fname");
        setToolbarTitleAndBack(toolbar, TextUtils.isEmpty(fname) ? getString(R.string.screens_forum_publish_title) : fname,
                getIntent().getBooleanExtra("isGoToMain", false));
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    public final void publish() {
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.screens_forum_publish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        publishButton.setEnabled(false);
        JSONObject params = new JSONObject();
        params.put("fid", getIntent().getStringExtra("fid"));
        params.put("type_position", getIntent().getIntExtra("type_position", 0));
        params.put("title", title);
        params.put("content", content);
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.postNewThread, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                publishButton.setEnabled(true);
                if (response.getRet() == 0) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        Intent intent = new Intent(ForumPublishActivity.this, PostActivity.class);
                        intent.putExtra("tid", response.getData());
                        startActivity(intent);
                    }
                    finish();
                } else {
                    Toast.makeText(ForumPublishActivity.this, TextUtils.isEmpty(response.getText()) ? getString(R.string.screens_failed) : response.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                publishButton.setEnabled(true);
                Toast.makeText(ForumPublishActivity.this, R.string.screens_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
