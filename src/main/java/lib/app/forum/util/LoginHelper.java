/*
 * Keeps account login bookkeeping. Before a new login, startLogin ends the previous chat login. A
 * successful login is stored with its password by saveAccount and made the session's by
 * afterLogin, which also resets the site settings' login part and posts LoginStateEvent. autoLogin
 * chains these for a saved account: server login, then saveAccount, afterLogin and the callback,
 * in that order. Saved accounts live in the UserLoginEntity table keyed by uid, read by
 * getLoginEntity and dropped by removeAccount, while clearLogin only ends the session.
 */
package lib.app.forum.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.greendao.UserLoginEntityDao;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.HashMap;
import java.util.Map;

import app.common.data.DbManager;
import app.js.upload.SiteSettings;
import app.network.api.AccountApi;
import app.state.LoginStateEvent;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * Logs accounts in and out: keeps each account that logged in on this device (uid, name, avatar,
 * password) in the account table, so that it can log in again, and makes the user the session's.
 */
public class LoginHelper {

    /** Told how a login goes; onStart and onCancel are optional. */
    public abstract static class LoginCallback {

        public void onStart() {
        }

        /**
         * startLogin may call this synchronously, before it returns.
         */
        public abstract void onSuccess();

        public abstract void onFailure(String errorMsg);

        public void onCancel() {
        }
    }

    /**
     * Makes way for a new login: ends the chat login of the account logged in before, if any.
     * The callback hears how that went.
     */
    public static void startLogin(final LoginCallback callback) {
        // onStart is always called first, even when no logout is needed.
        callback.onStart();
        // With no earlier chat login, success is reported at once without contacting the chat
        // server.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            callback.onSuccess();
            return;
        }
        // Logs out with unbindToken true. A logout error reaches onFailure with the chat client's
        // message.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onFailure(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Stores the account with its password in the account table, replacing its earlier row. */
    public static void saveAccount(UserDataEntity user, String password) {
        // Looking up the row first means a returning uid has its fields updated on the same entity
        // instead of getting a new one.
        UserLoginEntity entity = getLoginEntity(user.getUser_id());
        if (entity == null) {
            entity = new UserLoginEntity();
            entity.setUid(user.getUser_id());
        }
        entity.setUserName(user.getUsername());
        entity.setAvatar(user.getAvatar());
        // The password is stored as given, null included. A null password makes autoLogin cancel
        // for this account later.
        entity.setPassword(password);
        DbManager.getDao().insertOrReplace(entity);
    }

    /**
     * Makes the user the logged-in one, with the password saved for it, and says so on the bus.
     * The site settings' login part, fetched for the session before (or a visitor), is dropped, as
     * an account switch does, so that the next settings are fetched for this user.
     */
    public static void afterLogin(UserDataEntity user) {
        // The password is read back from the stored row, so saveAccount has to run first for it to
        // be found; autoLogin keeps that order. Without a row the session is given null.
        UserLoginEntity entity = getLoginEntity(user.getUser_id());
        UserSession.getInstance().login(user, entity == null ? null : entity.getPassword());
        SiteSettings.getInstance().logout();
        // Posted last, so listeners see the new session and the cleared settings.
        MyApplication.getBus().post(new LoginStateEvent());
    }

    /** The saved account of uid, or null. */
    public static UserLoginEntity getLoginEntity(int uid) {
        // Returns null when no row matches. greenDAO's unique treats more than one row for the uid
        // as an error.
        return DbManager.getDao().queryBuilder()
                .where(UserLoginEntityDao.Properties.Uid.eq(uid)).unique();
    }

    /** Forgets the saved account of uid, if any. */
    public static void removeAccount(int uid) {
        UserLoginEntity entity = getLoginEntity(uid);
        if (entity != null) {
            DbManager.getDao().delete(entity);
        }
    }

    /** Ends the session if uid is the logged-in user; the saved account stays for a new login. */
    public static void clearLogin(int uid) {
        // Checks both that someone is logged in and that it is this uid, so another account's
        // session is left alone.
        if (UserSession.getInstance().isLogin() && UserSession.getInstance().getUid() == uid) {
            UserSession.getInstance().logout();
        }
    }

    /**
     * Logs the saved account in again with its name and password. Cancelled when it has no
     * password.
     */
    public static void autoLogin(Context context, final UserLoginEntity account, final LoginCallback callback) {
        // Checked before onStart, so a cancelled auto login never calls onStart.
        if (account.getPassword() == null) {
            callback.onCancel();
            return;
        }
        callback.onStart();
        Map<String, Object> params = new HashMap<>();
        params.put("username", account.getUserName());
        params.put("password", account.getPassword());
        // The request runs asynchronously, and its outcome arrives through the QfCallback methods
        // below.
        RetrofitClient.create(AccountApi.class).login(params).enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                UserDataEntity user = entity.getData();
                // A response without user data counts as a failure, carrying the server's text.
                if (user == null) {
                    callback.onFailure(entity.getText());
                    return;
                }
                // The same saved password is stored again with the fresh user fields, so
                // afterLogin can read it back.
                saveAccount(user, account.getPassword());
                afterLogin(user);
                callback.onSuccess();
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {
                // Any other return code is a failure, carrying the server's text.
                callback.onFailure(entity.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int httpCode) {
                // Without a throwable, the message is built from the status code. For example, 502
                // gives "HTTP 502".
                callback.onFailure(t == null ? "HTTP " + httpCode : t.getMessage());
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Asks the server to send a verify code (params: phone, type, ...): the button is off until it answers, and a sent code is told. */
    public static void sendVerifyCode(final Context context, Map<String, Object> params, final View button) {
        // Disabled before the request, so taps made while it is pending do nothing.
        button.setEnabled(false);
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                // Only a success shows the toast; other return codes and failures stay silent.
                Toast.makeText(context, R.string.screens_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                // The button is enabled again here once the request has finished.
                button.setEnabled(true);
            }
        });
    }
}
