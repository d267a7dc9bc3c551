/*
 * Shows one order to pay, identified by an id from a view link or from intent extras, and takes it
 * through the server and the chosen channel. initData loads the order through getData into
 * PayAdapter. The adapter posts message codes 0 to 3 to PayHandler, which calls requestPay with a
 * pay type; requestPay either completes at once or hands off to WeChat or Alipay. Alipay results
 * return as handler message 4 and WeChat results as a bus event. Both report a status with
 * sendPayStatus and end in showPayResult, which may post a PayCallbackEvent; the bus registration
 * in initData is undone in onDestroy.
 */
package com.galdetor.forum.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMMessage;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.My.adapter.PayAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.entity.reward.AddressCancelEvent;
import com.galdetor.forum.entity.wallet.MyShippingAddressEntity;
import com.galdetor.forum.entity.wallet.PayInfoEntity;
import com.galdetor.forum.entity.wallet.PayResultEntity;
import com.galdetor.forum.wedgit.LoadingView;
import com.galdetor.forum.wedgit.PayPwdEditText;

import app.forum.core.api.WalletApi;
import app.config.BaseResultCallback;
import app.forum.common.callback.PayResult;
import app.forum.common.event.AddressChangeEvent;
import app.forum.common.event.WxPayResultEvent;
import app.forum.common.event.pay.PayCallbackEvent;
import app.forum.core.util.StringUtils;
import app.js.upload.AppUtils;
import app.forum.core.dialog.ConfirmDialog;
import app.widget.ConfirmDialog3;
import app.forum.common.dialog.pay.PayPasswordDialog;
import app.forum.core.chat.helper.ChatMessageHelper;
import app.common.log.Logger;
import app.net.http.HttpRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayActivity extends BaseActivity {

  public Toolbar toolbar;
  public RecyclerView recyclerView;

  public LinearLayoutManager layoutManager;
  public PayAdapter adapter;

  /**
   * Handed to the adapter in initRecyclerView and captured by payWithAlipay; onDestroy sets it to
   * null.
   */
  public PayHandler handler = new PayHandler(this);
  public WalletApi<PayInfoEntity> payInfoRequest;
  /**
   * Order id read in initData; anything not above zero finishes the activity before loading. The
   * same id goes into every order, pay, confirm and status request.
   */
  public int payInfoId;
  /**
   * Created on the first requestPay and reused; each requestPay callback dismisses it.
   */
  public ProgressDialog progressDialog;
  public WalletApi<PayResultEntity> payResultRequest;
  public PayPasswordDialog passwordDialog;
  /**
   * Created only at the end of initData, after the id check passed; startWxPay depends on it.
   */
  public IWXAPI wxPayApi;

  public ConfirmDialog exitDialog;
  public WalletApi<BaseResultEntity> confirmRequest;


  public WalletApi<BaseResultEntity> statusRequest;
  /**
   * Taken from the "status" extra and copied unchanged into every PayCallbackEvent.
   */
  public int status;
  /**
   * Passed to each PayCallbackEvent constructor; sendRedPacketMessage overwrites both before a
   * success event is built.
   */
  public String tag, functionName;
  /**
   * Set only when the intent carried "red_packet_entity"; read after a successful payment.
   */
  public SendPacketEntity redPacket;

  /**
   * 0 means no address chosen. It is set from the order's first address or from a picked address
   * in onActivityResult, and sent with payOrder.
   */
  public int addressId = 0;

  /**
   * When true, showPayResult skips the success toast, but the bus event is still posted.
   */
  public boolean fromJs = false;
  /**
   * Selects which of the two exit dialogs showExitDialog builds.
   */
  public boolean isDraftGoods = false;
  public ConfirmDialog3 TO_merchant_exitDialog2;


  // Runs the payment steps posted by the adapter and the Alipay result
  public class PayHandler extends Handler {

    public WeakReference<PayActivity> activityRef;

    public PayHandler(PayActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

      // Once the activity is gone or finishing, every queued message is dropped instead of running
      // a pay step.
      PayActivity activity = activityRef.get();
      if (activity == null || activity.isFinishing()) {
        removeCallbacksAndMessages(null);
        return;
      }

      // Codes 0 to 3 come from the adapter and become pay types 8, 4, 2 and 1 in requestPay; code
      // 4 carries the Alipay result map from payWithAlipay.
      switch (msg.what) {

        case 0: {  // Alipay

          requestPay(8, "");
          break;
        }
        case 1:  // WeChat Pay
        {
          // Without WeChat installed, only a toast is shown and no pay request is made.
          if (!AppUtils.isWxInstalled(getContext(PayActivity.this))) {
            Toast.makeText(getContextForToast(PayActivity.this), "", Toast.LENGTH_SHORT).show();
            return;
          }
          requestPay(4, "");
          break;
        }
        case 2: {   // balance, asks for the pay password first

          float balance;
          try {
            // The amount shown in the dialog is the adapter's balance text parsed as a float. Text
            // that does not parse ends this step with a toast and no request.
            balance = Float.parseFloat(adapter.getBalance2());
          } catch (NumberFormatException e) {

            Toast.makeText(getContextForWebView(PayActivity.this), "", Toast.LENGTH_SHORT).show();
            return;
          }

          // The dialog is created once and reused; the finish listener is replaced on every show,
          // so only the latest one applies.
          if (getPasswordDialog(PayActivity.this) == null) {
            setPasswordDialog(PayActivity.this, new PayPasswordDialog(getContextForError(PayActivity.this)));
          }
          getPasswordDialog(PayActivity.this).setAmount(balance);
          getPasswordDialog(PayActivity.this).getPasswordEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String s) {

              getPasswordDialog(PayActivity.this).dismiss();
              // requestPay receives the output of AppUtils.encryptPassword, not the typed digits,
              // with pay type 2.
              String pwd = AppUtils.encryptPassword(s);
              requestPay(2, pwd);
            }
          });
          getPasswordDialog(PayActivity.this).show();
          break;
        }

        case 3: {
          // Pay type 1, like type 2, falls into requestPay's last branch and counts as paid as
          // soon as the server answers ret 0.
          requestPay(1, "");
          break;
        }

        case 4: {  // Alipay result

          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();

          // "9000" calls showPayResult(9000, true), which shows a toast, sends the red packet and
          // posts the bus event, then reports status 1 and finishes. Any other status reports 0
          // and stays on screen. Codes 1, 2, 6002 and 6003 are shown with isNet false, so no bus
          // event is posted for them.
          if (TextUtils.equals(resultStatus, "9000")) {
            showPayResult(9000, true);
            sendPayStatusProxy(PayActivity.this, getPayInfoId(PayActivity.this), 1);
            finish();
          } else {
            sendPayStatusProxy(PayActivity.this, getPayInfoId(PayActivity.this), 0);

            if (TextUtils.equals(resultStatus, "8000")) {
              showPayResult(1, false);
            } else if (TextUtils.equals(resultStatus, "6001")) {
              showPayResult(2, false);
            } else if (TextUtils.equals(resultStatus,"6002")) {
              showPayResult(6002, false);
            } else {
              showPayResult(6003, false);
            }
          }
          break;
        }
        default:
          break;
      }
    }
  }


  /**
   * Left empty; the view lookup is done by initViews17, which initData calls after setContentView.
   */
  @Override
  public void initViews() {
  }

  /**
   * Must run after setContentView, since both lookups search the inflated layout.
   */
  public final void initViews17() {

    toolbar = (Toolbar) findViewById(R.id.tool_bar);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
  }

  @Override
  public void initData(Bundle savedInstanceState) {

    // The layout must be set first because initViews17 and initRecyclerView below depend on it.
    setContentView(R.layout.activity_pay);

    MyApplication.getBus().register(this);
    statusRequest = new WalletApi<>();

    initViews17();

    toolbar.setContentInsetsAbsolute(0, 0);
    initRecyclerView();

    // A non-numeric query value makes Integer.valueOf throw. The catch leaves payInfoId at 0, so
    // the check below finishes the activity.
    try {
      if (getIntent() != null) {
        // opened from a link: the pay id comes from the query
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
          Uri data = getIntent().getData();
          if (data != null) {
            String ID = data.getQueryParameter("");
            payInfoId = StringUtils.isEmpty(ID) ? 0 : Integer.valueOf(ID);
          }
        } else {
          payInfoId = getIntent().getIntExtra("pay_info", 0);
          fromJs = getIntent().getBooleanExtra("from_js", false);
          tag = getIntent().getStringExtra("tag");
          functionName = getIntent().getStringExtra("functionName");

          status = getIntent().getIntExtra("status", 0);
          if (getIntent().hasExtra("red_packet_entity")) {

            redPacket = (SendPacketEntity) getIntent().getSerializableExtra("red_packet_entity");
          }

          isDraftGoods = getIntent().getBooleanExtra("from_classify", false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A missing extra (default 0), missing link data and a parse failure all end up here.
    if (payInfoId <= 0) {
      Toast.makeText(activityContext, "", Toast.LENGTH_SHORT)
          .show();
      finish();
      return;
    }

    // The loading view is shown after the request starts; the response either resets it or
    // switches it to a failed state.
    getData();
    if (loadingView != null) loadingView.showLogoLoading();

    wxPayApi = WXAPIFactory.createWXAPI(activityContext, null);
  }

  // loads the order to pay
  public final void getData() {

    if (payInfoRequest == null) {
      payInfoRequest = new WalletApi<>();
    }

    // A ret other than 0 and a transport error both put the loading view into a failed state,
    // whose click calls getData again. Success hands the order to the adapter and preselects its
    // first address.
    payInfoRequest.getOrderInfo(payInfoId, new BaseResultCallback<PayInfoEntity>() {
      @Override
      public void onSuccess(PayInfoEntity data) {
        super.onSuccess(data);
        if (data.getRet() != 0) {
          if (getLoadingViewForEmpty(PayActivity.this) != null) {

            getLoadingViewForRetry(PayActivity.this).showFailedCode(data.getRet());
            getLoadingViewOnFailed(PayActivity.this).setOnFailedClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                reloadData(PayActivity.this);
              }
            });
          }
        } else {
          if (data.getData() != null) {
            if (getLoadingViewForSuccess(PayActivity.this) != null) {

              getLoadingViewForResult(PayActivity.this).reset();
            }
            getAdapter(PayActivity.this).setPayInfo(data.getData());

            // With an empty address list, addressId keeps its previous value (0 on first load).
            if (data.getData().getAddress().size() > 0) {
              setAddressId(PayActivity.this, data.getData().getAddress().get(0).getAid());
            }

          }
        }
      }

      @Override
      public void onError(HttpRequest call, Exception e, int errCode) {
        if (getLoadingView(PayActivity.this) != null) {

          getLoadingViewOnError(PayActivity.this).showFailedCode(errCode);
          getLoadingViewForFailed(PayActivity.this).setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              reloadData(PayActivity.this);
            }
          });
        }
      }
    });
  }

  /**
   * Static wrappers like this one let the anonymous callbacks reach instance members.
   */
  public static void reloadData(PayActivity payActivity) {
    payActivity.getData();
  }

  /**
   * This getter and the seven below it all return the same inherited loadingView field; their
   * names do not change behaviour.
   */
  public static LoadingView getLoadingViewForEmpty(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingViewForRetry(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingViewForFailed(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingViewOnFailed(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingViewForSuccess(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingViewForResult(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingViewOnError(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static LoadingView getLoadingView(PayActivity payActivity) {
    return payActivity.loadingView;
  }

  public static void showPayResultProxy(PayActivity payActivity, int i, boolean b) {
    payActivity.showPayResult(i, b);
  }

  public static PayAdapter getAdapter(PayActivity payActivity) {
    return payActivity.adapter;
  }
  public static PayPasswordDialog getPasswordDialog(PayActivity payActivity) {
    return payActivity.passwordDialog;
  }

  public static PayPasswordDialog setPasswordDialog(PayActivity payActivity, PayPasswordDialog password_cm) {
    payActivity.passwordDialog = password_cm;
    return password_cm;
  }

  /**
   * The four context getters likewise all return activityContext.
   */
  public static Context getContextForError(PayActivity payActivity) {
    return payActivity.activityContext;
  }

  public static Context getContextForWebView(PayActivity payActivity) {
    return payActivity.activityContext;
  }

  public static Context getContextForToast(PayActivity payActivity) {
    return payActivity.activityContext;
  }

  public static Context getContext(PayActivity payActivity) {
    return payActivity.activityContext;
  }

  public static int setAddressId(PayActivity payActivity, int id) {
    payActivity.addressId = id;
    return id;
  }

  public static void payWithAlipayProxy(PayActivity payActivity, String wx) {
    payActivity.payWithAlipay(wx);
  }



  public static void startWxPayFromCallback(PayActivity payActivity, PayResultEntity.PayResultData.PayResultWX wx) {
    payActivity.startWxPay(wx);
  }

  public static int getPayInfoId(PayActivity payActivity) {
    return payActivity.payInfoId;
  }

  public final void initRecyclerView() {

    // The adapter gets the handler so that a chosen pay method can post codes 0 to 3.
    adapter = new PayAdapter(this, handler);

    layoutManager = new LinearLayoutManager(activityContext);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public void onBackPressed() {
    // Back never closes the activity directly; it always asks first.
    showExitDialog();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // After this, payWithAlipay captures null. A payment already started keeps its own local
    // reference.
    handler = null;
    recyclerView.setAdapter(null);
    MyApplication.getBus().unregister(this);
  }

  // tells the server the payment was given up
  public final void sendConfirmRequest() {

    if (confirmRequest == null) {
      confirmRequest = new WalletApi<>();
    }
    confirmRequest.confirmOrder(payInfoId, new BaseResultCallback<BaseResultEntity>() {

      @Override
      public void onSuccess(BaseResultEntity data) {
        super.onSuccess(data);
      }
    });
  }
  public static ConfirmDialog getExitDialog(PayActivity payActivity) {
    return payActivity.exitDialog;
  }


  public static void requestConfirm(PayActivity payActivity) {
    payActivity.sendConfirmRequest();
  }

  public static ConfirmDialog3 getSaveDraftDialog(PayActivity payActivity) {
    return payActivity.TO_merchant_exitDialog2;
  }



  // asks before leaving the payment
  public final void showExitDialog() {

    // Both branches act the same on confirm. They close the dialog, call sendConfirmRequest, post
    // code 2 with isNet true (message errcode_cancel) and finish; cancel only closes. Dialogs are
    // reused and their listeners are reset on each call.
    if (!isDraftGoods) {
      if (exitDialog == null) {
        exitDialog = new ConfirmDialog(activityContext);
      }
      exitDialog.showInfo("\u662f\u5426\u9000\u51fa\u652f\u4ed8\uff1f", "", "");
      exitDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getExitDialog(PayActivity.this).dismiss();
          requestConfirm(PayActivity.this);
          showPayResultProxy(PayActivity.this, 2, true);
          PayActivity.this.finish();
        }
      });
      exitDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getExitDialog(PayActivity.this).dismiss();
        }
      });
    } else {
      if (TO_merchant_exitDialog2 == null) {
        TO_merchant_exitDialog2 = new ConfirmDialog3(activityContext);
      }
      TO_merchant_exitDialog2.showInfo("",
          "\u653e\u5f03\u540e\uff0c\u5185\u5bb9\u4f1a\u88ab\u4fdd\u5b58\u81f3\u201c\u6211\u7684\u5206\u7c7b\u201d\u4e2d\uff0c\u60a8\u53ef\u524d\u53bb\u518d\u6b21\u652f\u4ed8",
          "", "");
      TO_merchant_exitDialog2.getPositiveButton().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getSaveDraftDialog(PayActivity.this).dismiss();
          requestConfirm(PayActivity.this);
          showPayResultProxy(PayActivity.this, 2, true);
          PayActivity.this.finish();
        }
      });
      TO_merchant_exitDialog2.getNegativeButton().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getSaveDraftDialog(PayActivity.this).dismiss();
        }
      });
    }
  }

  // sends the paid red packet into the chat it was made for
  public final void sendRedPacketMessage() {

    if (redPacket != null &&
        (redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT ||
            redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP)) {

      EMMessage.ChatType chatType;
      String toChatUsername;
      // A group packet goes to the id from getEid, and a one-to-one packet goes to the target id
      // as text.
      if (redPacket.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
        chatType = EMMessage.ChatType.GroupChat;
        toChatUsername = redPacket.getEid();
      } else {
        chatType = EMMessage.ChatType.Chat;
        toChatUsername = String.valueOf(redPacket.getTargetId());
      }

      // showPayResult calls this before building its event. The success PayCallbackEvent for a
      // chat packet therefore carries ChatActivity's simple name and the chat id, not the intent's
      // values.
      tag = ChatActivity.class.getSimpleName();
      functionName = toChatUsername;

      ChatMessageHelper.sendRedPacket("" + redPacket.getPacketMsg(),
          chatType, toChatUsername, redPacket.getToUserName(), redPacket.getToHeadImageName(),
          0, 0, false, payInfoId, redPacket.getPacketMsg());
    }
  }

  // result of the WeChat payment
  public void onEvent(WxPayResultEvent event) {
    // Codes 0 and 5 both count as success: status 1 is reported, 9000 is shown with a bus event,
    // and the activity finishes. Codes outside the listed cases show code 4 and report nothing to
    // the server.
    int result = event.getResult().errCode;
    switch (result) {

      case 0:
      case 5: {
        sendPayStatus(payInfoId, 1);
        showPayResult(9000, true);
        finish();
        break;
      }

      case -2: { // cancelled
        showPayResult(2, false);
        sendPayStatus(payInfoId, 0);
        break;
      }
      case -4: { // denied
        showPayResult(3, false);
        sendPayStatus(payInfoId, 0);
        break;
      }

      default: {
        showPayResult(4,false);
      }
    }
  }

  public void onEvent(AddressChangeEvent event) {
    // Only the currently chosen address is refreshed; edits to other addresses, or any edit while
    // none is chosen (0), are ignored.
    if (addressId != 0 && addressId == event.getAddress().getAid()) {
      adapter.updateAddress(event.getAddress());
    }
  }

  public void onEvent(AddressCancelEvent event) {
    // When no address remains, the adapter switches to pickup.
    if (event.isNoneAddress()) {

      adapter.selectPickup();
    }
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // 107 puts the picked address in the adapter and makes it the addressId for the next payOrder.
    // 108 tells the adapter that a pay password now exists.
    if (resultCode == 107) {   // an address was picked

      if (data != null) {

        MyShippingAddressEntity.MyShippingAddressData address =
            (MyShippingAddressEntity.MyShippingAddressData) data.getSerializableExtra("address_detail");
        if (address != null) {
          adapter.updateAddress(address);
          addressId = address.getAid();
        }
      }
    } else if (resultCode == 108) {
      adapter.onPayPasswordSet();
    }
  }

  /**
   * Works like back: it hides the keyboard, then shows the exit prompt, and never finishes by
   * itself.
   */
  public void finish(View view) {
    hideKeyboard4();
    showExitDialog();
  }

  public final void hideKeyboard4() {
    InputMethodManager mInputMethodManager = (InputMethodManager)
        getSystemService(Context.INPUT_METHOD_SERVICE);
    if (mInputMethodManager != null) {
      mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  // creates the payment on the server and starts it with the chosen pay type
  public void requestPay(final int payType, String password) {

    if (payResultRequest == null) {
      payResultRequest = new WalletApi<>();
    }
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(activityContext);
      progressDialog.setMessage("");
    }
    progressDialog.show();
    // One payOrder call carries the pay type, address id, password (empty except for type 2) and
    // the adapter's message text.
    payResultRequest.payOrder(payInfoId, addressId, payType, password, adapter.getMessage(), new BaseResultCallback<PayResultEntity>() {

      @Override
      public void onSuccess(PayResultEntity data) {
        super.onSuccess(data);
        getProgressDialog(PayActivity.this).dismiss();
        if (data.getRet() == 0) {

          if (data.getData() != null) {
            // For types 4 and 8, ret 0 only means the order was created and the result arrives
            // later. Every other type treats ret 0 as paid: it shows 9000 with a bus event and
            // finishes.
            if (payType == 4) {  // WeChat Pay
              startWxPayFromCallback(PayActivity.this, data.getData().getWx());

            }
            else if(payType == 8) {  // Alipay

              payWithAlipayProxy(PayActivity.this, data.getData().getAli());

            }
            else {

              showPayResultProxy(PayActivity.this, 9000, true);
              PayActivity.this.finish();

            }
          }

        } else {
          // On server rejection, the server's text is shown and the user stays on this screen.
          Toast.makeText(activityContext, "" + data.getText(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onError(HttpRequest call, Exception e, int errCode) {
        // A transport error only closes the dialog, so the user can choose a method again.
        if (getProgressDialog(PayActivity.this) != null) {
          getProgressDialog(PayActivity.this).dismiss();
        }
      }
    });
  }

  // hands the order to the WeChat SDK
  public final void startWxPay(PayResultEntity.PayResultData.PayResultWX wx) {

    // When the server sent no WeChat data, a toast is shown and no request is made.
    if (wx == null) {
      Toast.makeText(activityContext, "", Toast.LENGTH_SHORT).show();
      return;
    }

    // The appid from the response is registered before sending. The signed fields from the server
    // are copied into PayReq as they are.
    wxPayApi.registerApp(wx.getAppid());
    com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
    request.appId = wx.getAppid();
    request.partnerId = wx.getPartnerid();
    request.prepayId = wx.getPrepayid();
    request.packageValue = wx.getPackageValue();
    request.nonceStr = wx.getNoncestr();
    request.timeStamp = wx.getTimestamp();
    request.sign = wx.getSign();
    request.extData = "app data";
    wxPayApi.sendReq(request);
  }

  public static ProgressDialog getProgressDialog(PayActivity activity) {
    return activity.progressDialog;
  }

  // shows the result and, if asked, posts it on the bus
  public final void showPayResult(int code, boolean isNet) {
    // Codes not listed keep errcode_unknown as the message. For example, code 2 resolves to
    // errcode_cancel, and 9000 resolves to errcode_pay and also triggers the toast and the red
    // packet.
    int id = R.string.errcode_unknown;
    switch (code) {
      case 1: {
        id = R.string.errcode_success;
        break;
      }
      case 2: {
        id = R.string.errcode_cancel;
        break;
      }
      case 3: {
        id = R.string.errcode_deny;
        break;
      }
      case 4: {
        id = R.string.errcode_unknown;
        break;
      }
      case 6002: {
        id = R.string.errcode_network;
        break;
      }
      case 6003: {
        id = R.string.errcode_ali;
        break;
      }

      case 9000: {
        id = R.string.errcode_pay;
        if (!fromJs) Toast.makeText(this, R.string.errcode_pay, Toast.LENGTH_SHORT).show();
        sendRedPacketMessage();           //pay success to reply
        break;
      }
    }

    // The event carries the code, the resolved string, the pay id and the status extra; callers
    // passing false post nothing.
    if (isNet) {
      PayCallbackEvent event = new PayCallbackEvent(tag, functionName);
      event.setCode(code);
      event.setMessage(getString(id));
      event.setPayId(payInfoId);
      event.setStatus(status);
      MyApplication.getBus().post(event);
    }
  }

  // reports the payment state to the server
  public final void sendPayStatus(int createId, int status) {
    // The response is not used; all three overrides only call the base behaviour.
    statusRequest.reportPayResult(createId, status, new BaseResultCallback<BaseResultEntity>() {
      @Override
      public void onSuccess(BaseResultEntity data) {
        super.onSuccess(data);
      }

      @Override
      public void onAfter() {
        super.onAfter();
      }

      @Override
      public void onBefore(HttpRequest request) {
        super.onBefore(request);
      }
    });
  }

  public static void sendPayStatusProxy(PayActivity payActivity, int payInfoId, int i) {
    payActivity.sendPayStatus(payInfoId, i);
  }

  /**
   * Runs the Alipay SDK on a worker thread and posts its result to the handler.
   *
   * @param orderInfo
   */
  public final void payWithAlipay(final String orderInfo) {
    if (TextUtils.isEmpty(orderInfo)) {
      Toast.makeText(activityContext, "", Toast.LENGTH_SHORT).show();
      return;
    }
    // resumeTimers acts on all WebViews in the process, so this throwaway WebView exists only to
    // make that call before the SDK runs.
    WebView web = new WebView(getApplicationContext());
    web.resumeTimers();

    // onDestroy clears the field while the payment may still run.
    final PayHandler payHandler = handler;
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(PayActivity.this);
        // payV2 blocks until Alipay returns, which is why it runs on payThread. The result map
        // becomes message 4 for handleMessage.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Logger.log("", result.toString());
        Message msg = new Message();
        msg.what = 4;
        msg.obj = result;
        payHandler.sendMessage(msg);
      }
    };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

}
