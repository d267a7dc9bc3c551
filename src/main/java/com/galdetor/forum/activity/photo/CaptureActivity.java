/*
 * Reads a code's text from a box and, when the open button is tapped, opens the screen it names.
 * Group links go to JoinGroupConfirmActivity with the group id. Anything else that is a web
 * address, or that AppUtils can turn into an intent, goes to AppUtils.openRoute. Any other text
 * shows a toast and keeps the screen open.
 */
package com.galdetor.forum.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.JoinGroupConfirmActivity;
import com.galdetor.forum.base.BaseActivity;

import app.js.upload.AppUtils;

/**
 * "Scan": opens what a scanned code holds, a link of the app or a web page in the web screen, a
 * group's link (/qianfan/group?gid=) the group's join screen; a code that no screen opens is
 * refused with a message. No barcode decoder is in this build, so the code's text is typed or
 * pasted into the box.
 */
public class CaptureActivity extends BaseActivity {

    public Toolbar toolbar;
    public EditText codeInput;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        codeInput = findViewById(R.id.et_code);
        setToolbarTitle(toolbar, getString(R.string.screens_capture_title));
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                Uri uri = Uri.parse(code);
                // Only the path is compared, so a link with any scheme and host whose path is
                // /qianfan/group is treated as a group.
                if ("/qianfan/group".equals(uri.getPath())) {
                    // A group's code opens its join screen, as StartActivity routes the link's MobLink scene.
                    String gid = uri.getQueryParameter("gid");
                    startActivity(new Intent(CaptureActivity.this, JoinGroupConfirmActivity.class)
                            .putExtra("gid", gid != null && gid.matches("\\d+") ? Integer.parseInt(gid) : 0));
                    finish();
                } else if (!TextUtils.isEmpty(code)) {
                    // Web addresses are passed on without a check; any other text is first tried
                    // as an app route and is refused if AppUtils builds no intent for it.
                    if (!code.startsWith("http://") && !code.startsWith("https://")
                            && AppUtils.createIntent(CaptureActivity.this, code, null) == null) {
                        // No screen for it: say so and let the user try another code.
                        Toast.makeText(CaptureActivity.this, R.string.scan_unknown_code, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppUtils.openRoute(CaptureActivity.this, code, false);
                    // The screen closes only after a route was started; a refused code leaves it
                    // open for another try.
                    finish();
                }
            }
        });
    }
}
