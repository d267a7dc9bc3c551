/*
 * Handles publishing in two modes, chosen by the CATEGORY_ID extra. With a category, it requests
 * the pre-publish form, builds one EditText per field in fieldList and reveals the publish button.
 * publish then collects the inputs into a JSON object keyed by field key and posts it with the
 * same category and group. With no category, it lists categories as rows, and a tap hands off to
 * ClassifyActions.fetchPublishGate. A signed-out user is sent to login first and the screen
 * closes.
 */
package com.galdetor.forum.classify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

import app.classify.ClassifyActions;
import app.config.BaseResultCallback;
import app.forum.api.ForumApiClient;
import app.js.upload.AppUtils;
import app.js.upload.LinkOpener;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;

/**
 * Publishing a classify post in the category CATEGORY_ID as the identity group GROUP_ID: the form
 * of fenlei/pre-publish, posted to fenlei/publish. Opened without a category (the publishclassify
 * link) it lets the user pick one and asks ClassifyActions.fetchPublishGate what comes next.
 */
public class ClassifyPublishActivity extends BaseActivity {

    /**
     * 0 means no category was passed, which switches the screen to category picking.
     */
    public int categoryId;
    /**
     * Sent unchanged with both the form request and the publish request; it is 0 when the extra is
     * absent.
     */
    public int groupId;
    /**
     * Holds the category rows in picking mode or the field inputs in form mode.
     */
    public LinearLayout fieldList;
    /** The form's fields (key, title, required), each with its EditText in fieldList. */
    public JSONArray fields;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        setContentView(R.layout.activity_classify_publish);
        setSlidrCanBack();
        fieldList = findViewById(R.id.ll_fields);
        // Checked after the content view is set; a signed-out user gets the login screen and this
        // activity finishes without sending any request.
        if (!UserSession.getInstance().isLogin()) {
            LinkOpener.openLogin(this);
            finish();
            return;
        }
        if (categoryId == 0) {
            setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), getString(R.string.classify_pick_category));
            loadCategories();
        } else {
            loadForm();
        }
    }

    public final void loadCategories() {
        new ForumApiClient<BaseEntity<List<JSONObject>>>().requestCategories(new BaseResultCallback<BaseEntity<List<JSONObject>>>() {
            @Override
            public void onSuccess(BaseEntity<List<JSONObject>> response) {
                // A non-zero ret or a missing list shows the server's text and leaves the list
                // empty.
                if (response.getRet() != 0 || response.getData() == null) {
                    Toast.makeText(ClassifyPublishActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (final JSONObject category : response.getData()) {
                    TextView row = row(category.getString("name"));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last argument is null here. SelectUserStatusAtivity passes a
                            // callback that closes itself, but nothing closes this screen after
                            // the tap.
                            ClassifyActions.fetchPublishGate(ClassifyPublishActivity.this, category.getIntValue("id"),
                                    category.getString("name"), null);
                        }
                    });
                    fieldList.addView(row);
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(ClassifyPublishActivity.this, R.string.classify_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the category's form: an input for each field. */
    public final void loadForm() {
        // categoryId and groupId identify which form the server returns; the reply's category_name
        // then titles the toolbar.
        new ForumApiClient<BaseEntity<JSONObject>>().requestPrePublish(categoryId, groupId, new BaseResultCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuccess(BaseEntity<JSONObject> response) {
                if (response.getRet() != 0 || response.getData() == null) {
                    Toast.makeText(ClassifyPublishActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject form = response.getData();
                setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), form.getString("category_name"));
                // fields is kept for publish(), which reads each field's key in the same order.
                fields = form.getJSONArray("fields");
                for (int i = 0; i < fields.size(); i++) {
                    EditText input = new EditText(ClassifyPublishActivity.this);
                    input.setHint(fields.getJSONObject(i).getString("title"));
                    // Inputs are added in field order and nothing else goes into fieldList in this
                    // mode, so child i is the input for field i.
                    fieldList.addView(input);
                }
                View publish = findViewById(R.id.btn_publish);
                // The button appears only after a form has loaded, so publish() runs with fields
                // set.
                publish.setVisibility(View.VISIBLE);
                publish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publish();
                    }
                });
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(ClassifyPublishActivity.this, R.string.classify_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void publish() {
        JSONObject values = new JSONObject();
        // Pairs field i with child i of fieldList. For example, keys title and price with inputs
        // "Bike" and "200" give {title: Bike, price: 200}. Every value is sent as text, empty
        // inputs included, and a repeated key keeps the later value.
        for (int i = 0; i < fields.size(); i++) {
            values.put(fields.getJSONObject(i).getString("key"), ((EditText) fieldList.getChildAt(i)).getText().toString());
        }
        new ForumApiClient<BaseEntity<JSONObject>>().requestPublish(categoryId, groupId, values, new BaseResultCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuccess(BaseEntity<JSONObject> response) {
                // Only ret is checked; on success the screen shows a message and closes.
                if (response.getRet() != 0) {
                    Toast.makeText(ClassifyPublishActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ClassifyPublishActivity.this, R.string.classify_published, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(ClassifyPublishActivity.this, R.string.classify_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private TextView row(String text) {
        TextView row = new TextView(this);
        // 15 dp converted to pixels for this screen's density and used on all four sides.
        int padding = AppUtils.dp2px(this, 15);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        return row;
    }
}
