package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.js.UploadTokenEntity;
import com.galdetor.forum.entity.my.ResultUploadAvatarEntity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.config.BaseResultCallback;
import app.forum.api.ForumApiRepository;
import app.forum.api.NetRequest;
import app.net.http.HttpRequest;
import app.state.RefreshEvent2;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * The user's own profile to complete: avatar and name, and one row per editable field (gender,
 * signature, birthday) opening its editor. A tap on the avatar picks a picture, has it cropped
 * (CropImageActivity), uploads it and saves it as the avatar.
 */
public class PersonDetailActivity extends BaseActivity {

    public static final int[] ROWS = {R.id.tv_edit_gender, R.id.tv_edit_sign, R.id.tv_edit_birthday};
    public static final int[] TYPES = {EditPersonInfoActivity.TYPE_GENDER, EditPersonInfoActivity.TYPE_SIGN, EditPersonInfoActivity.TYPE_BIRTHDAY};
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    public Toolbar toolbar;
    public SimpleDraweeView avatarView;

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_detail);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.screens_person_detail_title));
        avatarView = findViewById(R.id.sdv_avatar);
        avatarView.setImageURI(Uri.parse("" + UserSession.getInstance().getAvatar()));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(UserSession.getInstance().getUsername());
        for (int i = 0; i < ROWS.length; i++) {
            final int type = TYPES[i];
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonDetailActivity.this, EditPersonInfoActivity.class);
                    intent.putExtra("field", type);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            // The cropper reads a file: the picked picture is copied to one.
            File picked = new File(getCacheDir(), "avatar_picked.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                failed();
                return;
            }
            startActivityForResult(new Intent(this, CropImageActivity.class).putExtra("path", picked.getAbsolutePath()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && !MyApplication.getmSeletedImg().isEmpty()) {
            // The cropper hands its file over in the shared selection, which is emptied once taken.
            File cropped = new File(MyApplication.getmSeletedImg().get(0));
            MyApplication.getmSeletedImg().clear();
            upload(cropped);
        }
    }

    /** Uploads the cropped picture and saves its address as the avatar. */
    public final void upload(final File file) {
        new NetRequest<>().requestUploadToken(1, 0, new BaseResultCallback<UploadTokenEntity>() {
            @Override
            public void onSuccess(UploadTokenEntity response) {
                super.onSuccess(response);
                if (response.getRet() != 0 || response.getData() == null) {
                    failed();
                    return;
                }
                final UploadTokenEntity.Data token = response.getData();
                new UploadManager().put(file, UUID.randomUUID() + ".jpg", token.getUpload_token(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject answer) {
                        if (!info.isOK() || answer == null) {
                            failed();
                            return;
                        }
                        saveAvatar(token.getHost() + "/" + answer.optString("name", key));
                    }
                }, null);
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                failed();
            }
        });
    }

    public final void saveAvatar(final String url) {
        new ForumApiRepository<>().uploadAvatar("" + UserSession.getInstance().getUid(), url, new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response) {
                UserSession.getInstance().updateAvatar(url);
                avatarView.setImageURI(Uri.parse(url));
                MyApplication.getBus().post(new RefreshEvent2());
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response, int code) {
                Toast.makeText(PersonDetailActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable throwable, int code) {
                failed();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void failed() {
        Toast.makeText(this, R.string.profile_avatar_failed, Toast.LENGTH_SHORT).show();
    }
}
