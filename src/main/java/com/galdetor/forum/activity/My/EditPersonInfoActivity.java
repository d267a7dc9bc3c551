/*
 * One screen runs in two modes, chosen once from the "field" extra and kept in type. The
 * single-field mode edits one text or gender value, and TYPE_MEET loads the stored profile and
 * edits its declaration and gender. initData decides which of the input, the gender group and the
 * declaration view are shown. save reads the value from the visible view and either hands it to
 * saveMeetProfile or sends it as one field. The declaration comes back from DeclarationActivity
 * over the app bus, so the screen registers only in TYPE_MEET and unregisters in onDestroy. Both
 * save paths post RefreshEvent2 on success and close the screen.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.EditInfoEntity;
import com.galdetor.forum.entity.my.PhotoBackEntity;
import com.galdetor.forum.entity.my.ProfileEntity;
import com.galdetor.forum.entity.my.ResultUploadAvatarEntity;

import app.forum.api.ForumApiRepository;
import app.state.RefreshEvent2;
import lib.common.account.session.UserSession;
import lib.forum.app.state.event.DeclarationEvent;
import retrofit2.Call;

/**
 * Edits the user's profile. With the extra "field" (from PersonDetailActivity) one field of it:
 * 2 gender, 3 the signature, 4 birthday, opened with its saved "value" and saved with user/update.
 * Without it, the make-friends profile (its callers pass "type" 3 to edit it, 2 after a failed
 * review): the declaration, edited in DeclarationActivity, and the gender, loaded with
 * user/profile-judge and saved with meet/edit.
 * Saving refreshes the profile pages.
 */
public class EditPersonInfoActivity extends BaseActivity {

    /**
     * These codes are sent to updateProfileField as the field type, and they also index the label
     * array from 2 upwards.
     */
    public static final int TYPE_GENDER = 2;
    public static final int TYPE_SIGN = 3;
    public static final int TYPE_BIRTHDAY = 4;
    /** The field-mode value of no field: the make-friends profile. */
    public static final int TYPE_MEET = 0;

