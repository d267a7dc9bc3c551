/*
 * Passes the intent it is started or restarted with to the WeChat API, which calls back onReq or
 * onResp. Only pay responses are posted on the application bus, and the activity finishes after
 * any response, so it never stays on screen.
 */
package com.galdetor.forum.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdetor.forum.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.forum.common.event.WxPayResultEvent;

/**
 * Where the WeChat app answers a pay request (the SDK opens "<package>.wxapi.WXPayEntryActivity"):
 * hands WeChat's response on to the cashier as a WxPayResultEvent and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled when the running
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored, and the activity stays open in that case.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MyApplication.getBus().post(new WxPayResultEvent(resp));
        }
        finish();
    }
}
