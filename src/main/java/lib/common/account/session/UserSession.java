package lib.common.account.session;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.common.util.ActivityTracker;
import common.storage.PreferenceHelper;

/**
 * The logged-in user. Kept in the app's preferences, so the login survives an app restart; read
 * again when the application changes. The account's password is kept in memory only.
 */
public class UserSession {

    private static final String KEY_USER = "session_user";
    private static final String KEY_PASSWORD = "session_password";
    private static UserSession instance;
    private Context context;
    private UserDataEntity user;
    private String password;

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        if (instance.context != ActivityTracker.getContext()) {
            instance.load();
        }
        return instance;
    }

    /** Reads the stored user again. */
    public void load() {
        context = ActivityTracker.getContext();
        String json = PreferenceHelper.getInstance().getString(KEY_USER, null);
        user = json == null ? null : JSON.parseObject(json, UserDataEntity.class);
    }

    /** Makes the user the logged-in one, stores it and keeps the account's password. */
    public void login(UserDataEntity user, String password) {
        this.user = user;
        this.password = password;
        save();
    }

    public void logout() {
        user = null;
        password = null;
        PreferenceHelper.getInstance().put(KEY_USER, null);
        PreferenceHelper.getInstance().put(KEY_PASSWORD, null);
    }

    public boolean isLogin() {
        return user != null && user.getUser_id() > 0;
    }

    /** 0 when nobody is logged in. */
    public int getUid() {
        return user == null ? 0 : user.getUser_id();
    }

    public String getUsername() {
        return user == null ? null : user.getUsername();
    }

    public String getAvatar() {
        return user == null ? null : user.getAvatar();
    }

    public int getGender() {
        return user == null ? 0 : user.getGender();
    }

    public String getToken() {
        return user == null ? null : user.getToken();
    }

    public String getPassword() {
        return password;
    }

    public UserDataEntity getUserData() {
        return user;
    }

    /** Keeps the new login token of the logged-in user. */
    public void updateToken(String token) {
        if (user != null) {
            user.setToken(token);
            save();
        }
    }

    /** Keeps the new avatar of the logged-in user. */
    public void updateAvatar(String avatar) {
        if (user != null) {
            user.avatar = avatar;
            save();
        }
    }

    private void save() {
        PreferenceHelper.getInstance().put(KEY_USER, user == null ? null : JSON.toJSONString(user));
    }
}
