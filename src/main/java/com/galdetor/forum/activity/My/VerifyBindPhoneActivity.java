/*
 * Verifies the user's existing bound phone number or email before letting them go on to
 * BindPhoneActivity to change it. The bind mode read from PhoneBindState picks the path. Mode 0
 * (phone) first asks the server which verification type applies, and then loads a picture captcha,
 * asks for the full old number, or jumps straight to BindPhoneActivity. Mode 1 (email) loads the
 * picture captcha at once. Each captcha response supplies a sessKey and an open flag, and later
 * code requests and the Next button's enabled state depend on both. Sending a code starts a
 * 90-second countdown on the send button, and a successful phone-mode submit opens
 * BindPhoneActivity and closes this screen.
 */
package com.galdetor.forum.activity.My;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.R;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.BaseResultEntity;
import com.galdetor.forum.entity.home.BaseSettingDataEntity;
import com.galdetor.forum.entity.login.VerifyCodeEntiry;
import com.galdetor.forum.entity.login.VerifyMyPhoneTypeEntity;
import com.galdetor.forum.entity.login.v5_0.ImgVerifyCodeEntity;
import com.galdetor.forum.wedgit.Button.VariableStateButton;
import com.galdetor.forum.wedgit.FullLineTextView;
import com.wangjing.dbhelper.model.UserDataEntity;

import lib.common.account.session.UserSession;
import app.forum.core.request.VerifyRequest;
import app.forum.core.api.WalletApi;
import common.net.RetrofitClient;
import app.network.api.AccountApi;
import app.config.BaseResultCallback;
import app.forum.core.util.ViewUtils;
import app.forum.core.util.StringUtils;
import app.js.upload.SiteSettings;
import app.js.upload.AppUtils;
import app.js.upload.PhoneBindState;
import app.net.http.HttpRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * 验证绑定手机（已绑定手机和邮箱，验证，修改手机）
 */
