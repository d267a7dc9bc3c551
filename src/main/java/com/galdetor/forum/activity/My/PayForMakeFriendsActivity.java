package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;

import java.util.HashMap;

import app.network.api.WalletApi;
import common.net.RetrofitClient;
import retrofit2.Call;

/**
 * Buys the "meet" VIP, which lets the user see every profile photo and who liked them.
 */
public class PayForMakeFriendsActivity extends BaseActivity {

    public Toolbar toolbar;
    public Button buyButton;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_for_make_friends);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        buyButton = findViewById(R.id.btn_buy);
        setToolbarTitle(toolbar, getString(R.string.screens_vip_title));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    public final void buy() {
        buyButton.setEnabled(false);
        RetrofitClient.create(WalletApi.class).buyVip(new HashMap<String, Object>()).enqueue(new QfCallback<BaseEntity<Integer>>() {
            @Override
            public void onSuc(BaseEntity<Integer> response) {
                Toast.makeText(PayForMakeFriendsActivity.this, R.string.screens_vip_bought, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<Integer> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<Integer>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                buyButton.setEnabled(true);
            }
        });
    }
}
