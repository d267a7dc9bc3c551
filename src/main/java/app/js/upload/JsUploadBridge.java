/*
 * Uploads files picked from a web page to Qiniu storage and reports the outcome back to that page.
 * handleUploadIntent reads the intent extras and takes either one video path or the images
 * MyApplication holds as selected, then fetchTokenAndUpload asks for an upload token. uploadFiles
 * gives each path its own Observable on the io scheduler: videos are transcoded, images are
 * compressed, and putToQiniu emits one JsUploadCallBack per file. Results go to an
 * UploadResultCollector, and any stream error goes to the UploadListener. All uploads share the
 * one static UploadManager.
 */
package app.js.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AndroidException;

import androidx.core.util.Pair;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.js.JsUploadCallBack;
import com.galdetor.forum.entity.js.JsUploadOptions;
import com.galdetor.forum.entity.js.UploadTokenEntity;
import com.galdetor.forum.service.UpLoadService;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ActivityTracker;
import app.common.log.Logger;
import app.forum.api.NetRequest;
import app.main.core.util.ImageCompressor;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.net.http.HttpRequest;
import core.app.base.util.FileUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * JS 上传桥接：请求上传 Token，视频先转码、图片先压缩，再上传到七牛，结果通过 EventBus 回传。
 * <p>汇总结果见 {@link UploadResultCollector}，私人空间签名见 {@link PrivateUrlsCallback}。
 */
public class JsUploadBridge {

    /**
     * 图片上传类型
     */
    public static int imageUploadType = 0;

    /**
     * 视频上传类型
     */
    public static int videoUploadType = 1;

    public static int uploadCount = 0;

    /**
     * A single manager instance, created when the class loads, serves every upload in the process.
     */
    public static UploadManager uploadManager = new UploadManager();

    /**
     * 上传结果回调。
     */
    public interface UploadListener {

        /**
         * 上传成功。
         */
        void onSuccess();

        /**
         * 上传失败。
         */
        void onError(String errorMsg);
    }

    /**
     * 上传单个文件
     *
     * @param key     自定义文件名
     * @param token   七牛token
     * @param emitter emitter
     */
    public static void uploadFile(String filePath, String key, String token, ObservableEmitter<JsUploadCallBack> emitter) {
        // The emitter must belong to this file's inner Observable so that its single result or
        // error reaches the merged stream in uploadFiles.
        putToQiniu(filePath, key, token, emitter);
    }