public class VerifyBindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Overwritten with the captcha response's open flag on each successful load. When it is 1,
     * Next needs a non-empty picture code and the send click rejects an empty one. Otherwise the
     * captcha row is hidden.
     */
    public int picCodeState = 0;//是否需要图片验证码 0未开启，1开启
    public Toolbar toolbar;
    public VariableStateButton nextButton;
    public Button sendSmsButton;
    public TextView phoneText;
    public TextView phoneNumberText;
    public FullLineTextView phoneHintText;
    public ImageView picCodeImage;
    public EditText picCodeInput;
    public EditText smsCodeInput;
    public LinearLayout changePicLayout;

    public LinearLayout managerLayout;
    public LinearLayout picCodeLayout;
    public LinearLayout nationalLayout;
    public TextView nationalText;
    public TextView phoneTitleText;
    public View line;
    public View nationalDivider;
    public View picCodeDivider;
    public View smsCodeDivider;

    public TextView titleText;
    public LinearLayout smsCodeLayout;
    public TextView smsCodeText;
    public TextView managerText;

    /**
     * Non-null only while the 90-second resend countdown runs. updateSmsButton treats a non-null
     * timer as "leave the button alone", and onFinish sets it back to null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created lazily and reused by both sendSmsCode and submitVerifyCode, so the screen keeps a
     * single progress dialog.
     */
    public ProgressDialog progressDialog;
    public VerifyRequest<VerifyCodeEntiry> verifyCodeRequest;
    /**
     * Created lazily by whichever of sendSmsCode or submitVerifyCode runs first. All code-sending
     * and code-checking calls go through it.
     */
    public WalletApi<BaseResultEntity> smsRequest;

    public InputMethodManager inputMethodManager2;
    public VerifyRequest<VerifyMyPhoneTypeEntity> phoneTypeRequest;
    /**
     * Views hidden together by showChangePhoneTip when the server asks for the full old number:
     * the masked number, the captcha row and the SMS code row, with their dividers.
     */
    public View[] hideViews;
    /**
     * Server-chosen verification type stored by requestVerifyPhoneType; it stays 0 in email mode.
     * Only type 0 makes the Next click insist on a non-empty SMS code.
     */
    public int verifyType = 0;
    /**
     * Read once in initData. 0 selects the phone path and 1 the email path, and sendSmsCode and
     * submitVerifyCode choose their request by it. Any other value sets up neither path.
     */
    public int bindMode = 0;

    /**
     * Captcha session key. It is replaced by the key from each successful captcha load and is sent
     * back with the next captcha request and with the phone-mode code request.
     */
    public String sessKey = "";

    /**
     * Delegates to onBackPressed, which here only finishes the activity.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void initViews() {

    }

    /**
     * The order matters: the layout must be set before bindViews looks views up, listeners are
     * attached before any request can call back into the views, and bindMode must be read before
     * setupByBindMode branches on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_bind_phone);
        setSlidrCanBack();

        bindMode = PhoneBindState.getState();
        bindViews();//查找view
        bindListeners();//绑定事件
        setupByBindMode();
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nextButton = (VariableStateButton) findViewById(R.id.btn_next);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneNumberText = (TextView) findViewById(R.id.et_phone);
        phoneHintText = (FullLineTextView) findViewById(R.id.tv_input_phone_hint);
        picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
        picCodeInput = (EditText) findViewById(R.id.et_pic_code);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
        managerLayout = (LinearLayout) findViewById(R.id.ll_manager);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
        nationalLayout = (LinearLayout) findViewById(R.id.ll_national);
        nationalText = (TextView) findViewById(R.id.tv_national);
        phoneTitleText = (TextView) findViewById(R.id.tv_phone_title);
        line = findViewById(R.id.line);
        nationalDivider = findViewById(R.id.divider_national);
        picCodeDivider = findViewById(R.id.divider_pic_code);
        smsCodeDivider = findViewById(R.id.divider_sms_code);
        titleText = (TextView) findViewById(R.id.tv_title);
        smsCodeLayout = (LinearLayout) findViewById(R.id.ll_sms_code);
        smsCodeText = (TextView) findViewById(R.id.tv_sms_code);
        managerText = (TextView) findViewById(R.id.tv_manager);

        // Built after the lookups because the array captures the view references themselves;
        // building it earlier would fill it with nulls.
        hideViews = new View[]{phoneText, picCodeLayout, picCodeDivider, smsCodeLayout, smsCodeDivider};
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        picCodeInput.setOnFocusChangeListener(this);
        smsCodeInput.setOnFocusChangeListener(this);
        // Touching the toolbar hides the soft keyboard; see hideKeyboardTouchListener.
        toolbar.setOnTouchListener(hideKeyboardTouchListener);

        // Re-evaluates the Next button on every edit of the SMS code field.
        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
    }

    public final void setupByBindMode() {
        // Clears the toolbar's default content insets so the custom toolbar content starts at the
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        // Phone mode shows the masked number, and the captcha loads only after the server's type
        // answer. Email mode relabels the screen and loads the captcha directly.
        if (bindMode == 0) {
            setupPhoneView();

            // 初始化获取 验证类型请求
            prepareVerifyTypeRequest();
        } else if (bindMode == 1) {
            setupEmailVerifyViews();

            // 初始化请求图片校验
            requestImageCheck();
        }
    }

    public final void setupEmailVerifyViews() {
        UserDataEntity user = UserSession.getInstance().getUserData();

        // Shows the signed-in user's email masked, in the same text view that the phone path uses
        // for the number.
        phoneText.setText(AppUtils.maskEmail(user.getEmail()));

        titleText.setText(String.format("验证绑定%s", getString(R.string.verify_mail)));
        phoneTitleText.setText(R.string.verify_mail);
        // Reuses the phone "cannot receive code" text by replacing the word 手机 with the mail
        // label. The swap only happens if the string resource contains that exact word.
        managerText.setText(getString(R.string.phone_can_not_receive_code).replace("手机", getString(R.string.verify_mail)));
        smsCodeText.setText(String.format("%s验证码", getString(R.string.verify_mail)));
    }

    public final void setupPhoneView() {
        //最好做非空判断
        UserDataEntity user = UserSession.getInstance().getUserData();

        // 是否开启国际号码
        final int openNational = SiteSettings.getInstance().getOpenNational();
        //设置视图
        phoneText.setText(AppUtils.maskPhone(user.getPhone()));
        // The country row appears only when the site setting reports international numbers as
        // enabled.
        if (openNational > 0) {
            // 显示国际区号
            showNationalCode();
        }
    }

    public final void requestImageCheck() {
        if (loadingView != null) {
            loadingView.showLogoLoading();
        }
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new VerifyRequest<>();
        }
        // Sends the current sessKey; the response replaces it.
        getAllowImageCheck_v5(sessKey);
    }

    public final void prepareVerifyTypeRequest() {
        if (phoneTypeRequest == null) {
            phoneTypeRequest = new VerifyRequest<>();
        }
        requestVerifyPhoneType();
    }

    public final void showNationalCode() {
        UserDataEntity user = UserSession.getInstance().getUserData();
        String country = SiteSettings.getInstance().getDefaultNationalCountry();
        String intelcode = SiteSettings.getInstance().getDefaultNationalPrefix();
        nationalLayout.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        nationalDivider.setVisibility(View.VISIBLE);
        // With no user or no stored country, the site's default country and prefix are shown;
        // otherwise the user's own country and intelcode are shown. The prefix lands in
        // phoneTitleText, which onClick later prepends to the typed number.
        if (user == null

                || TextUtils.isEmpty(user.getCountry())) {
            nationalText.setText(country);
            phoneTitleText.setText(intelcode);
        } else {
            nationalText.setText(user.getCountry());
            phoneTitleText.setText(user.getIntelcode());
        }

    }

    public final void showChangePhoneTip() {
        //最好做非空判断
        UserDataEntity user = UserSession.getInstance().getUserData();

        // Shows the full-number entry field, its hint quoting the masked old number, and a
        // different manager-link text.
        phoneNumberText.setVisibility(View.VISIBLE);
        phoneHintText.setVisibility(View.VISIBLE);
        phoneHintText.setMText(String.format("更换新号码前，请输入你的原手机号%s的完整号码以验证身份", AppUtils.maskPhone(user.getPhone())));

        managerText.setText("忘记手机号？请联系");

        // Hides the masked number, the captcha and the SMS rows, so in this mode Next submits the
        // typed full number along with the hidden SMS field's contents.
        ViewUtils.setViewsVisibility(hideViews, View.GONE);
    }

    public final void requestImageCheckAgain() {
        requestImageCheck();
    }

    /**
     * Used for verification type 2. finish removes this screen so Back from the bind screen does
     * not return here.
     */
    public final void goToBindPhone() {
        startActivity(new Intent(activityContext, BindPhoneActivity.class));
        finish();
    }

    /**
     * Called only in phone mode. Type 0 and any unknown value load the captcha, type 1 switches to
     * full-number entry, and type 2 skips to BindPhoneActivity. verifyType is stored before
     * branching so later Next clicks see it.
     */
    public final void requestVerifyPhoneType() {
        if (loadingView != null) {
            loadingView.showLogoLoading();
        }
        RetrofitClient.create(AccountApi.class).getVerifyMyPhoneType().enqueue(new QfCallback<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>>() {
            @Override
            public void onFail(Call<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>> call, Throwable t, int code) {
                loadingView.showFailedCode(code);
            }

            @Override
            public void onSuc(BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> data) {
                if (data.getRet() == 0) {
                    int type = data.getData().getType();
                    verifyType = type;
                    switch (type) {
                        case 0:
                            requestImageCheckAgain();
                            break;
                        case 1:
                            // Type 1 triggers no captcha request, so the loading view is cleared
                            // here; on the captcha path the captcha callback clears it instead.
                            loadingView.reset();
                            showChangePhoneTip();
                            break;
                        case 2:
                            goToBindPhone();
                            break;

                        default:
                            requestImageCheckAgain();
                            break;
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> data, int code) {
                // A ret of 1 closes the screen; other non-zero rets leave the loading view as it
                // is.
                if (data.getRet() == 1) {
                    onBackPressed();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Every captcha refresh passes through here: initial load, retry, change-picture click, and
     * after send attempts. On ret 0 with data, it stores the new sessKey and open flag,
     * re-evaluates Next, and then either shows the decoded image or hides the captcha row.
     */
    public void getAllowImageCheck_v5(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessKey", key);
        RetrofitClient.create(AccountApi.class).getImageVerifyCode(map).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int code) {
                if (loadingView != null) {
                    loadingView.showFailedCode(code);
                    // The retry reads the sessKey field at click time, not the key passed to this
                    // call.
                    loadingView.setOnFailedClickListener(view -> {
                        getAllowImageCheck_v5(sessKey);
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> data) {
                if (data.getRet() == 0) {
                    if (loadingView != null) {
                        loadingView.reset();
                    }
                    if (data.getData() != null) {
                        sessKey = data.getData().getSessKey();
                        picCodeState = data.getData().getOpen();
                        updateNextButtonState();
                        if (picCodeState == 1) {
                            // The captcha arrives as a data URL. Removing the JPEG prefix leaves
                            // plain Base64, which Base64.decode with flag 0 (DEFAULT) turns into
                            // bytes for BitmapFactory.
                            String imageData = data.getData().getCaptcha().replace("data:image/jpeg;base64,", "");
                            byte[] decode = Base64.decode(imageData, 0);
                            picCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                            // The send button starts in the grey style until a full picture code
                            // is typed.
                            updateSmsButton(1);
                            picCodeInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    updateNextButtonState();
                                    // The send button takes the highlighted style only when the
                                    // trimmed code is exactly 5 characters; for example, "ab12" or
                                    // "ab12cd" stays grey. Both styles stay clickable, so the send
                                    // click does its own empty check.
                                    if (s.toString().trim().length() == 5) {
                                        updateSmsButton(UPDATE_SMS_ENABLE);
                                    } else {
                                        updateSmsButton(UPDATE_SMS_DISABLE);
                                    }
                                }
                            });
                        } else {
                            picCodeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> data, int code) {
                if (loadingView != null) {
                    // A non-zero ret shows a failure labelled with the server's ret value, and
                    // offers the same retry.
                    loadingView.showFailedCodeWithTitle(false, data.getRet());
                    loadingView.setOnFailedClickListener(view -> {
                        getAllowImageCheck_v5(sessKey);
                    });
                }
            }

            @Override
            public void onAfter() {
                loadingView.reset();
            }
        });
    }

    /**
     * Requests a code sent to the bound phone or email. Phone mode sends the picture code with
     * sessKey; email mode sends type 4 with the picture code. On success, both clear the SMS field
     * and start the countdown. When the server rejects the request, both load a new captcha and
     * clear the picture field.
     */
    public final void sendSmsCode(String pickCode) {
        if (smsRequest == null) {
            smsRequest = new WalletApi<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activityContext);
        }
        progressDialog.setMessage("发送中...");
        progressDialog.show();

        BaseResultCallback<BaseResultEntity> callback = new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                progressDialog.dismiss();
                Toast.makeText(activityContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0) {
                    //发送验证码成功
                    smsCodeInput.setText("");
                    updateSmsButton(UPDATE_SMS_SENT);

                    // The captcha refresh here runs after the countdown has started. Its
                    // updateSmsButton(1) call is therefore ignored while the timer is non-null,
                    // and the countdown label stays.
                    getAllowImageCheck_v5(sessKey);
                } else {
                    //重新获取图片验证码
                    getAllowImageCheck_v5(sessKey);
                    picCodeInput.setText("");
                }
            }
        };

        // The phone branch uses its own QfCallback; the BaseResultCallback above serves only the
        // email branch.
        if (bindMode == 0) {
            UserSession.getInstance().getUserData();
            smsRequest.verifySessionCode(pickCode, sessKey, new QfCallback<BaseEntity<String>>() {
                @Override
                public void onSuc(BaseEntity<String> data) {
                    progressDialog.dismiss();
                    smsCodeInput.setText("");
                    updateSmsButton(UPDATE_SMS_SENT);
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                    progressDialog.dismiss();
                    Toast.makeText(activityContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOtherRet(BaseEntity<String> data, int code) {
                    progressDialog.dismiss();
                    getAllowImageCheck_v5(sessKey);
                    picCodeInput.setText("");
                }

                @Override
                public void onAfter() {

                }
            });
        } else {
            smsRequest.verifyTypedCode(4, pickCode, callback);
        }
    }

    /**
     * Phone mode submits type 8 with the SMS code and phone string, and on ret 0 opens
     * BindPhoneActivity and finishes this screen. Email mode passes only the code to checkCode,
     * with a callback that defers entirely to its base class.
     */
    public final void submitVerifyCode(String smsCode, String phone) {
        if (smsRequest == null) {
            smsRequest = new WalletApi<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activityContext);
        }
        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.show();

        BaseResultCallback<BaseResultEntity> callback = new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity response) {
                super.onSuccess(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }
        };

        QfCallback<BaseEntity<String>> callback1 = new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                if (data.getRet() == 0) {
                    startActivity(new Intent(activityContext, BindPhoneActivity.class));
                    finish();

                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                Toast.makeText(activityContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int code) {

            }

            @Override
            public void onAfter() {
                // For the phone branch, the dialog is closed only here, not in the individual
                // result handlers.
                progressDialog.dismiss();
            }
        };
        if (bindMode == 0) {
            smsRequest.sendSmsCode(8, smsCode, phone, callback1);
        } else {
            smsRequest.checkCode(smsCode, callback);
        }

    }

    /**
     * Back closes the screen directly, without the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String smsCode = smsCodeInput.getText().toString();
                String phone = phoneNumberText.getText().toString();
                // Example: with international numbers enabled, a prefix of "+1" and a typed
                // "5550100" give "+1 5550100". Otherwise the typed number is sent as is.
                if (SiteSettings.getInstance().getOpenNationalStatus() > 0) {
                    phone = phoneTitleText.getText().toString() + " " + phone;
                }
                // Only type 0 requires an SMS code. In type 1 the SMS row is hidden, so the check
                // is skipped and the submission carries the typed full number.
                if (verifyType == 0) {
                    if (TextUtils.isEmpty(smsCode)) {
                        Toast.makeText(activityContext, "请填写验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submitVerifyCode(smsCode, phone);
                break;
            case R.id.btn_send_sms:
                String picCode = picCodeInput.getText().toString();

                // The empty check applies only when the captcha is on; with it off, sendSmsCode
                // runs with whatever the hidden field holds.
                if (picCodeState == 1 && StringUtils.isEmpty(picCode)) {
                    Toast.makeText(activityContext, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                } else {
                    sendSmsCode(picCode);
                }

                break;
            case R.id.ll_change_pic:
                // Loads a fresh captcha under the current sessKey and clears the previous answer.
                getAllowImageCheck_v5(sessKey);
                picCodeInput.setText("");
                break;
            case R.id.ll_manager:
                // Ignores rapid repeat taps so a single chat screen opens.
                if (AppUtils.isFastClick()) {
                    return;
                }
                //和官方客服聊天
                BaseSettingDataEntity settingData = SiteSettings.getInstance().loadSettings();
                // Opens a chat with the site's admin account using the cached settings. Nothing
                // happens when no settings are cached.
                if (settingData != null) {
                    Intent intent = new Intent(activityContext, ChatActivity.class);
                    intent.putExtra("uid", String.valueOf(settingData.getAdmin_uid()));
                    intent.putExtra("nickname", settingData.getAdmin_username());
                    intent.putExtra("headimagename", settingData.getAdmin_icon());

                    activityContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the tick callbacks from writing to the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Highlights the divider under whichever of the two code fields has focus, and restores the
     * other colour when focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_pic_code:
                if (hasFocus) {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_sms_code:
                if (hasFocus) {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
        }
    }

    /**
     * Next is enabled only when the SMS code is non-empty and, with the captcha on, the trimmed
     * picture code is also non-empty. For example, SMS "1234" with picture "   " and the captcha
     * on leaves Next disabled.
     */
    public final void updateNextButtonState() {
        if (TextUtils.isEmpty(smsCodeInput.getText())) {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
        } else if (picCodeState == 1) {//开启图片验证，并且验证图片框不空
            if (!TextUtils.isEmpty(picCodeInput.getText().toString().trim())) {
                nextButton.setClickable(true);
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
                nextButton.setClickable(false);
            }
        } else {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
        }
    }

    /**
     * States for updateSmsButton. 1 and 2 differ only in text colour and both keep the button
     * clickable; 3 makes it unclickable and starts the countdown.
     */
    private static final int UPDATE_SMS_SENT = 3;//倒计时
    private static final int UPDATE_SMS_DISABLE = 1;//灰色样式
    private static final int UPDATE_SMS_ENABLE = 2;//按钮可点击

    public final void updateSmsButton(int state) {
        // While a countdown runs, every requested state is ignored, so captcha refreshes and
        // picture-code edits cannot overwrite the countdown label.
        if (countDownTimer != null) {
            return;
        }
        switch (state) {
            case UPDATE_SMS_DISABLE:
                sendSmsButton.setClickable(true);
                sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
                sendSmsButton.setText("获取验证码");
                break;
            case UPDATE_SMS_ENABLE:
                sendSmsButton.setClickable(true);
                sendSmsButton.setTextColor(getResources().getColor(R.color.color_507daf));
                sendSmsButton.setText("获取验证码");
                break;
            case UPDATE_SMS_SENT:
                sendSmsButton.setClickable(false);
                sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
                // Writes the full 90 seconds at once, so the label changes before the timer's
                // first tick.
                sendSmsButton.setText(String.format(Locale.CHINA, "%d秒后重获", 90));
                startCountDownTimer();
                break;

        }
    }

    public final void startCountDownTimer() {
        // Runs 90,000 ms with 1,000 ms ticks. The label shows whole seconds left by integer
        // division; for example, 89,400 ms shows "89秒后重获".
        countDownTimer = new CountDownTimer(90000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsButton.setText(String.format(Locale.CHINA, "%d秒后重获", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Must be nulled before calling updateSmsButton. Otherwise that method's guard
                // returns early and leaves the button unclickable with countdown text.
                countDownTimer = null;
                updateSmsButton(UPDATE_SMS_ENABLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * On the first touch-down, it fetches the input method manager lazily and hides the keyboard
     * of the focused view. It returns false so the toolbar still processes the touch normally.
     */
    public View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager2 == null) {
                        inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };

}
