/*
 * Lists the identity groups a user may publish as in one category and confirms the chosen one.
 * initData requests the groups and adds a tappable row for each to groupList. choose sends the
 * category and group id for authorisation and, when ret is 0, calls
 * ClassifyActions.fetchPublishGate with a callback. The activity finishes only when that callback
 * reports code 0, so any other outcome leaves the list open for another choice.
 */
package com.galdetor.forum.classify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.classify.entity.RequestResultCallback;

import java.util.List;

import app.classify.ClassifyActions;
import app.config.BaseResultCallback;
import app.forum.api.ForumApiClient;
import app.js.upload.AppUtils;
import app.net.http.HttpRequest;

/**
 * Choosing the identity to publish as in the classify category CATEGORY_ID, titled CATEGORY_NAME:
 * the identities of fenlei/user-group-info; the chosen one is sent to fenlei/identity-auth and
 * ClassifyActions.fetchPublishGate then opens the form.
 */
public class SelectUserStatusAtivity extends BaseActivity {

    public int categoryId;
    /**
     * Used for the toolbar title and passed on to fetchPublishGate.
     */
    public String categoryName;
    public LinearLayout groupList;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        setContentView(R.layout.activity_select_user_status);
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), categoryName);
        setSlidrCanBack();
        groupList = findViewById(R.id.ll_groups);
        // The request starts as soon as the layout is set; rows appear only when it succeeds with
        // ret 0 and a list.
        new ForumApiClient<BaseEntity<List<JSONObject>>>().requestUserGroups(categoryId, new BaseResultCallback<BaseEntity<List<JSONObject>>>() {
            @Override
            public void onSuccess(BaseEntity<List<JSONObject>> response) {
                if (response.getRet() != 0 || response.getData() == null) {
                    Toast.makeText(SelectUserStatusAtivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (final JSONObject group : response.getData()) {
                    TextView row = new TextView(SelectUserStatusAtivity.this);
                    // Row padding is 15 dp on every side, converted for the screen density.
                    int padding = AppUtils.dp2px(SelectUserStatusAtivity.this, 15);
                    row.setPadding(padding, padding, padding, padding);
                    row.setText(group.getString("name"));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getIntValue turns a missing id into 0, which is then sent as the
                            // group id.
                            choose(group.getIntValue("id"));
                        }
                    });
                    groupList.addView(row);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(SelectUserStatusAtivity.this, R.string.classify_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void choose(int groupId) {
        // categoryId comes from the extra and stays the same for every choice made on this screen.
        new ForumApiClient<BaseEntity<Object>>().requestIdentityAuth(categoryId, groupId, new BaseResultCallback<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> response) {
                // A refused identity shows the server's text and keeps the list on screen so the
                // user can pick again.
                if (response.getRet() != 0) {
                    Toast.makeText(SelectUserStatusAtivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ClassifyActions.fetchPublishGate(SelectUserStatusAtivity.this, categoryId, categoryName, new RequestResultCallback() {
                    @Override
                    public void result(int code) {
                        // Only code 0 closes this screen; any other code keeps it open.
                        if (code == 0) {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(SelectUserStatusAtivity.this, R.string.classify_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
