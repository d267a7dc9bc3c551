/*
 * Hosts the login screen in one fragment container and closes itself once login succeeds or the
 * user leaves. initData reads the callback settings and prefill extras from the intent, registers
 * with the app event bus, and loads LoginWxFragment or LoginFragment depending on the configured
 * login mode. Each place here that ends the activity goes through finishActivity, which first
 * posts LoginCallbackEvent when the caller asked for it. The bus registration made in initData is
 * undone in onDestroy.
 */
package com.galdetor.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.LoginFragment;
import com.galdetor.forum.fragment.LoginWxFragment;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Login;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.r0adkll.slidr.model.SlidrPosition;

import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.forum.core.event.LoginCallbackEvent;
import app.forum.core.event.LoginSuccessEvent;
import app.js.upload.AppInitializer;
import app.common.util.ActivityTracker;
import app.swipe.back.model.SlideListener;

public class LoginActivity extends BaseActivity {
    public boolean needCallback = false;
    public String functionName;
    public String tag;
    public boolean checkLogin = true;

    @Override
    public void initData(Bundle savedInstanceState) {

        // With check_login true (the default) and a session already logged in, a toast is shown
        // and onBackPressed runs, but the setup below still continues.
        checkLogin = getIntent().getBooleanExtra("check_login", true);
        if (checkLogin) {
            if (UserSession.getInstance().isLogin()) {
                Toast.makeText(this, "您已登录", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
        setContentView(R.layout.activity_password_login);
        ActivityTracker.getInstance().update(this);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Registration lets onEvent receive LoginSuccessEvent; onDestroy unregisters.
        MyApplication.getBus().register(this);

        boolean isFillAccount = getIntent().getBooleanExtra("fill_account", true);
        // The extra key is spelled isNeedCakkback, so callers must use that same spelling.
        needCallback = getIntent().getBooleanExtra("isNeedCakkback", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        String username=getIntent().getStringExtra("username");
        Logger.d("LoginActivity", "functionName==>" + functionName);
        Logger.d("LoginActivity", "isNeedCakkback==>" + needCallback);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fill_account", isFillAccount);
        bundle.putString("username", username);
        // A login mode of 2 selects LoginWxFragment and any other value selects LoginFragment;
        // both receive fill_account and username in the bundle.
        if (ConfigProvider.getInstance(this).getConfig().getOther_setting().getSystem().getLogin_mode() == 2) {
            loadRootFragment(R.id.fl_container, LoginWxFragment.newInstance(bundle));
        } else {
            loadRootFragment(R.id.fl_container, LoginFragment.newInstance(bundle));
        }
    }

    @Override
    public void initViews() {
        if (ConfigHelper.isLoginStatusWhite(this)) {
            setStatusBarIconDark(false);
        }
    }

    @Override
    public void setSlidrCanBack() {
        // Swiping the page away hides the keyboard and ends through finishActivity, so the
        // callback event is still posted.
        setSlidrCanBack(SlidrPosition.LEFT, true, -16777216, new SlideListener() {
            @Override
            public void onSlideClosed() {
                hideKeyboard();
                finishActivity();
            }

            @Override
            public void onSlideStateChanged(int state) {

            }

            @Override
            public void onSlideChange(float percent) {

            }

            @Override
            public void onSlideOpened() {

            }
        });
    }

    public void finishActivity() {
        if (needCallback) {
            // Appending "" turns a null functionName into the string "null".
            MyApplication.getBus().post(new LoginCallbackEvent(functionName + "", tag));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Back first pops fragments pushed over the root one; the activity finishes only once the
        // back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        ActivityTracker.getInstance().update(this);
    }

    /**
     * 登录成功后重新初始化并关闭登录页
     */
    public void onEvent(LoginSuccessEvent event) {
        // Re-runs app initialization with the application context before closing the login page.
        AppInitializer.initApp(getApplicationContext());//登录成功 再次启动
        finishActivity();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("LoginActivity", "onNewIntent");
        // setIntent makes later getIntent calls see the new extras; only the callback fields are
        // re-read, and the fragment and prefill stay as first loaded.
        setIntent(intent);
        needCallback = getIntent().getBooleanExtra("isNeedCakkback", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        Logger.d("LoginActivity", "onNewIntent functionName==>" + functionName);
        Logger.d("LoginActivity", "onNewIntent isNeedCakkback==>" + needCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().setCurrent(this);
    }

    /**
     * 获得登录页的样式，未配置时默认是样式2
     */
    public static String getLoginStyle(Context context) {
        ConfigProvider configProvider = ConfigProvider.getInstance(context);
        try {
            Login login = configProvider.getConfig().getBase_setting().getLogin();
            // Falls back to "2" when no login section or no style is configured, and the catch
            // returns "2" for any other failure in the lookup.
            String style = login == null || login.getStyle() == null ? "2" : login.getStyle();
            return style;

        } catch (Exception e) {
            e.printStackTrace();
            return "2";
        }
    }
}
