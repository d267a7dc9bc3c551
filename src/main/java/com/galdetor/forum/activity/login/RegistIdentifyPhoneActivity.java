/*
 * Checks a phone number before registration with three server calls that share one picture-code
 * session. loadPictureCode fetches a picture and stores the session key the server returns.
 * sendCode sends that key with the typed picture text to ask for an SMS code, and reloads the
 * picture whenever the server refuses. checkCode verifies the SMS code; on success it opens
 * RegistUserInfoActivity with the phone and closes this screen. Each button is disabled while its
 * own request is pending.
 */
package com.galdetor.forum.activity.login;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.login.v5_0.ImgVerifyCodeEntity;

import java.util.HashMap;
import java.util.Map;

import app.network.api.AccountApi;
import common.net.RetrofitClient;
import retrofit2.Call;

/**
 * The first step of registering: the phone, the picture code (user/image-verify-code) that the SMS
 * code (user/send-verify-code) asks for, and the SMS code (user/check-verify-code); then
 * RegistUserInfoActivity with the phone.
 */
public class RegistIdentifyPhoneActivity extends BaseActivity {

    public EditText phoneInput;
    public EditText pictureCodeInput;
    public ImageView pictureView;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button nextButton;
    /** The picture code session the server drew the picture in. */
    public String sessKey = "";

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_identify_phone);
        setSlidrCanBack();
        phoneInput = findViewById(R.id.et_phone);
        pictureCodeInput = findViewById(R.id.et_check);
        pictureView = findViewById(R.id.imv_check);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.btn_send_code);
        nextButton = findViewById(R.id.btn_next);
        // Tapping the picture fetches a new one, for a user who cannot read the current one.
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPictureCode();
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        // The first picture is requested as soon as the form is set up, so it is there before the
        // user types.
        loadPictureCode();
    }

    /** A new picture code in the session, shown in the picture. */
    public final void loadPictureCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("sessKey", sessKey);
        RetrofitClient.create(AccountApi.class).getImageVerifyCode(params).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> response) {
                // The key is stored before the picture is shown, so key and picture change
                // together.
                sessKey = response.getData().getSessKey();
                // The captcha arrives as a JPEG data URI whose prefix is cut off so that only the
                // Base64 body is decoded; a string without that prefix is decoded unchanged.
                byte[] picture = Base64.decode(response.getData().getCaptcha().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot read, which leaves the view
                // blank.
                pictureView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        String picture = pictureCodeInput.getText().toString().trim();
        // Both are needed because the request carries the picture text along with the phone.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(picture)) {
            Toast.makeText(this, R.string.account1_phone_picture_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-enabled in onAfter, whatever the outcome.
        sendCodeButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "register");
        // The key and the typed text go as a pair, tying the text to the picture it was read from.
        params.put("sessKey", sessKey);
        params.put("captcha", picture);
        RetrofitClient.create(AccountApi.class).sendVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                Toast.makeText(RegistIdentifyPhoneActivity.this, R.string.screens_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
                // QfCallback leaves this screen's refusals to it: the text, and a new picture.
                Toast.makeText(RegistIdentifyPhoneActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                loadPictureCode();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                sendCodeButton.setEnabled(true);
            }
        });
    }

    public final void checkCode() {
        // Final because the success callback reads it to pass the phone on.
        final String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // The picture code is not checked here; only the phone and the SMS code go to
        // checkVerifyCode.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.screens_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-enabled in onAfter, so a second tap cannot start a second check while this one is
        // pending.
        nextButton.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        RetrofitClient.create(AccountApi.class).checkVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
                Intent intent = new Intent(RegistIdentifyPhoneActivity.this, RegistUserInfoActivity.class);
                // The phone passed on is the one whose code was just verified.
                intent.putExtra("regist_key_phone_number", phone);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the next step
                // does not return here.
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                nextButton.setEnabled(true);
            }
        });
    }
}
