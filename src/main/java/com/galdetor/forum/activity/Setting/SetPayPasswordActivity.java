package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.widget.Toast;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.wedgit.PayPwdEditText;

import app.forum.core.api.WalletApi;
import app.js.upload.AppUtils;

import retrofit2.Call;

/**
 * Sets the 6-digit pay password; on success it returns result code 108 to the caller.
 */
public class SetPayPasswordActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_password);
        PayPwdEditText passwordEdit = (PayPwdEditText) findViewById(R.id.et_pay_password);
        passwordEdit.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String s) {
                savePassword(AppUtils.encryptPassword(s));
            }
        });
    }

    private void savePassword(String password) {
        new WalletApi<Object>().changePassword("", password, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                setResult(108);
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int code) {
                Toast.makeText(activityContext, "" + entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