    public Toolbar toolbar;
    public TextView labelView;
    public EditText valueInput;
    public RadioGroup genderGroup;
    public TextView declarationView;
    public Button saveButton;
    /**
     * The mode: one of the three field codes or TYPE_MEET, fixed in initData.
     */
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
        declarationView = findViewById(R.id.tv_declaration);
        saveButton = findViewById(R.id.btn_save);
        setToolbarTitle(toolbar, getString(R.string.screens_edit_info_title));
        type = getIntent().getIntExtra("field", TYPE_MEET);
        // Any other field value, or none, falls back to the make-friends profile, so type always
        // ends up as one of the four constants.
        if (type != TYPE_GENDER && type != TYPE_BIRTHDAY && type != TYPE_SIGN) {
            type = TYPE_MEET;
        }
        if (type == TYPE_MEET) {
            labelView.setText(R.string.profile_declaration);
            // Registers for DeclarationEvent only in this mode. onDestroy checks registration
            // before unregistering, because field mode never registers.
            MyApplication.getBus().register(this);
            declarationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditPersonInfoActivity.this, DeclarationActivity.class);
                    // Passes the text shown now, so DeclarationActivity starts from the loaded or
                    // last edited declaration.
                    intent.putExtra("DECLARATION", declarationView.getText().toString());
                    startActivity(intent);
                }
            });
            loadProfile();
        } else {
            // type minus TYPE_GENDER maps 2, 3 and 4 to entries 0, 1 and 2 of the label array; for
            // example, birthday uses entry 2.
            labelView.setText(getResources().getStringArray(R.array.screens_edit_info_fields)[type - TYPE_GENDER]);
            // The field's saved value (extra "value") to edit.
            String value = getIntent().getStringExtra("value");
            if (type == TYPE_GENDER) {
                // "2" checks female; any other value, or none, checks male.
                genderGroup.check("2".equals(value) ? R.id.rb_female : R.id.rb_male);
            } else {
                valueInput.setText(value);
            }
        }
        // The declaration shows only in TYPE_MEET, the gender group in gender mode and TYPE_MEET,
        // and the text input only for the signature and birthday.
        declarationView.setVisibility(type == TYPE_MEET ? View.VISIBLE : View.GONE);
        genderGroup.setVisibility(type == TYPE_GENDER || type == TYPE_MEET ? View.VISIBLE : View.GONE);
        valueInput.setVisibility(type == TYPE_GENDER || type == TYPE_MEET ? View.GONE : View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The make-friends profile kept so far (its declaration and gender). */
    public final void loadProfile() {
        new ForumApiRepository<>().getProfile(UserSession.getInstance().getUid(), new QfCallback<BaseEntity<ProfileEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ProfileEntity.DataEntity> response) {
                // Missing data leaves the views as they are. A null declaration keeps the current
                // text, and gender 2 checks female while any other value checks male.
                if (response.getData() != null) {
                    if (response.getData().getDeclaration() != null) {
                        declarationView.setText(response.getData().getDeclaration());
                    }
                    genderGroup.check(response.getData().getGender() == 2 ? R.id.rb_female : R.id.rb_male);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ProfileEntity.DataEntity> response, int code) {
                showFailure(response.getText());
            }

            // A network failure shows nothing and leaves the views unfilled.
            @Override
            public void onFail(Call<BaseEntity<ProfileEntity.DataEntity>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** The declaration edited in DeclarationActivity (type 10). */
    public void onEvent(DeclarationEvent event) {
        // Events of other types are ignored here.
        if (event.getType() == 10) {
            declarationView.setText(event.getContent());
        }
    }

    public final void save() {
        String value;
        // Gender is read as "2" for female and "1" otherwise, so it is never empty. Text fields
        // are trimmed, so blank input counts as empty.
        if (type == TYPE_GENDER || type == TYPE_MEET) {
            value = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        } else {
            value = valueInput.getText().toString().trim();
        }
        if (type == TYPE_MEET) {
            // The make-friends profile checks its declaration instead of this value, and parseInt
            // only ever receives "1" or "2" here.
            saveMeetProfile(Integer.parseInt(value));
            return;
        }
        if (value.isEmpty()) {
            showFailure(getString(R.string.profile_field_empty, labelView.getText()));
            return;
        }
        // The button is disabled while the request runs and enabled again in onAfter.
        saveButton.setEnabled(false);
        new ForumApiRepository<>().updateProfileField(type, value, new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response) {
                // Tells the profile pages to reload before this screen closes.
                MyApplication.getBus().post(new RefreshEvent2());
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response, int code) {
                showFailure(response.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable throwable, int code) {
                showFailure(getString(R.string.profile_save_failed));
            }

            @Override
            public void onAfter() {
                saveButton.setEnabled(true);
            }
        });
    }

    public final void saveMeetProfile(int gender) {
        String declaration = declarationView.getText().toString().trim();
        // The declaration is required; the message names whatever label is shown, here the
        // declaration label.
        if (declaration.isEmpty()) {
            showFailure(getString(R.string.profile_field_empty, labelView.getText()));
            return;
        }
        EditInfoEntity entity = new EditInfoEntity();
        entity.setDeclaration(declaration);
        entity.setGender(gender);
        saveButton.setEnabled(false);
        // Only the declaration and gender are set on the entity sent to saveProfile.
        new ForumApiRepository<>().saveProfile(true, false, entity, new QfCallback<BaseEntity<PhotoBackEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<PhotoBackEntity.DataEntity> response) {
                MyApplication.getBus().post(new RefreshEvent2());
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<PhotoBackEntity.DataEntity> response, int code) {
                showFailure(response.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<PhotoBackEntity.DataEntity>> call, Throwable throwable, int code) {
                showFailure(getString(R.string.profile_save_failed));
            }

            @Override
            public void onAfter() {
                saveButton.setEnabled(true);
            }
        });
    }

    public final void showFailure(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        super.onDestroy();
    }
}
