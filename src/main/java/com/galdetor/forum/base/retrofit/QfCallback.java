/*
 * Turns Retrofit's callback pair into four hooks for subclasses: onSuc, onOtherRet, onFail and
 * onAfter. onResponse parses either a 200 body or a non-200 error body into T and passes it to
 * handleRet. handleRet calls onSuc when ret is 0. For any other ret it shows a code-specific
 * dialog, toast or screen on the activity ActivityTracker reports, then calls onOtherRet. Missing
 * bodies, parse errors and transport failures go to onFail instead. onAfter follows on every path
 * through onResponse and onFailure. requestUrl is set at the start of onResponse and is read later
 * by handleRet's default branch.
 */
package com.galdetor.forum.base.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.My.PayForMakeFriendsActivity;
import com.galdetor.forum.activity.My.PersonDetailActivity;
import com.galdetor.forum.entity.home.BaseSettingDataEntity;
import com.galdetor.forum.wedgit.dialog.RankLowDialog;

import app.common.util.ActivityTracker;
import app.common.log.Logger;
import app.js.upload.DialogHelper;
import app.js.upload.ErrorUtils;
import app.js.upload.ResponseHandler;
import app.js.upload.SiteSettings;
import app.js.upload.ToastUtils;
import app.forum.core.dialog.ConfirmDialog;
import e.q.a.u.ContactAdminDialog;
import e.q.a.u.FrozenAccountDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The error-body path reads T from getClass().getGenericSuperclass(), so a subclass must extend
 * QfCallback directly with a concrete type argument, as an anonymous new QfCallback<SomeEntity>()
 * {...} does. Otherwise the ParameterizedType cast can throw, and the catch in onResponse turns
 * that into onFail.
 */
public abstract class QfCallback<T extends BaseEntity> implements Callback<T> {
    /**
     * Compared with the raw HTTP status, so any other code, even another 2xx such as 201, goes
     * through the error-body or failure branches below.
     */
    public static final int HTTP_SUCCESS = 200;

    /**
     * Holds the last URL seen by onResponse and stays empty until the first response. onFailure
     * does not update it.
     */
    public String requestUrl = "";

    /**
     * Called only when ret is 0. It receives the parsed body itself.
     */
    public abstract void onSuc(T object);

    /**
     * Called after the built-in handling of every non-zero ret, including codes the switch
     * ignores, with the same object and ret value.
     */
    public abstract void onOtherRet(T object, int code);

    /**
     * From onResponse, throwable is always null and code is the HTTP status. From onFailure, code
     * is whatever ErrorUtils.formatError returns.
     */
    public abstract void onFail(Call<T> call, Throwable throwable, int code);

