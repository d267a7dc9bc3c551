/*
 * Registration form step: collects a username, a password and a gender, optionally shows an image
 * captcha, checks the input locally and then posts the registration together with the phone number
 * or email passed in from the previous screen. Site settings decide the captcha path. When
 * open_phone_reg is 1 the captcha row and terms stay hidden and no captcha request is made.
 * Otherwise the server is asked for a captcha, and its sessKey is kept and sent back on each
 * refresh. A successful registration saves the account, runs the post-login step and opens
 * RegistUploadAvatarActivity with the chosen gender. Failures re-enable the form and refresh the
 * captcha.
 */
package com.galdetor.forum.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.home.BaseSettingDataEntity;
import com.galdetor.forum.entity.login.v5_0.ImgVerifyCodeEntity;
import com.galdetor.forum.wedgit.WarningView;
import com.wangjing.dbhelper.model.UserDataEntity;

import lib.common.account.session.UserSession;
import common.net.RetrofitClient;
import app.debug.tool.DebugFunction;
import app.network.api.AccountApi;
import ext.forum.core.event.CodeExpiredEvent;
import ext.forum.core.model.ValueHolder;
import app.common.util.ActivityTracker;
import app.js.upload.AdStatistics;
import app.js.upload.AppInitializer;
import ext.forum.core.util.BlackBoxHelper;
import app.js.upload.LinkOpener;
import lib.app.forum.util.LoginHelper;
import app.js.upload.PhoneBindState;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.forum.core.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegistUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

    //输入框
    public View v_username_divider;
    /**
     * Focus on this field only recolours its divider line.
     */
    public EditText mUsernameEditText;

    public View v_password_divider;
    public EditText mPasswordEditText;
    //性别
    public TextView tv_female_label;
    public TextView tv_male_label;
    public ImageView icon_regist_female;
    public ImageView icon_regist_male;
    /**
     * Both flags are set by choseGender and checked in validateInput. initData selects gender 2
     * first, so one of them is true from the start.
     */
    public boolean maleSelected = false, femaleSelected = false;

    public WarningView mWarningView;

    //注册按钮
    public Button btn_next;
    // 服务协议
    public TextView tv_service;

    public ProgressDialog loadingDialog;
    /**
     * username and password are filled in validateInput and read by register and its callbacks.
     * phoneOrEmail comes from the starting intent.
     */
    public String username, password, phoneOrEmail;
    /**
     * 1 selects the male controls and 2 the female controls in choseGender; sent as "gender" and
     * passed on to the avatar screen.
     */
    public int gender = 2;
    /**
     * Copied from the captcha response's open value; 1 means the captcha image and input are
     * shown.
     */
    public int imageVerifyMode = 0;
    /**
     * Starts empty and is replaced by the sessKey of every captcha response, so a refresh or retry
     * asks about the latest session.
     */
    public String sessKey = "";

    public RelativeLayout rl_check;
    public View v_check_divider;
    public EditText et_check;
    public ImageView imv_check;

    public LinearLayout ll_tiaokuan;

    // 后台配置的 open_phone_reg
    public int openPhoneReg;

    /**
     * Order matters: the views must be bound before choseGender and the listeners touch them. The
     * captcha request is started only after the settings show that phone registration is not open.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_fill_info);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().add(this);
        // Enables the swipe-to-go-back gesture for this screen.
        setSlidrCanBack();
        choseGender(2);
        // 初始化电话号码,初始化进度条
        initPhoneAndDialog();

        // 初始化监听器
        initListener();

        BaseSettingDataEntity entity= SiteSettings.getInstance().loadSettings();

        // Debug-only action that forces the terms row visible whatever the site setting says.
        addDebugFunction(new DebugFunction("显示条款") {
            @Override
            public String call() throws Exception {
                ll_tiaokuan.setVisibility(View.VISIBLE);
                return null;
            }
        });

        // With no cached settings neither branch runs, so the captcha row and terms keep their
        // layout visibility and no captcha is requested.
        if (entity!=null){
            openPhoneReg= entity.getOpen_phone_reg();
            if (openPhoneReg==1){
                // 隐藏验证码输入与条款
                rl_check.setVisibility(View.GONE);
                ll_tiaokuan.setVisibility(View.GONE);

            } else {
                // 显示验证码输入与条款
                rl_check.setVisibility(View.VISIBLE);
                ll_tiaokuan.setVisibility(View.VISIBLE);

                // 显示加载
                loadingView.showLogoLoading();

                // 只有openPhoneReg!=1时，才请求带图验证码接口
                getAllowOpenImageVerify_v5("");

            }
        }
    }

    @Override
    public void initViews() {

    }


    /**
     * Wires the gender images and labels, which map image and label alike to 1 (male) or 2
     * (female), plus text watchers and divider colouring for the three inputs.
     */
    public final void initListener() {
        mUsernameEditText.setOnFocusChangeListener(this);
        mPasswordEditText.setOnFocusChangeListener(this);

        icon_regist_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(2);
            }
        });
        icon_regist_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(1);
            }
        });
        tv_male_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(1);
            }
        });
        tv_female_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(2);
            }
        });

        // The watchers only read the current text into local variables and change no state.
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username=mUsernameEditText.getText().toString();

            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password=mPasswordEditText.getText().toString();
            }
        });

        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    /**
     * Sets gender and the two flags so that exactly one is true for 1 or 2, then swaps the icon
     * backgrounds and label colours. Any other value changes gender but leaves the flags and
     * visuals as they were.
     */
    public void choseGender(int gender) {
        this.gender = gender;
        switch (gender) {
            case 1:
                maleSelected = true;
                femaleSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                tv_male_label.setTextColor(ContextCompat.getColor(activityContext,R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(activityContext,R.color.color_gender_unselected));
                break;
            case 2:
                femaleSelected = true;
                maleSelected = false;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(activityContext,R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(activityContext,R.color.color_gender_unselected));
                break;
        }
    }

    /**
     * Dispatches by view id: closing, opening the service or privacy pages, submitting via
     * validateInput, or picking a gender. The gender cases repeat what initListener's listeners
     * do.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_service:
                // 服务协议
                LinkOpener.openServiceAgreement(activityContext);
                break;
            case R.id.tv_privacy:
                // 隐私政策协议
                LinkOpener.openPrivacyPolicy(activityContext);
                break;
            case R.id.btn_next:
                // 用户输入参数校验
                validateInput();
                break;
            case R.id.icon_regist_male:
            case R.id.tv_male_label:
                choseGender(1);
                break;
            case R.id.icon_regist_female:
            case R.id.tv_female_label:
                choseGender(2);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            return;
        switch (v.getId()) {
            // 键盘焦点离开密码输入框
            case R.id.password:
                checkPasswordInput();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the screen again on every resume; onDestroy removes it from the same tracker.
        ActivityTracker.getInstance().add(this);
    }

    /**
     * Back closes this screen directly through finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().remove(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 请求图片验证码，需要时显示验证码图片与输入框
     */
    public final void getAllowOpenImageVerify_v5(String currentSessKey) {

        Map<String, Object> params = new HashMap<>();
        params.put("sessKey", currentSessKey);

        AccountApi accountApi = RetrofitClient.create(AccountApi.class);
        accountApi.getImageVerifyCode(params).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> entity) {
                try {
                    sessKey = entity.getData().getSessKey();
                    imageVerifyMode = entity.getData().getOpen();
                    if (imageVerifyMode == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        // 获取图片验证码
                        String captcha = entity.getData().getCaptcha().replace("data:image/jpeg;base64,", "");
                        byte[] decodedString = Base64.decode(captcha, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imv_check.setImageBitmap(decodedByte);
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // 重新刷新验证码
                                getAllowOpenImageVerify_v5(sessKey);
                            }
                        });
                    } else {
                        // 隐藏图片验证码
                        rl_check.setVisibility(View.GONE);
                    }

                    // Hides the full-screen loading started in initData once the captcha state is
                    // known.
                    loadingView.reset();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> entity, int ret) {

                loadingView.reset();

            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int httpCode) {

                try {
                    if (loadingView != null) {
                        loadingView.showFailedCode(httpCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                getAllowOpenImageVerify_v5(sessKey);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 初始化电话号码,初始化进度条
     */
    public final void initPhoneAndDialog() {
        new ValueHolder<>();
        new ValueHolder<>();
        new ValueHolder<>();

        // 电话号码注册/邮箱注册
        try {
            phoneOrEmail = getIntent().getExtras().getString("regist_key_phone_number", "");
        } catch (Exception e) {
            phoneOrEmail = "";
        }
        // 初始化提示框
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getString(R.string.registering));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Warns only for a non-empty trimmed password that StringUtils rejects. An empty field is left
     * to validateInput.
     */
    public final void checkPasswordInput() {
        String password = mPasswordEditText.getText().toString().trim();
        if (!StringUtils.isEmpty(password)) {
            if (!StringUtils.isValidPassword(password))
                mWarningView.showWarning(getString(R.string.warn_password));
        }
    }

    /**
     * 用户输入参数校验
     */
    public final void validateInput() {
        try {
            // 获取用户输入的用户名
            username = mUsernameEditText.getText().toString().trim();
            // 获取用户输入的密码
            password = mPasswordEditText.getText().toString().trim();
            if (StringUtils.isEmpty(username)) {
                mWarningView.showWarning(getResources().getString(R.string.input_username_empty));
                return;
            }
            if (!StringUtils.isValidUsername(username)) {
                mWarningView.showWarning(getString(R.string.warn_name));
                return;
            }
            if (StringUtils.isEmpty(password)) {
                mWarningView.showWarning(getResources().getString(R.string.input_password));
                return;
            }
            if (!femaleSelected && !maleSelected) {
                mWarningView.showWarning(getString(R.string.warn_regist_select_gender));
                return;
            }

            if (password.length() < 6) {
                mWarningView.showWarning(getResources().getString(R.string.password_min));
                return;
            }

            if (password.length() > 16) {
                mWarningView.showWarning(getResources().getString(R.string.password_max));
                return;
            }

            // Rejects passwords made only of digits or only of ASCII letters: "123456" and
            // "abcdef" fail, while "abc123" and "abc-de" pass. The whole string must match for a
            // rejection.
            if (password.matches("[0-9]*") || password.matches("[a-zA-Z]+")) {
                mWarningView.showWarning(getResources().getString(R.string.password_style_msg));
                return;
            }
            // 校验能通过，则注册
            register();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发起网络请求，注册账号
     */
    public final void register() {

        // The captcha text is read even when its row is hidden, so an empty code can be sent.
        String code = et_check.getText().toString();
        String blackBox = BlackBoxHelper.getBlackBox(getApplicationContext());
        loadingDialog.show();
        // Disabling the form while the request is in flight blocks a second submission. The
        // failure paths turn it back on.
        setViewEnableStatus(false);

        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("gender", gender);

        // 手机号注册和邮箱注册，填入不同参数
        if (PhoneBindState.getState() == 0) {
            params.put("phone", phoneOrEmail);
        } else {
            params.put("email", phoneOrEmail);
        }

        params.put("needBindThird", 0);
        params.put("code", code);
        params.put("black_box", blackBox);

        AccountApi accountApi = RetrofitClient.create(AccountApi.class);
        accountApi.register(params).enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                // The spinner is dismissed first on every successful HTTP response, before ret is
                // checked.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (entity.getRet() == 0) {

                    // ret 0 with no data counts as a failed registration: a toast is shown and
                    // nothing is saved.
                    if (entity.getData() == null) {
                        Toast.makeText(activityContext, "注册失败...", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final UserDataEntity userData = entity.getData();

                    // Reports the registration with the "phone" label whichever of phone or email
                    // was used.
                    AdStatistics.reportRegister(activityContext, userData, "phone");
                    // With a session already active, login runs through LoginHelper.startLogin.
                    // Both outcomes save the account with the entered password, run afterLogin and
                    // open the avatar screen, but only onSuccess also runs AppInitializer.initApp.
                    if (UserSession.getInstance().isLogin()) {
                        LoginHelper.startLogin(new LoginHelper.LoginCallback() {
                            @Override
                            public void onFailure(String errorMsg) {
                                LoginHelper.saveAccount(userData, password);
                                LoginHelper.afterLogin(userData);
                                Intent intent = new Intent(activityContext, RegistUploadAvatarActivity.class);
                                intent.putExtra("regist_key_gender", gender);
                                startActivity(intent);
                            }

                            @Override
                            public void onSuccess() {
                                LoginHelper.saveAccount(userData, password);
                                LoginHelper.afterLogin(userData);
                                AppInitializer.initApp(getApplicationContext());
                                Intent intent = new Intent(activityContext, RegistUploadAvatarActivity.class);
                                intent.putExtra("regist_key_gender", gender);
                                startActivity(intent);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    } else {
                        LoginHelper.saveAccount(userData, password);
                        LoginHelper.afterLogin(userData);
                        Intent intent = new Intent(activityContext, RegistUploadAvatarActivity.class);
                        intent.putExtra("regist_key_gender", gender);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {

                loadingDialog.dismiss();
                // For ret 10004 a confirm dialog is shown. Confirming posts CodeExpiredEvent on
                // the app bus and closes this screen, so the earlier screen can react.
                if (ret == 10004) {
                    final ConfirmDialog dialog = new ConfirmDialog(activityContext);
                    dialog.showInfo("", "验证码已失效，请返回重新获取", "返回去获取");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            MyApplication.getBus().post(new CodeExpiredEvent());
                            finish();
                        }
                    });
                } else {
                    // Any other non-zero ret fetches a fresh captcha with the current sessKey,
                    // clears the old answer and re-enables the form for another try.
                    getAllowOpenImageVerify_v5(sessKey);
                    et_check.setText("");
                    setViewEnableStatus(true);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int httpCode) {

                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    setViewEnableStatus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Toggles the username and password inputs, both gender images, the service-agreement link and
     * the next button. The gender labels and the captcha input are not changed.
     */
    public final void setViewEnableStatus(boolean isEnable) {
        mUsernameEditText.setEnabled(isEnable);
        mPasswordEditText.setEnabled(isEnable);

        icon_regist_female.setEnabled(isEnable);
        icon_regist_male.setEnabled(isEnable);

        tv_service.setEnabled(isEnable);
        btn_next.setEnabled(isEnable);

    }


}