    /**
     * Static synchronized, so calls that start a put are serialized on the class lock. The handler
     * ends the emitter exactly once, either with onNext plus onComplete or with onError.
     */
    public static synchronized void putToQiniu(String filePath, String key, String token, ObservableEmitter<JsUploadCallBack> emitter) {
        uploadManager.put(filePath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        String logMessage = "key==>" + key + "\ninfo==>" + info.toString() + "\nresponse==>" + response;
                        if (info.isOK()) {//上传成功
                            try {
                                // "name" is required, and a missing name becomes the format error
                                // below. "w" and "h" are optional: a response without them, such
                                // as one for an image, yields width 0 and height 0.
                                String name = response.getString("name");
                                int videoWidth;
                                int videoHeight;
                                try {
                                    videoWidth = response.getInt("w");
                                } catch (JSONException e) {
                                    videoWidth = 0;
                                }
                                try {
                                    videoHeight = response.getInt("h");
                                } catch (JSONException e) {
                                    videoHeight = 0;
                                }
                                emitter.onNext(new JsUploadCallBack(name, videoWidth, videoHeight, "", ""));
                                // Completing after the single onNext ends this file's inner
                                // Observable, which lets flatMap finish once every file has
                                // completed.
                                emitter.onComplete();
                            } catch (JSONException e) {
                                emitter.onError(new AndroidException("七牛返回数据格式出问题啦！"));
                            }
                        } else {
                            // In uploadFiles an onError ends the whole merged stream, so results
                            // for the other files are dropped and the error consumer receives this
                            // message.
                            emitter.onError(new Exception("上传七牛失败"));
                        }

                    }
                }, null);
    }


    /**
     * 拉取上传 Token，成功后调用 {@link #uploadFiles} 完成上传。
     */
    public static void fetchTokenAndUpload(final Context context, final int type, int uploadType, final JsUploadOptions options, final List<String> sourcePaths, final String callbackName, final String webViewTag, final UploadListener listener) {
        // Uploading starts only from the success branch of the token request; both failure paths
        // only notify the listener.
        new NetRequest<>().requestUploadToken(type, uploadType, new BaseResultCallback<UploadTokenEntity>() {

            @Override
            public void onError(HttpRequest request, Exception e, int responseCode) {
                super.onError(request, e, responseCode);
                if (listener != null) {
                    listener.onError("请求UploadToken接口失败");
                }
            }

            @Override
            public void onSuccess(UploadTokenEntity response) {
                super.onSuccess(response);
                // A null response, a ret other than 0 or null data are all treated as the
                // empty-data error.
                if (null != response && 0 == response.getRet() && response.getData() != null) {
                    uploadFiles(context, type, options, sourcePaths, callbackName, webViewTag, response.getData(), listener);
                } else {
                    if (listener != null) {
                        listener.onError("请求UploadToken接口失败返回数据为空");
                    }
                }
            }
        });
    }

    /**
     * 上传多个文件
     *
     * @param context     上下文
     * @param type        js type
     * @param options     选项
     * @param sourcePaths 源文件地址
     */
    @SuppressLint("CheckResult")
    public static void uploadFiles(final Context context, final int type, final JsUploadOptions options, List<String> sourcePaths, final String callbackName, final String webViewTag, final UploadTokenEntity.Data tokenResultData, final UploadListener listener) {
        // This list is shared with the collector, which compares its size with sourcePaths to know
        // when every file has reported.
        final List<JsUploadCallBack> callBackData = new ArrayList<>();

        // flatMap merges the inner Observables, so results arrive in completion order, not in path
        // order.
        Observable.fromIterable(sourcePaths).flatMap(new Function<String, ObservableSource<JsUploadCallBack>>() {
            @Override
            public ObservableSource<JsUploadCallBack> apply(String filePath) throws Exception {
                return Observable.create(new ObservableOnSubscribe<JsUploadCallBack>() {
                    @Override
                    public void subscribe(ObservableEmitter<JsUploadCallBack> emitter) throws Exception {
                        String key = null;
                        if (tokenResultData.getRename() == 1) {
                            // With rename == 1 the key is a random UUID that keeps the extension,
                            // e.g. /a/b.jpg gives <uuid>.jpg. A path without a '.' gives
                            // lastIndexOf -1, so the whole path is appended after the dot.
                            // Otherwise the key stays null.
                            key = UUID.randomUUID().toString() + "." + filePath.substring(filePath.lastIndexOf('.') + 1);
                        }

                        String strippedPath = filePath;
                        if (filePath.startsWith("file://")) {
                            strippedPath = filePath.replace("file://", "");
                        }
                        // Any path that starts with "file:/" has every "file:/" removed from the
                        // original string, and other paths pass through unchanged.
                        final String localPath = filePath.startsWith("file:/") ? filePath.replace("file:/", "") : strippedPath;
                        Logger.log("subscribe", "key==>" + key + "\nlocalPath==>" + localPath);
                        if (ThumbnailUtils.isVideo(localPath)) {
                            // 视频先转码，转码失败则上传原文件
                            final String filepath = AppConstants.videoLocalDir + "crop_comp" + System.currentTimeMillis() + ".mp4";
                            final String finalKey = key;
                            final PLShortVideoTranscoder plShortVideoTranscoder = new PLShortVideoTranscoder(ActivityTracker.getTopActivity(), localPath, filepath);
                            PLMediaFile plMediaFile = new PLMediaFile(localPath);
                            // Target width, height and bitrate come from ThumbnailUtils, based on
                            // the source file's own dimensions and bitrate.
                            Pair<Integer, Integer> pair = ThumbnailUtils.getTranscodeSize(plMediaFile.getVideoWidth(), plMediaFile.getVideoHeight());
                            int videoBitrate = ThumbnailUtils.getTargetBitrate(plMediaFile.getVideoBitrate());
                            plShortVideoTranscoder.transcode(pair.first, pair.second, videoBitrate, new PLVideoSaveListener() {
                                @Override
                                public void onSaveVideoSuccess(String s) {
                                    // The transcoded file is uploaded when it exists on disk.
                                    // Otherwise the original source is uploaded.
                                    if (FileUtils.exists(filepath)) {
                                        CacheUtils.clearDirectory(AppConstants.videoLocalDir);
                                        uploadFile(filepath, finalKey, "" + tokenResultData.getUpload_token(), emitter);
                                    } else {
                                        uploadFile(localPath, finalKey, "" + tokenResultData.getUpload_token(), emitter);
                                    }
                                }

                                @Override
                                public void onSaveVideoFailed(int i) {
                                    // A failed transcode falls back to uploading the source file,
                                    // so the upload itself does not fail here.
                                    uploadFile(localPath, finalKey, "" + tokenResultData.getUpload_token(), emitter);
                                }

                                @Override
                                public void onProgressUpdate(float v) {
                                }

                                @Override
                                public void onSaveVideoCanceled() {
                                }
                            });

                        } else {
                            // Without options, quality defaults to 80 and a max size of 0 is
                            // passed to the compressor.
                            int quality = options == null ? 80 : options.getCompressOption();
                            String compressedFilePath = ImageCompressor.compress(localPath, AppConstants.tempDir, quality,options == null?0:options.getPicMaxSize());
                            // The compressor's output path is uploaded, not the original.
                            uploadFile(compressedFilePath, key, "" + tokenResultData.getUpload_token(), emitter);
                        }
                    }
                }).subscribeOn(Schedulers.io());


            }
        }).subscribe(new UploadResultCollector(callBackData, sourcePaths, tokenResultData, type, options, callbackName, webViewTag, listener), new Consumer<Throwable>() {
            // This receives the first upload error. Under RxJava's lambda observer it also
            // receives exceptions thrown by the collector's accept. No UploadResultEvent is posted
            // on this path.
            @Override
            public void accept(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }
        });
    }


    /**
     * 从 Intent 中取出上传参数并发起上传（有视频路径时上传视频，否则上传已选图片）。
     */
    public static void handleUploadIntent(Context context, Intent intent, UploadListener listener) {
        if (intent != null) {
            int type = intent.getIntExtra("JSTYPE", 0);
            String jsCallBackName = intent.getStringExtra("JSCALLBACKNAME");
            String webViewTag = intent.getStringExtra("WEBVIEW_TAG");
            JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
            String videoPath = intent.getStringExtra("VIDEOPATH");
            Logger.log("dealCallBackData", "videoPath==>" + videoPath);
            List<String> uploadPaths = new ArrayList<>();
            int uploadType;
            // With no video path, the selected images are copied from MyApplication before
            // removemSeletedImg is called. An empty selection returns without calling the
            // listener.
            if (TextUtils.isEmpty(videoPath)) {
                uploadPaths.addAll(MyApplication.getmSeletedImg());
                MyApplication.removemSeletedImg();
                if (uploadPaths.isEmpty()) {
                    return;
                }
                uploadType = imageUploadType;
            } else {
                // A video path uploads only that one file, using the video upload type.
                uploadPaths.add(videoPath);
                uploadType = videoUploadType;
            }

            fetchTokenAndUpload(context, type, uploadType, options, uploadPaths, jsCallBackName, webViewTag, listener);
        }
    }

    /**
     * 启动上传 Service。
     */
    public static void startUploadService(Context context, Intent intent) {
        // Copies the same extras into a new intent for UpLoadService, adding ISFROMJS true and
        // type 17. String concatenation turns a null callback name into the text "null".
        if (intent != null) {
            String jsCallBackName = intent.getStringExtra("JSCALLBACKNAME");
            String webViewTag = intent.getStringExtra("WEBVIEW_TAG");
            Intent intent1 = new Intent(context, UpLoadService.class);

            int type = intent.getIntExtra("JSTYPE", 0);
            JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
            String videoPath = intent.getStringExtra("VIDEOPATH");

            intent1.putExtra("JSTYPE", type);
            intent1.putExtra("JSCALLBACKNAME", "" + jsCallBackName);
            intent1.putExtra("JsUploadOptions", options);
            intent1.putExtra("WEBVIEW_TAG", webViewTag);
            intent1.putExtra("VIDEOPATH", videoPath);
            intent1.putExtra("ISFROMJS", true);
            intent1.putExtra("type", 17);
            context.startService(intent1);
        }
    }
}
