/*
 * Error screen that shows the text passed in the "error" and "location" intent extras. A restart
 * button relaunches the app, and the back action opens LoginActivity before finishing this screen.
 */
package com.galdetor.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.base.BaseActivity;
import com.qianfanyun.qfui.rlayout.RTextView;

public class ShowErrorActivity extends BaseActivity {
    public TextView tvError;
    public TextView tvErrorLocation;
    public RTextView rvRestart;


    /**
     * Starts the launcher activity in a new, cleared task, then System.exit(0) ends this process
     * so the app restarts fresh. If the package has no launch intent, the method returns without
     * doing anything.
     */
    public static void relaunchApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());

        if (intent == null) {
            return ;
        }
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        context.startActivity(intent);
        System.exit(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_error);
        // Binding must come before setText because the view fields stay null until ButterKnife
        // fills them. A missing extra is shown as the literal text "null".
        ButterKnife.bind(this);

        String errorMessage = getIntent().getStringExtra("error");
        String errorLocation = getIntent().getStringExtra("location");

        tvError.setText(""+errorMessage);
        tvErrorLocation.setText(""+errorLocation);
        rvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relaunchApp(ShowErrorActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(activityContext, LoginActivity.class);
        activityContext.startActivity(i);
        super.onBackPressed();
    }

    @Override
    public void initViews() {

    }
}
