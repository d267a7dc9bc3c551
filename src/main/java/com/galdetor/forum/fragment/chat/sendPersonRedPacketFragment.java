/*
 * A screen for sending one red packet to one person, with an amount and an optional wish. Each
 * text change reparses the amount, shows it with two decimals, checks it against the site's
 * minimum and maximum, and enables the send button only for a positive amount inside those bounds.
 * init must run initViews, initData and initListeners in that order, because initData sets filters
 * on the views and calls updateSendState. On send, the bounds are checked again and fast repeat
 * clicks are dropped. The wish, or a default, is then stored on the packet entity from the
 * arguments, and payment starts with packet type 0 and one share.
 */
package com.galdetor.forum.fragment.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.entity.home.BaseSettingDataEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;

import app.js.upload.AppUtils;
import shared.forum.core.util.PayHelper;
import app.js.upload.SiteSettings;
import shared.forum.core.widget.filter.MoneyInputFilter;

import java.text.DecimalFormat;

public class sendPersonRedPacketFragment extends BaseFragment {
    public Button sendButton;
    public EditText moneyEditText;
    public EditText wishEditText;
    public TextView hintTextView;
    public TextView allMoneyTextView;
    public TextView reasonTextView;
    public float money;
    public DecimalFormat decimalFormat;
    public BaseSettingDataEntity settingData;
    public SendPacketEntity packetEntity;
    public float maxMoney;
    public float minMoney;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_red_packet;
    }

    /**
     * Recomputes money from the field and then updates the total, the error line and the button.
     * Both bounds are tested, and the maximum test runs last, so its message wins if both apply.
     * For example, with a minimum of 0.01, typing "0" gives money 0 and the below-minimum message.
     */
    public final void updateSendState() {
        String reason="";
        try {
            if (!TextUtils.isEmpty(moneyEditText.getText())) { //如果不为空
                // For example, "12.5" gives money 12.5 and the total "¥ 12.50".
                money = Float.parseFloat(moneyEditText.getText().toString()); //最终输入的money
                allMoneyTextView.setText("¥ " + decimalFormat.format(money));
                if (money < minMoney) {
                    reason = "单个红包金额不可低于" + minMoney + "元，请重新填写金额";
                }
                if (money > maxMoney) {
                    reason = "单个红包金额不可超过" + maxMoney + "元";
                }

            }
            else {
                money = 0;
                allMoneyTextView.setText("¥ 0.00");
            }
        }catch (NumberFormatException e){ //number 都是0
            money = 0;
            allMoneyTextView.setText("¥ 0.00");
            e.printStackTrace();
        }

        //异常金额提示
        if (!TextUtils.isEmpty(reason)) {
            reasonTextView.setText(reason);
            reasonTextView.setVisibility(View.VISIBLE);
        }
        else {
            reasonTextView.setVisibility(View.GONE);
        }


        // 发送按钮的样式设置
        if (!TextUtils.isEmpty(moneyEditText.getText())&&money>0&&TextUtils.isEmpty(reason)){
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        }else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));

        }
    }


    public final void initData() {
        // This must be created first, because both the input-filter length below and
        // updateSendState format with it.
        decimalFormat = new DecimalFormat("0.00"); //保留两位小数
        if (getArguments()!=null){
            // When there are no arguments, packetEntity stays unset; the send click later writes
            // the wish into this entity.
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity"); //默认红包聊天信息
        }

        //最大额度，最小额度
        settingData = SiteSettings.getInstance().loadSettings();
        if (settingData != null) {
            // A setting of 0 is treated as unset here and falls back to 200 or 0.01.
            maxMoney = settingData.getPackage_chat_max() == 0 ? 200f : settingData.getPackage_chat_max();
            minMoney = settingData.getPackage_chat_min() == 0 ? 0.01f : settingData.getPackage_chat_min();
            String maxMoneyStr = decimalFormat.format(maxMoney);
            //按最大金额的位数限制输入，至少 3 位
            InputFilter[] f = {new MoneyInputFilter(maxMoneyStr.length() > 3 ? maxMoneyStr.length() : 3)};
            moneyEditText.setFilters(f);
        } else {
            // Without site settings only the bounds get defaults, and no input filter is put on
            // the field.
            maxMoney = 200f;
            minMoney = 0.01f;
        }
        // With an empty field this sets money to 0 and starts the button disabled.
        updateSendState();
    }

    public final void initListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(moneyEditText.getText())) {
                    return;
                }
                // money is the value from the last updateSendState that the text watcher ran, so
                // it matches the field's current text.
                if (money < minMoney) {
                    Toast.makeText(context, "单个红包金额不可低于" + minMoney + "元，请重新填写金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (money > maxMoney) {
                    Toast.makeText(context, "单个红包金额不可超过" + maxMoney + "元", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The fast-click check comes after the bounds checks, so a rejected amount still
                // shows its toast on every click.
                if(AppUtils.isFastClick()){
                    return;
                }
                String str_wish = wishEditText.getText().toString().trim();
                if (TextUtils.isEmpty(str_wish)){
                   str_wish = getResources().getString(R.string.red_packet_chat_default_wish);
                }
                packetEntity.setPacketMsg(str_wish);
                // The amount is sent as String.valueOf(money), for example "12.5" rather than the
                // two-decimal display form "12.50".
                PayHelper.startPay(getActivity(), packetType(), packetNum(), String.valueOf(money), packetEntity);

            }
        });
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendState(); //改变默认红包的金额
                // The hint is shown only while the field is empty.
                if(TextUtils.isEmpty(s)){
                    hintTextView.setVisibility(View.VISIBLE);

                }else{
                    hintTextView.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /** The packet's kind (0 random shares, 1 equal shares) and number of shares: one, for one person. */
    public int packetType() {
        return 0;
    }

    public int packetNum() {
        return 1;
    }

    public final void initViews() {
        // All views are looked up in the root view here; initData needs moneyEditText to exist
        // when it sets filters.
        sendButton = getRootView().findViewById(R.id.btn_send);
        moneyEditText = getRootView().findViewById(R.id.et_money);
        wishEditText= getRootView().findViewById(R.id.et_wishs);
        hintTextView= getRootView().findViewById(R.id.tv_hint);
        allMoneyTextView = getRootView().findViewById(R.id.tv_all_money);
        reasonTextView= getRootView().findViewById(R.id.tv_reason);
    }

    @Override
    public void init() {
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The Bundle should carry the entity under "red_packet_entity", which initData reads.
     */
    public static sendPersonRedPacketFragment newInstance(Bundle args) {
        sendPersonRedPacketFragment fragment = new sendPersonRedPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
