/*
 * Lists the VIP packages as radio buttons and orders the checked one. initData fetches the price
 * list and rebuilds packagesGroup with one RadioButton per package, using the package id as the
 * button's view id. buy reads the checked id, sends it as id to WalletApi.buyVip and opens
 * PayActivity with the returned data. The buy button is disabled while an order is on its way and
 * enabled again in onAfter, so repeated taps do not send overlapping orders.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.wallet.PayActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.wallet.PrivilegesPayPriceEntity;

import java.util.HashMap;
import java.util.Map;

import app.forum.api.ForumApiRepository;
import app.network.api.WalletApi;
import common.net.RetrofitClient;
import retrofit2.Call;

/**
 * Buys the "meet" VIP, which lets the user see every profile photo and who liked them: shows the
 * packages of meet/vip-shop-view; the chosen one is ordered with meet/vip-buy and paid at the
 * cashier (PayActivity).
 */
public class PayForMakeFriendsActivity extends BaseActivity {

    public Toolbar toolbar;
    public Button buyButton;
    /**
     * Filled from the price list; the checked button's id is the package id sent with the order.
     */
    public RadioGroup packagesGroup;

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
        packagesGroup = findViewById(R.id.rg_packages);
        setToolbarTitle(toolbar, getString(R.string.screens_vip_title));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        new ForumApiRepository<>().getPrivilegePrice(new QfCallback<BaseEntity<PrivilegesPayPriceEntity.PriceData>>() {
            @Override
            public void onSuc(BaseEntity<PrivilegesPayPriceEntity.PriceData> response) {
                // Cleared first so the group holds only the packages of this answer.
                packagesGroup.removeAllViews();
                for (PrivilegesPayPriceEntity.PriceItem item : response.getData().getList()) {
                    RadioButton button = new RadioButton(PayForMakeFriendsActivity.this);
                    // The package id doubles as the view id, so getCheckedRadioButtonId returns it
                    // directly; a package id equal to View.NO_ID would read as nothing chosen.
                    button.setId(item.getId());
                    // Each button reads the package's title, price and number of days.
                    button.setText(getString(R.string.wallet_vip_package, item.getTitle(), item.getPrice(), item.getDays()));
                    packagesGroup.addView(button);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<PrivilegesPayPriceEntity.PriceData> response, int code) {
                Toast.makeText(PayForMakeFriendsActivity.this, "" + response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void buy() {
        // Nothing checked, including before the price list has arrived, only prompts the user and
        // sends nothing.
        if (packagesGroup.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(this, R.string.wallet_vip_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        buyButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        // The checked button's id is the package id the order is placed for.
        params.put("id", packagesGroup.getCheckedRadioButtonId());
        RetrofitClient.create(WalletApi.class).buyVip(params).enqueue(new QfCallback<BaseEntity<Integer>>() {
            @Override
            public void onSuc(BaseEntity<Integer> response) {
                Intent intent = new Intent(PayForMakeFriendsActivity.this, PayActivity.class);
                // The order's Integer data goes to the cashier as pay_info.
                intent.putExtra("pay_info", response.getData());
                startActivity(intent);
            }

            @Override
            public void onOtherRet(BaseEntity<Integer> response, int code) {
                Toast.makeText(PayForMakeFriendsActivity.this, "" + response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<Integer>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                // onAfter is the only place the button is enabled again after an order.
                buyButton.setEnabled(true);
            }
        });
    }
}
