/*
 * Runs three kinds of upload. onStartCommand picks one from its Intent extras, checked in the
 * order JS, group avatar, saved post. A saved post goes through a token request, then uploadImages
 * one picture at a time, then publishPaiStatic; a video post goes through VideoPublishCallback's
 * chain instead. Every failure goes through publishFailed, which marks the post as a draft, queues
 * messages for uiHandler and stops the service. The static helpers give package callbacks access
 * to this instance's listener and upload manager. A bound screen gets progress through
 * publishListener.
 */
package com.galdetor.forum.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.js.UploadTokenEntity;
import com.galdetor.forum.entity.pai.Pai_PublishSuccessEntity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import app.base.ApiRequest;
import app.chat.model.ChatGroupStatus;
import app.chat.model.ChatToggleState;
import app.common.data.DbManager;
import app.common.log.Logger;
import app.common.util.ActivityTracker;
import app.database.core.DatabaseManager;
import app.config.BaseResultCallback;
import app.forum.api.NetRequest;
import app.forum.core.state.event.UploadResultEvent;
import app.js.upload.JsUploadBridge;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Background service for uploads. Started from a web page (ISFROMJS) it uploads the chosen images
 * or video through JsUploadBridge; started with groupAvatar it uploads a group's new avatar
 * (GroupAvatarTokenCallback) and then creates or changes the group; started with upload_entity_id
 * it publishes that saved pai post with its pictures or its video; a bound screen follows a pai
 * publish through its PublishListener. The static helpers are called by the token and upload callbacks of this package.
 */
public class UpLoadService extends Service {

    private static final String TAG = "UpLoadService";

    /**
     * One manager is shared by every upload this service starts.
     */
    public final UploadManager uploadManager = new UploadManager();
    public final LocalBinder binder = new LocalBinder();
    /**
     * Set by a bound screen and possibly null. Every use checks it first.
     */
    public PublishListener publishListener;

    /**
     * Shows what the upload callbacks queue: what 3 is a failure text, what 1104 (the failed
     * entity id in obj) offers the draft box.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                Toast.makeText(UpLoadService.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1104) {
                // The draft dialog goes to whichever activity is on top. If there is none, nothing
                // is shown.
                Activity activity = ActivityTracker.getTopActivity();
                if (activity != null) {
                    activity.runOnUiThread(new DraftDialogRunnable(UpLoadService.this, activity, "内容发送失败，您可前往草稿箱查看"));
                }
            }
        }
    };

    /**
     * Progress and result of a pai publish, for the screen bound to the service.
     */
    public interface PublishListener {
        void onVideoCompressStart(long id);

        void onVideoCompressProgress(long id, double progress);

        void onVideoCompressFinish(long id);

        void onVideoUploadStart(long id, double progress);

        void onVideoUploadProgress(long id, double progress);

        void onVideoUploadFinish(long id);

        void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity data);

