/*
 * Runs a network diagnosis against an address passed in the starting intent and lists each test
 * result as it arrives. debugUrl starts the screen. If the device is connected, initData sets up
 * the list, configures the HttpModelHelper instance with DiagnosisOption and starts the tests
 * asynchronously. canExit goes false when the run starts and true again in onFinish or onFail.
 * While it is false, the back row and the back key show a confirmation dialog instead of closing.
 * Each onSuccess result is wrapped in a NetworkResultBean and appended to the adapter.
 */
package com.galdetor.forum.activity.Setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Setting.help.adapter.NetworkResultAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.NetworkResultBean;

import core.app.base.module.network.diagnosis.DiagnosisOption;
import core.app.base.util.NetworkUtils;
import app.forum.core.dialog.ConfirmDialog;

import fairy.easy.httpmodel.HttpModelHelper;
import fairy.easy.httpmodel.resource.HttpFactory;
import fairy.easy.httpmodel.resource.HttpListener;

import fairy.easy.httpmodel.resource.HttpType;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkActivity extends BaseActivity {

    public Toolbar toolbar;
    public ContentLoadingProgressBar progressBar;

    public RelativeLayout rlFinish;

    public RecyclerView resultList;
    // false while a diagnosis is running
    public boolean canExit = true;

    /**
     * Stores the address under the extra key "address", which initData reads back as the diagnosis
     * target.
     */
    public static void debugUrl(Context context, String address) {
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {

    }

    /**
     * Confirming sets canExit and closes the screen. Cancelling only dismisses the dialog, and the
     * diagnosis keeps running.
     */
    public final void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activityContext);

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canExit = true;
                finish();
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String title = "测试正在进行，确定退出？";
        String subTitle = "确定";
        String cancel = "取消";
        dialog.showInfo(title, subTitle, cancel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_network);
        setSlidrCanBack();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.result_activity_pb);
        rlFinish = (RelativeLayout) findViewById(R.id.rl_finish);
        resultList = (RecyclerView) findViewById(R.id.result_activity_rv);
        toolbar.setContentInsetsAbsolute(0, 0);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canExit) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });

        // With no connection the failure view is shown and no diagnosis starts, so canExit stays
        // true and back closes the screen at once.
        if (!NetworkUtils.isNetworkConnected(activityContext)) {
            loadingView.showFailed(true, "未连接网络");
            return;
        }

        // Set before the run starts, so back presses from here on ask for confirmation.
        canExit = false;
        // Draws the progress bar above the result list that shares its layout.
        progressBar.bringToFront();
        resultList.setHasFixedSize(true);
        final NetworkResultAdapter adapter = new NetworkResultAdapter(getApplicationContext(), R.layout.item_activity_result_rv);
        resultList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        progressBar.show();
        // The helper comes from getInstance, so init and these settings are applied to the shared
        // instance each time this screen opens.
        HttpModelHelper config = HttpModelHelper.getInstance();
        config.init(getApplicationContext());
        config.setChina(true);
        config.setModelLoader(new DiagnosisOption());
        HttpFactory netBuilder = config.setFactory();
        netBuilder.addAll();
        // Run the diagnosis against the address passed in the intent
        netBuilder.build().startAsync(getIntent().getStringExtra("address"), new HttpListener() {
            @Override
            public void onSuccess(HttpType httpType, JSONObject result) {

                // A toast for each test appears only while the run is still marked as in progress.
                if (!canExit) {
                    Toast.makeText(getApplicationContext(), httpType.getName() + " 评测成功", Toast.LENGTH_SHORT).show();
                }
                NetworkResultBean bean = new NetworkResultBean(httpType.getName(),
                        result.toString());
                adapter.addItem(bean);
            }

            @Override
            public void onFinish(JSONObject result) {
                // Marks the run finished before anything else, so back closes the screen again
                // even if reading totalTime throws.
                canExit = true;
                progressBar.hide();
                try {
                    if (!canExit) {
                        Toast.makeText(getApplicationContext(),
                                "评测成功 总耗时" + result.getString("totalTime"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                // On error the screen becomes exitable again and the progress bar is hidden.
                canExit = true;
                progressBar.hide();
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only the first back press (repeat count 0) is intercepted; repeats from a held key and
        // other keys go to the default handling.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            if (canExit) {
                return super.onKeyDown(i, keyEvent);
            } else {
                showExitDialog();
                // Returning true consumes the back press, so the activity stays open while the
                // dialog is shown.
                return true;
            }

        }
        return super.onKeyDown(i, keyEvent);
    }

}
