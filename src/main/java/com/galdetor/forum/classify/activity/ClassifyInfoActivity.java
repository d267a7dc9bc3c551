/*
 * Shows one classified info from a JSON object passed in the "info" extra. initData parses it
 * once, fills the title, the detail list and the seller line, and keeps the object in info so the
 * contact button can later read the seller's id, nickname and avatar.
 */
package com.galdetor.forum.classify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.classify.ClassifyActions;

/**
 * A classified info's page, from its list item (the extra "info"): its title, fields and seller,
 * and a button that contacts the seller.
 */
public class ClassifyInfoActivity extends BaseActivity {

    public JSONObject info;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classify_info);
        setSlidrCanBack();
        info = JSON.parseObject(getIntent().getStringExtra("info"));
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), info.getString("category_name"));
        ((TextView) findViewById(R.id.tv_title)).setText(info.getString("title"));
        StringBuilder detail = new StringBuilder();
        JSONArray details = info.getJSONArray("details");
        // A missing details array leaves the detail text empty.
        for (int i = 0; details != null && i < details.size(); i++) {
            // Each entry becomes one line of title, a full-width colon and value. For example,
            // entries (Price, 100) and (Area, 80) give two lines, and the trailing newline is
            // trimmed.
            detail.append(details.getJSONObject(i).getString("title")).append("：")
                    .append(details.getJSONObject(i).getString("value")).append('\n');
        }
        ((TextView) findViewById(R.id.tv_detail)).setText(detail.toString().trim());
        ((TextView) findViewById(R.id.tv_seller)).setText(getString(R.string.classify_seller,
                info.getString("nickname"), info.getString("time")));
        findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIntValue gives 0 when user_id is absent; the last argument is passed as null.
                ClassifyActions.openChatWithUser(ClassifyInfoActivity.this, info.getIntValue("user_id"),
                        info.getString("nickname"), info.getString("avatar"), null);
            }
        });
    }
}
