/*
 * Opens a screen built from the activity_test layout, whose single button is looked up and given a
 * click listener in initData.
 */
package com.galdetor.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

public class TestActivity extends BaseActivity {

    public Button accessTokenButton;

    /**
     * Static entry point, so callers need only a Context and not the intent details.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);

        // The cast assumes btn_accessToken in activity_test is a Button. If the layout lacks that
        // id, findViewById returns null and the next line throws.
        accessTokenButton = (Button) findViewById(R.id.btn_accessToken);
        accessTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initViews() {

    }

}
