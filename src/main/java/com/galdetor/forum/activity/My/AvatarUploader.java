/*
 * Runs a chain of steps spread over two activity results and two network calls. pick returns
 * through onActivityResult with REQUEST_PICK, and the picture is copied to a cache file and sent
 * to the cropper. The crop returns with REQUEST_CROP through the shared selection list. upload
 * then gets a token and puts the file, and saveAvatar stores the address on the account. The host
 * screen must forward its onActivityResult calls here, because the request codes are the only
 * state carried between steps. Every failing step ends in the same failure toast, except a refusal
 * from the server when saving, which shows the server's own text.
 */
package com.galdetor.forum.activity.My;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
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
 * The avatar change of a screen that shows the user's avatar (my profile, the last step of
 * registering): a picked picture is cropped (CropImageActivity), uploaded and saved as the avatar,
 * which the screen's avatar view then shows. A failure shows a message and changes nothing.
 */
public class AvatarUploader {

    /**
     * Every OK result with code 1 or 2 is handled here, so the host screen must not use these
     * codes for its own requests.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    private final Activity activity;
    private final SimpleDraweeView avatarView;

    public AvatarUploader(Activity activity, SimpleDraweeView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    /** Opens the picker; the screen hands its results on to onActivityResult. */
    public void pick() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop ends the chain without a message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            // The cropper reads a file: the picked picture is copied to one.
            File picked = new File(activity.getCacheDir(), "avatar_picked.jpg");
            // The same cache file name is used each time, so each pick overwrites the copy from
            // the last one.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // Copies in chunks of 8192 bytes until read returns no more bytes.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // Any error while reading or writing stops the chain here, before the cropper
                // opens.
                failed();
                return;
            }
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra("path", picked.getAbsolutePath()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && !MyApplication.getmSeletedImg().isEmpty()) {
            // The cropper hands its file over in the shared selection, which is emptied once taken.
            File cropped = new File(MyApplication.getmSeletedImg().get(0));
            // Only the first entry is used. Clearing the list at once stops a later crop result
            // from picking up this file again.
            MyApplication.getmSeletedImg().clear();
            upload(cropped);
        }
    }

    /** Uploads the cropped picture and saves its address as the avatar. */
    private void upload(final File file) {
        // The upload token is fetched first. Nothing is uploaded without it.
        new NetRequest<>().requestUploadToken(1, 0, new BaseResultCallback<UploadTokenEntity>() {
            @Override
            public void onSuccess(UploadTokenEntity response) {
                super.onSuccess(response);
                // A ret other than 0, or missing data, counts as a failure, and the file is never
                // put.
                if (response.getRet() != 0 || response.getData() == null) {
                    failed();
                    return;
                }
                final UploadTokenEntity.Data token = response.getData();
                // A random UUID gives each upload a name of its own, for example a new name each
                // time the avatar is changed.
                new UploadManager().put(file, UUID.randomUUID() + ".jpg", token.getUpload_token(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject answer) {
                        if (!info.isOK() || answer == null) {
                            failed();
                            return;
                        }
                        // The address is the token's host, a slash, and the name from the answer,
                        // falling back to the key when there is no name. With host h and no name
                        // the address is h/ followed by the UUID key.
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

    private void saveAvatar(final String url) {
        // Sends the current user's uid as a string together with the uploaded address.
        new ForumApiRepository<>().uploadAvatar("" + UserSession.getInstance().getUid(), url, new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response) {
                // The session, the avatar view and any screen listening for RefreshEvent2 are
                // updated only after the server accepts the address.
                UserSession.getInstance().updateAvatar(url);
                avatarView.setImageURI(Uri.parse(url));
                MyApplication.getBus().post(new RefreshEvent2());
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> response, int code) {
                // A refusal leaves the session and the view unchanged and shows the server's text
                // instead.
                Toast.makeText(activity, response.getText(), Toast.LENGTH_SHORT).show();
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

    private void failed() {
        Toast.makeText(activity, R.string.profile_avatar_failed, Toast.LENGTH_SHORT).show();
    }
}
