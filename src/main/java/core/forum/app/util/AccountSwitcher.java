package core.forum.app.util;

import android.content.Context;

import com.galdetor.forum.MyApplication;
import com.wangjing.dbhelper.model.UserLoginEntity;

import lib.app.forum.event.LoginEvent;
import lib.app.forum.util.LoginHelper;

/**
 * Switches the logged-in user to another account saved on this device, by logging it in again
 * with its saved name and password.
 */
public class AccountSwitcher {

    /** Told how a switch went. */
    public interface SwitchListener {

        /** The account could not be logged in (no saved password). */
        void onFailure();

        void onSuccess();

        /** The login was refused or failed; msg is the server's or the network's message. */
        void onError(String msg);
    }

    private static boolean loggingIn;

    /** True while a switch is logging an account in (not whether a user is logged in). */
    public static boolean isLogin(Context context) {
        return loggingIn;
    }

    /**
     * Once the account is logged in, the chat login of the account before ends
     * (LoginHelper.startLogin) and a LoginEvent has the main screen log the chat in as the new one.
     */
    public static void switchAccount(Context context, UserLoginEntity account, final SwitchListener listener) {
        loggingIn = true;
        LoginHelper.autoLogin(context, account, new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                LoginHelper.startLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        loggingIn = false;
                        MyApplication.getBus().post(new LoginEvent());
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        loggingIn = false;
                        listener.onError(errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                loggingIn = false;
                listener.onError(errorMsg);
            }

            @Override
            public void onCancel() {
                loggingIn = false;
                listener.onFailure();
            }
        });
    }
}
