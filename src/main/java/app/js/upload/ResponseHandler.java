/*
 * Reacts to server result codes by changing login state or asking the user to bind a phone or
 * email. Code 2005 ends any local session and opens the login page, and 2006 shows a bind prompt.
 * Codes 2007 and 401 both run logout, and only 401 also opens the login page; every other code is
 * ignored. logout first signs out through BlacklistStore and clears local account state only in
 * its success callback.
 */
package app.js.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.hyphenate.EMCallBack;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.BindPhoneActivity;

import app.state.LoginStateEvent;
import app.widget.ConfirmDialog3;
import lib.core.db.AccountStore;
import lib.common.account.session.UserSession;
import app.common.util.ActivityTracker;
import app.common.log.Logger;

public class ResponseHandler {
    public static AlertDialog dialog;
    //根据返回码处理登录失效、绑定手机和退出登录
    public static void handleResultCode(int resultCode){
        Logger.log("dealwith_ret", "收到dealwith_ret==》" + resultCode);
        switch (resultCode) {
            case 2005:
                if (UserSession.getInstance().isLogin()) {
                    UserSession.getInstance().logout();
                }
                LinkOpener.openLoginPage();
                break;
            case 2007:
                logout(false);
                break;
            case 2006:
                try {
                    if (dialog == null) {
                        showBindPhoneDialog();
                    }
                    // Without a foreground activity, the dialog is shown as a system alert window.
                    // On API 23 and above that needs the draw-over-apps permission; without it,
                    // the user is sent to the permission settings and no dialog is shown.
                    if (ActivityTracker.getTopActivity() == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(ActivityTracker.getAppContext())) {
                                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + ActivityTracker.getAppContext().getPackageName()));
                                // This branch is reached only when getTopActivity() returned null,
                                // so the permission screen is started from the application context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ActivityTracker.getAppContext().startActivity(intent);
                            }
                        } else {
                            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {
                        // With an activity in front, the dialog is shown with its ordinary window
                        // type.
                        dialog.show();
                    }
                } catch (Exception e) {
                    // Any exception in the 2006 path is printed and swallowed, so a failed prompt
                    // never reaches the caller.
                    e.printStackTrace();
                }
                break;
            case 401:
                logout(true);
                break;
            default:
                break;
        }
    }

    public static void showBindPhoneDialog() {
        try {
            // A foreground activity is needed; with none, no prompt is created.
            final Context context = ActivityTracker.getTopActivity();
            if(context==null) {
                return;
            }
            final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
            // In state 0 the phone wording is used as is. Otherwise the verify_phone text inside
            // the title and message is replaced by verify_mail, which turns the prompt into an
            // email one.
            if (PhoneBindState.getState() == 0) {
                confirmDialog.setContent(context.getString(R.string.bind_phone_num), context.getString(R.string.bing_phone_msg),context.getString(R.string.go_bing_phone_msg),context.getString(R.string.no_bind));
            } else {
                confirmDialog.setContent(ActivityTracker.getAppContext().getString(R.string.bind_phone_num).replace(ActivityTracker.getAppContext().getString(R.string.verify_phone), ActivityTracker.getAppContext().getString(R.string.verify_mail)), ActivityTracker.getAppContext().getString(R.string.bing_phone_msg).replace(ActivityTracker.getAppContext().getString(R.string.verify_phone), ActivityTracker.getAppContext().getString(R.string.verify_mail)),ActivityTracker.getAppContext().getString(R.string.go_bing_phone_msg),ActivityTracker.getAppContext().getString(R.string.no_bind));
            }
            confirmDialog.show();
            // Listeners are attached after show(). The positive one opens BindPhoneActivity from
            // the top activity, and both buttons dismiss the dialog.
            confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BindPhoneActivity.class));
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(final boolean toLogin){
        // Local cleanup runs only inside BlacklistStore's success callback. onError and onProgress
        // do nothing, so a failed sign-out leaves local state as it was and skips the login page.
        BlacklistStore.logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    // The session, site settings and parent forum list are cleared, and the login
                    // event posted, only when the account store holds at least one account.
                    if (AccountStore.getInstance().getAll().size() > 0) {

                        UserSession.getInstance().logout();
                        SiteSettings.getInstance().logout();
                        MyApplication.getParentForumsList().clear();
                        MyApplication.getBus().post(new LoginStateEvent());
                    }
                    // Navigation to login does not depend on the account count, so it happens even
                    // when nothing was cleared.
                    if (toLogin) {
                        LinkOpener.openLoginPage();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