        void onPublishFailure();
    }

    public class LocalBinder extends Binder {
        public UpLoadService getService() {
            return UpLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The JS check comes first, so an Intent carrying several extras takes this branch.
        if (intent != null && intent.getBooleanExtra("ISFROMJS", false)) {
            final String callbackName = intent.getStringExtra("JSCALLBACKNAME");
            final String webViewTag = intent.getStringExtra("WEBVIEW_TAG");
            JsUploadBridge.handleUploadIntent(this, intent, new JsUploadBridge.UploadListener() {
                @Override
                public void onSuccess() {
                    // stopSelf with this startId does not stop the service if a newer start has
                    // arrived since.
                    stopSelf(startId);
                }

                @Override
                public void onError(String errorMsg) {
                    Logger.error(TAG, "js upload failed: " + errorMsg);
                    // The page learns of the failure through the bus, keyed by its callback name
                    // and WebView tag.
                    MyApplication.getBus().post(new UploadResultEvent(callbackName, webViewTag, errorMsg, 0));
                    stopSelf(startId);
                }
            });
        } else if (intent != null && intent.hasExtra("groupAvatar")) {
            // A group's new avatar: its upload token, then the upload, then the group's data.
            GroupAvatarTokenCallback callback = new GroupAvatarTokenCallback(this, intent.getStringExtra("groupAvatar"),
                    intent.getIntExtra("groupId", 0), intent.getStringExtra("groupName"), intent.getStringExtra("groupDescription"));
            // 0 when absent.
            callback.refusedGid = intent.getIntExtra("refusedGid", 0);
            new NetRequest<>().requestUploadToken(1, 0, callback);
        } else if (intent != null && intent.getLongExtra("upload_entity_id", -1) >= 0) {
            // The -1 default means an Intent without an id matches no branch.
            publishDraft(intent.getLongExtra("upload_entity_id", -1));
        }
        // If killed, the service is not restarted for starts that already arrived.
        return START_NOT_STICKY;
    }

    /**
     * Publishes a saved pai post with pictures: its upload token, each picture, then the post. A
     * failure keeps it in the draft box (publishFailed); a published post leaves it.
     */
    private void publishDraft(final long entityId) {
        // The post is loaded from the database by id. It is null if the draft was deleted in the
        // meantime.
        final Pai_PublishEntity entity = DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().load(entityId);
        if (entity == null) {
            stopSelf();
            return;
        }
        // A post with a video skips the picture path entirely.
        if (entity.getPublishVideoEntity() != null) {
            // A video post: its cover, then its video, then the post (VideoPublishCallback's chain).
            new NetRequest<>().requestUploadToken(1, 0, new VideoPublishCallback(this, 0, entityId, entity, entity.getPublishVideoEntity().getUrl()));
            return;
        }
        new NetRequest<>().requestUploadToken(1, 0, new BaseResultCallback<UploadTokenEntity>() {
            @Override
            public void onSuccess(UploadTokenEntity response) {
                if (response != null && response.getRet() == 0 && response.getData() != null) {
                    uploadImages(entity, 0, response.getData(), new JSONArray());
                } else {
                    // A null response gives an empty reason in the failure text.
                    publishFailed(UpLoadService.this, entity, entityId, 0, response == null ? "" : response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                publishFailed(UpLoadService.this, entity, entityId, 0, getString(R.string.http_request_failed));
            }
        });
    }

    private void uploadImages(final Pai_PublishEntity entity, final int index, final UploadTokenEntity.Data token, final JSONArray images) {
        // A post without pictures reaches publishPaiStatic at once, with an empty images array.
        List<ImagePathEntity> paths = entity.getImagePath() == null ? new ArrayList<ImagePathEntity>() : entity.getImagePath();
        if (index == paths.size()) {
            // Type 1 is sent for posts published through this picture path.
            publishPaiStatic(this, entity, null, entity.getId(), 0, images, 1);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each picture is read fully into memory. A null stream uploads empty bytes.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(paths.get(index).getPath()))) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            publishFailed(this, entity, entity.getId(), 0, getString(R.string.http_request_failed));
            return;
        }
        // The random key ending in .jpg keeps uploads from sharing a name.
        uploadManager.put(out.toByteArray(), UUID.randomUUID() + ".jpg", token.getUpload_token(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                if (!info.isOK() || response == null) {
                    publishFailed(UpLoadService.this, entity, entity.getId(), 0, getString(R.string.http_request_failed));
                    return;
                }
                JSONObject image = new JSONObject();
                // The stored name from the reply is preferred, and the sent key is the fallback,
                // joined to the token's host with a slash.
                image.put("url", token.getHost() + "/" + response.optString("name", key));
                images.add(image);
                // Recursing only from the completion keeps images in the post's order.
                uploadImages(entity, index + 1, token, images);
            }
        }, null);
    }

    /**
     * A publish screen's post that failed: kept in the draft box (state 4), which the draft dialog
     * offers.
     */
    public static void keepDraft(Activity activity, String content, List<String> photos) {
        // A new draft row is inserted with state 4, the same state publishFailed sets. The dialog
        // runnable then runs on the calling thread, with no service passed to it.
        Pai_PublishEntity entity = new Pai_PublishEntity();
        entity.setAtContent(content);
        entity.setState(4);
        List<ImagePathEntity> paths = new ArrayList<>();
        for (String photo : photos) {
            ImagePathEntity path = new ImagePathEntity();
            path.setPath(photo);
            paths.add(path);
        }
        entity.setImagePath(paths);
        DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().insert(entity);
        new DraftDialogRunnable(null, activity, "内容发送失败，您可前往草稿箱查看").run();
    }

    public void setPublishListener(PublishListener publishListener) {
        this.publishListener = publishListener;
    }

    public static PublishListener getPublishListener(UpLoadService service) {
        return service.publishListener;
    }

    /**
     * The argument is ignored. Every call returns the same TAG.
     */
    public static String getTag(UpLoadService service) {
        return TAG;
    }

    public static UploadManager getUploadManager(UpLoadService service) {
        return service.uploadManager;
    }

    public static void deleteLocalFileStatic(UpLoadService service, String path) {
        File file = new File(path);
        // A missing file is ignored. A file that exists but cannot be deleted is only logged.
        if (file.exists() && !file.delete()) {
            Logger.error(TAG, "could not delete " + path);
        }
    }

    /**
     * A publish failed: nothing is left to do, so the service stops once no screen is bound.
     */
    public static void notifyPublishFailureStatic(UpLoadService service) {
        Logger.error(TAG, "publish failed");
        // stopSelf with no id stops the service even if newer starts arrived. A bound screen still
        // keeps it alive until it unbinds.
        service.stopSelf();
    }

    /**
     * Posts the pai (its text, the uploaded images and video) and tells the listener the result; a
     * failure marks the entity with state 4 and queues the failure messages like the upload
     * callbacks do.
     */
    public static void publishPaiStatic(final UpLoadService service, final Pai_PublishEntity entity, String videoPath,
                                        final long entityId, final int itemIndex, JSONArray images, int type) {
        // Example: with text hi, no images and type 1, the body is
        // {"content":"hi","images":[],"type":1}, plus a video object if the post has a video.
        JSONObject params = new JSONObject();
        params.put("content", entity.getAtContent());
        params.put("images", images);
        params.put("type", type);
        if (entity.getPublishVideoEntity() != null) {
            JSONObject video = new JSONObject();
            video.put("url", entity.getPublishVideoEntity().getUrl());
            video.put("w", entity.getPublishVideoEntity().getW());
            video.put("h", entity.getPublishVideoEntity().getH());
            params.put("video", video);
        }
        // The anonymous subclass records Pai_PublishSuccessEntity as the superclass type argument,
        // which reflection can read at runtime.
        new ApiRequest<Pai_PublishSuccessEntity>() {
        }.post(ApiPaths.sideCreate, params, new BaseResultCallback<Pai_PublishSuccessEntity>() {
            @Override
            public void onSuccess(Pai_PublishSuccessEntity response) {
                if (response != null && response.getRet() == 0) {
                    if (service.publishListener != null) {
                        service.publishListener.onPublishSuccess(response.getData());
                    }
                    // A post that was never saved has no id, so there is no draft row to delete.
                    if (entity.getId() != null) {
                        DatabaseManager.getInstance().getDaoSession().getPai_PublishEntityDao().delete(entity);
                    }
                    // Success ends the service just as publishFailed does. The draft row is gone
                    // by this point.
                    service.stopSelf();
                } else {
                    publishFailed(service, entity, entityId, itemIndex, response == null ? "" : response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                publishFailed(service, entity, entityId, itemIndex, service.getString(R.string.http_request_failed));
            }
        });
    }

    /**
     * The listener hears of the failure first. The post is then saved as state 4, so it stays in
     * the draft box. Both messages are delayed by one second and run on the main looper even after
     * the service stops. The stop request comes last.
     */
    private static void publishFailed(UpLoadService service, Pai_PublishEntity entity, long entityId, int itemIndex, String reason) {
        if (service.publishListener != null) {
            service.publishListener.onPublishFailure();
        }
        entity.setState(4);
        DbManager.getInstance().update(entity);
        // arg1 carries itemIndex. An empty reason shows only the fixed failure prefix.
        Message message = service.uiHandler.obtainMessage(3, itemIndex, 0, "发布失败，" + reason);
        service.uiHandler.sendMessageDelayed(message, 1000);
        // obj carries the failed entity's id. The what 1104 branch of uiHandler reads only the
        // message, not the id.
        service.uiHandler.sendMessageDelayed(service.uiHandler.obtainMessage(1104, entityId), 1000);
        notifyPublishFailureStatic(service);
    }

    /**
     * The new avatar of a group was uploaded: sends the changed group data for review and tells the
     * group screen through ChatToggleState.
     */
    public static void updateGroupStatic(UpLoadService service, final int groupId, String name, String avatar, String description) {
        postGroup(ApiPaths.groupModify, groupId, name, avatar, description, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                // Only ret 0 counts as success, and a successful change sends an empty message.
                boolean ok = response != null && response.getRet() == 0;
                MyApplication.getBus().post(new ChatToggleState(ok, ok ? "" : "修改群资料失败", groupId));
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                MyApplication.getBus().post(new ChatToggleState(false, "修改群资料失败", groupId));
            }
        });
    }

    /**
     * Same as updateGroupStatic, but the result goes out as ChatGroupStatus.
     */
    public static void updateGroupInfoStatic(UpLoadService service, int groupId, String name, String avatar, String description) {
        postGroup(ApiPaths.groupModify, groupId, name, avatar, description, new GroupStatusCallback(groupId));
    }

    /**
     * The avatar of a group not created yet was uploaded: creates the group with it.
     */
    public static void updateBaseInfoStatic(UpLoadService service, String name, String avatar, String description) {
        // Group id 0 leaves out group_id, because postGroup adds it only for non-zero ids.
        postGroup(ApiPaths.groupCreate, 0, name, avatar, description, new GroupStatusCallback(0));
    }

    /**
     * The new avatar of a group that the review refused was uploaded: submits that group again with it.
     */
    public static void createAgainStatic(int refusedGid, String name, String avatar, String description) {
        JSONObject params = new JSONObject();
        // This request names the group gid, while postGroup names it group_id.
        params.put("gid", refusedGid);
        params.put("name", name);
        params.put("desc", description);
        params.put("avatar", avatar);
        new ApiRequest<SimpleReplyEntity>() {
        }.post(ApiPaths.createAgain, params, new GroupStatusCallback(0));
    }

    private static void postGroup(String path, int groupId, String name, String avatar, String description, BaseResultCallback<SimpleReplyEntity> callback) {
        JSONObject params = new JSONObject();
        // 0 means there is no group yet, so the create request carries no id.
        if (groupId != 0) {
            params.put("group_id", groupId);
        }
        params.put("name", name);
        params.put("avatar", avatar);
        params.put("desc", description);
        new ApiRequest<SimpleReplyEntity>() {
        }.post(path, params, callback);
    }

    private static class GroupStatusCallback extends BaseResultCallback<SimpleReplyEntity> {
        private final int groupId;

        GroupStatusCallback(int groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onSuccess(SimpleReplyEntity response) {
            boolean ok = response != null && response.getRet() == 0;
            // When the reply is present its own text is passed on, whether or not ret is 0. A
            // missing reply gets the fixed failure text.
            MyApplication.getBus().post(new ChatGroupStatus(ok, response == null ? "修改群资料失败" : response.getText(), groupId));
        }

        @Override
        public void onError(HttpRequest request, Exception e, int id) {
            MyApplication.getBus().post(new ChatGroupStatus(false, "修改群资料失败", groupId));
        }
    }
}
