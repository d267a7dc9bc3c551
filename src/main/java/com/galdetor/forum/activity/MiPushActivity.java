/*
 * Receives a push notification click, parses its body, opens the matching page or the main tab
 * screen, and then finishes.
 */
package com.galdetor.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.js.upload.UmengPush;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The body is passed through handler instead of being handled here, so parsing and
        // startActivity run on the looper the handler was built on.
        String body = intent.getStringExtra("body");
        Message message = Message.obtain();
        message.obj = body;
        handler.sendMessage(message);
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String body = (String) msg.obj;
            try {
                // A body with extra fields goes to UmengPush.openMessage; without them, or when
                // the body is not valid JSON, MainTabActivity opens instead, and finish runs in
                // every case.
                UMessage msgNew = new UMessage(new JSONObject(body));
                if (msgNew.extra != null) {
                    UmengPush.openMessage(MiPushActivity.this, msgNew, true);
                } else {
                    startActivity(new Intent(MiPushActivity.this, MainTabActivity.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                startActivity(new Intent(MiPushActivity.this, MainTabActivity.class));
            } finally {
                finish();
            }


            return false;
        }
    });

}
