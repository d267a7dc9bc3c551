/*
 * Downloads the file attached to a chat file message and hands it to FileOpener when the download
 * completes. The message body arrives as the parcelable extra msgbody. Its local path is both the
 * download target and the file that is later opened, or deleted on failure. The download callbacks
 * are posted to the UI thread before they touch views or the activity. The activity closes itself
 * on both success and error.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.file.util.FileOpener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity{
    public ProgressBar progressBar;
    public File file;
    @Override
    public void initViews() {

    }

    public View ll_showfile;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_file);
        // Fills ll_showfile through ShowNormalFileActivity_ViewBinding.
        ButterKnife.bind(this);
        progressBar = findViewById(R.id.progressBar);
        EMFileMessageBody fileMessageBody = (EMNormalFileMessageBody) getIntent().getParcelableExtra("msgbody");
        file = new File(fileMessageBody.getLocalUrl());
        Map<String,String> header = new HashMap<>();
        // The share-secret header is sent only when the body carries a non-empty secret.
        if (!TextUtils.isEmpty(fileMessageBody.getSecret())) header.put("share-secret",fileMessageBody.getSecret());

        EMClient.getInstance().chatManager().downloadFile(fileMessageBody.getRemoteUrl(), fileMessageBody.getLocalUrl(),header, new EMCallBack() {
            @Override
            public void onSuccess(){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){

                        FileOpener.open(file,ShowNormalFileActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, final String message){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){

                        // Removes whatever the failed download left at the local path before
                        // reporting the error.
                        if (file != null && file.exists() && file.isFile())
                            file.delete();

                        String str = getResources().getString(R.string.Failed_to_download_file);
                        // The SDK's error message is appended directly to the localized failure
                        // text.
                        Toast.makeText(ShowNormalFileActivity.this, str + message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        progressBar.setProgress(progress);
                    }
                });
            }

        });
    }

}