    /**
     * Runs once per onResponse or onFailure, after onSuc, onOtherRet or onFail.
     */
    public abstract void onAfter();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Recorded before dispatch so handleRet's default branch can check which endpoint produced
        // the result.
        requestUrl = call.request().url().toString();
        int httpCode = response.raw().code();
        try {
            if (httpCode == HTTP_SUCCESS) {
                // A 200 with a null body is not treated as a business result; it becomes onFail
                // plus a toast showing the status code.
                if (response.body() != null) {
                    handleRet(response.body());
                } else {
                    onFail(call, null, httpCode);
                    Toast.makeText(ActivityTracker.getCurrentContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
                }
            } else if (response.errorBody() != null) {
                // Non-200 replies are still parsed into T, because the error body can carry ret
                // and text that handleRet acts on just like a normal result.
                Type superClass = getClass().getGenericSuperclass();
                Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                // string() consumes the error body, so it can be read only this once. A body that
                // is not valid JSON for T throws and falls into the catch.
                T object = JSON.parseObject(response.errorBody().string(), type);
                handleRet(object);
            } else {
                onFail(call, null, httpCode);
                Toast.makeText(ActivityTracker.getCurrentContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail(call, null, httpCode);
            Toast.makeText(ActivityTracker.getCurrentContext(), "接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
        }

        // Sits outside the try so it runs after whichever branch above finished.
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        Logger.d("MyCallback", throwable.toString());
        // The int handed to onFail here is derived from the throwable's message and the request
        // URL, not from an HTTP status.
        onFail(call, throwable, ErrorUtils.formatError(throwable.getMessage(), call.request().url().toString()));
        onAfter();
    }

    /**
     * Callers pass a non-null body. Each handled case works on ActivityTracker's current activity
     * or context, and several click handlers read the tracker again at click time, since the
     * foreground screen may have changed.
     */
    private void handleRet(@NonNull T object) {
        int ret = object.getRet();
        if (ret == 0) {
            onSuc(object);
        } else {
            switch (ret) {
                case 4: {// 帐号已被冻结
                    if (ActivityTracker.getCurrentContext() != null) {
                        // The dialog is built inside runOnUiThread of the current activity, so
                        // view work runs on that activity's UI thread whatever thread delivered
                        // the callback.
                        ActivityTracker.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity context = ActivityTracker.getCurrentActivity();
                                FrozenAccountDialog dialog = new FrozenAccountDialog(context);
                                // Outside taps do not close this dialog; only the confirm view
                                // below dismisses it.
                                dialog.setCanceledOnTouchOutside(false);
                                // Html.fromHtml renders the br and b tags. The server text is
                                // appended after the unfreeze heading as HTML, and only when the
                                // concatenated text is non-empty.
                                dialog.setContent("账号已被冻结",
                                        TextUtils.isEmpty("" + object.getText())
                                                ? Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录")
                                                : Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录<br/><br/><b>解冻方法：</b><br/>"
                                                + object.getText()), "知道了");
                                dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                    break;
                }
                case 5: {
                    if (ActivityTracker.getCurrentContext() != null) {
                        ActivityTracker.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity context = ActivityTracker.getCurrentActivity();
                                Toast toast = Toast.makeText(context, object.getText(), Toast.LENGTH_SHORT);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                // The toast gets a custom centered layout, so the text must be set
                                // again on toastTv. The text passed to makeText is not shown once
                                // setView replaces the default view.
                                View view = inflater.inflate(R.layout.toast_login, null, false);
                                toast.setView(view);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                TextView tv = (TextView) toast.getView().findViewById(R.id.toastTv);
                                tv.setText(object.getText());
                                toast.show();
                            }
                        });
                    }
                    break;
                }

                // These codes get no built-in UI; the caller still sees them through onOtherRet.
                case 2:
                case 404:
                case 705: {
                    break;
                }

                case 1009: {
                    if (ActivityTracker.getCurrentActivity() != null) {
                        // The dismiss button only closes the dialog. The contact button opens a
                        // chat with the admin.
                        ContactAdminDialog hasBindPhoneDialog = new ContactAdminDialog(ActivityTracker.getCurrentActivity());
                        hasBindPhoneDialog.setContent("" + object.getText(), "知道了", "联系管理员");
                        hasBindPhoneDialog.getDismissView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hasBindPhoneDialog.dismiss();
                            }
                        });
                        hasBindPhoneDialog.getContactAdminView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Admin uid, name and icon come from the cached site settings.
                                // When they are null, the click just closes the dialog without
                                // opening a chat.
                                BaseSettingDataEntity data = SiteSettings.getInstance().loadSettings();
                                if (data != null) {
                                    Intent intent = new Intent(ActivityTracker.getCurrentActivity(), ChatActivity.class);
                                    intent.putExtra("uid", String.valueOf(data.getAdmin_uid()));
                                    intent.putExtra("nickname", data.getAdmin_username());
                                    intent.putExtra("headimagename", data.getAdmin_icon());
                                    ActivityTracker.getCurrentActivity().startActivity(intent);
                                }
                                hasBindPhoneDialog.dismiss();
                            }
                        });
                    }
                    break;
                }
                case 1560: {
                    if (ActivityTracker.getCurrentContext() != null) {
                        ConfirmDialog mTipDialog = new ConfirmDialog(ActivityTracker.getCurrentActivity());
                        // The confirm button opens the membership purchase screen and the cancel
                        // button only dismisses; the flow matches case 1561.
                        mTipDialog.setContent("" + object.getText(), "开通会员", "取消");

                        mTipDialog.getConfirmButton().getPaint().setFakeBoldText(true);
                        mTipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTipDialog.dismiss();
                            }
                        });
                        mTipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The context is re-read at click time, and NEW_TASK is added
                                // because the tracker's context is not guaranteed to be an
                                // activity.
                                Context context = ActivityTracker.getCurrentContext();
                                if (context != null) {
                                    Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                                mTipDialog.dismiss();
                            }
                        });
                    }
                    break;
                }
                case 712: {
                    if (ActivityTracker.getCurrentContext() != null) {
                        ConfirmDialog dialog = new ConfirmDialog(ActivityTracker.getCurrentActivity());
                        // The confirm button sends the user to PersonDetailActivity; cancel only
                        // dismisses.
                        dialog.setContent("" + object.getText(), "去完善", "取消");
                        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = ActivityTracker.getCurrentContext();
                                if (context != null) {
                                    Intent intent = new Intent(context, PersonDetailActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                }
                case 1561:// 需要开通会员
                    if (ActivityTracker.getCurrentContext() != null) {
                        ConfirmDialog mCurrentTipsDialog = new ConfirmDialog(ActivityTracker.getCurrentActivity());
                        mCurrentTipsDialog.getConfirmButton().getPaint().setFakeBoldText(true);
                        mCurrentTipsDialog.setContent("" + object.getText(), "开通会员", "取消");
                        mCurrentTipsDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCurrentTipsDialog.dismiss();
                            }
                        });
                        mCurrentTipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Context context = ActivityTracker.getCurrentContext();
                                if (context != null) {
                                    Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                                mCurrentTipsDialog.dismiss();
                            }
                        });
                    }
                    break;
                case 815: {// 等级不够
                    if (ActivityTracker.getCurrentActivity() != null) {
                        // The dialog's right action carries the user-center deep link, and the
                        // server text becomes the description.
                        RankLowDialog.RankLowDialogFactory.create(ActivityTracker.getCurrentActivity()).setDescription("" + object.getText()).setRightAction("galdetor://usercenter").show();
                    }
                    break;
                }
                // Silently ignored here; handling, if any, is left to onOtherRet.
                case 1008:
                case 1211:
                case 1301:
                case 10001: {
                    break;
                }
                case 10002:
                    if (ActivityTracker.getCurrentContext() != null) {
                        DialogHelper.showMessage(ActivityTracker.getCurrentActivity(), "" + object.getText());
                    }
                    break;
                case 70004:
                case 1202:
                case 1203:
                case 1204:
                case 1205:
                    break;
                case 80002:
                    // ToastUtils receives the ret code as well as the text, so it can vary the
                    // toast by code.
                    ToastUtils.show(ActivityTracker.getCurrentActivity(), ret, "" + object.getText());
                    break;
                case 80001: {
                    ToastUtils.show(ActivityTracker.getCurrentActivity(), ret, "" + object.getText());
                    break;
                }
                case 2007:
                case 2006:
                case 2005:
                    // These three codes are delegated as a bare ret value, and the response text
                    // is not passed.
                    ResponseHandler.handleResultCode(ret);
                    break;
                default:
                    // Any unlisted code shows its text as a toast. The only exception is a
                    // send-verify-code request made while the current activity is the
                    // phone-identification registration screen, where the toast is suppressed.
                    if (requestUrl.contains("user/send-verify-code") && ActivityTracker.getCurrentActivity().getLocalClassName().contains("RegistIdentifyPhoneActivity")) {

                    } else {
                        Toast.makeText(ActivityTracker.getCurrentContext(), "" + object.getText(), Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
            // Reached for every non-zero ret after the switch, so subclasses see ignored codes
            // too.
            onOtherRet(object, ret);
        }
    }


}
