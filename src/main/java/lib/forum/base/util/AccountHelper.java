/*
 * Runs a logout in order: it calls BlacklistStore.logout first, then clears the local login state
 * only after that call reports success. On error, the local session, the site settings and the bus
 * are left untouched.
 */
package lib.forum.base.util;

import com.galdetor.forum.MyApplication;
import com.hyphenate.EMCallBack;

import app.js.upload.BlacklistStore;
import app.js.upload.SiteSettings;
import lib.common.account.session.UserSession;
import lib.forum.base.event.LogoutEvent;

/**
 * Logs the user out: first of the chat server (which also stops pushes to this device), then
 * clears the session and the login part of the site settings and posts LogoutEvent. The callback
 * may be called off the main thread.
 */
public class AccountHelper {

    /** What the caller hears of a logout. */
    public interface LogoutCallback {
        void onStart();

        void onSuccess();

        void onFailure(String errorMessage);
    }

    public static void logout(final LogoutCallback callback) {
        // onStart always runs synchronously, before the logout request starts.
        callback.onStart();
        BlacklistStore.logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The UserSession preferences are cleared first, so receivers of LogoutEvent
                // already see isLogin() false.
                UserSession.getInstance().logout();
                SiteSettings.getInstance().logout();
                MyApplication.getBus().post(new LogoutEvent());
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                // Only the error text reaches the caller; the code is dropped.
                callback.onFailure(error);
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
