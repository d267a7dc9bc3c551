package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.ResultUploadAvatarEntity;

import app.forum.api.ForumApiRepository;
import app.state.RefreshEvent2;
import retrofit2.Call;

/**
 * Edits one field of the user's profile, the one of extra type: 2 gender, 4 birthday, 3 (also
 * without the extra) the signature. Saving refreshes the profile pages.
 */
public class EditPersonInfoActivity extends BaseActivity {

    public static final int TYPE_GENDER = 2;
    public static final int TYPE_SIGN = 3;
    public static final int TYPE_BIRTHDAY = 4;

    public Toolbar toolbar;
    public TextView labelView;
    public EditText valueInput;
    public RadioGroup genderGroup;
    public Button saveButton;
    public int type;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_person_info);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        labelView = findViewById(R.id.tv_label);
        valueInput = findViewById(R.id.et_value);
        genderGroup = findViewById(R.id.rg_gender);
        saveButton = findViewById(R.id.btn_save);
        setToolbarTitle(toolbar, getString(R.string.screens_edit_info_title));
        type = getIntent().getIntExtra("type", TYPE_SIGN);
        if (type != TYPE_GENDER && type != TYPE_BIRTHDAY) {
            type = TYPE_SIGN;
        }
        labelView.setText(getResources().getStringArray(R.array.screens_edit_info_fields)[type - TYPE_GENDER]);
        genderGroup.setVisibility(type == TYPE_GENDER ? View.VISIBLE : View.GONE);
        valueInput.setVisibility(type == TYPE_GENDER ? View.GONE : View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public final void save() {
        String value;
        if (type == TYPE_GENDER) {
            value = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        } else {
            value = valueInput.getText().toString().trim();
        }
        saveButton.setEnabled(false);
        new ForumApiRepository<>().updateProfileField(type, value, new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response) {
                MyApplication.getBus().post(new RefreshEvent2());
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
                saveButton.setEnabled(true);
            }
        });
    }
}
