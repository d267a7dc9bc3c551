/*
 * Sends a post's title, text, link and image to the ShareSDK platforms for WeChat, WeChat Moments,
 * Weibo, QQ and QZone, and also sends the same kind of content as chat messages. Each public share
 * method first checks the fields on the calling thread, then builds Platform.ShareParams on a new
 * worker thread, downloading or saving the image to a file when needed. Every platform reports
 * back through one shared PlatformActionListener, which turns the outcome into a numbered Message
 * for the handler. The handler shows toasts, posts bus events and, on success, reports the share
 * to the server, which may answer with a red packet shown in a dialog. The share fields are set by
 * the constructors or setters and are then changed in place by the worker threads, so an instance
 * should be fully set up before a share method is called.
 */
package app.js.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.entity.SharePacketEntity;
import com.galdetor.forum.entity.WxParams;
import com.galdetor.forum.entity.chat.ChatRecentlyEntity;
import com.galdetor.forum.entity.chat.ChatRedPacketEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.galdetor.forum.wedgit.dialog.ChatRedPacketDialog;

import app.chat.model.ChatSyncMarker;
import app.config.AppConstants;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiBase;
import app.forum.core.chat.cache.BitmapCache;
import app.forum.core.state.event.ShareMessageEvent;
import app.forum.core.state.event.ShareSuccessEvent;
import app.forum.api.NetRequest;
import app.common.util.ActivityTracker;
import app.common.log.Logger;
import app.net.http.HttpRequest;
import app.forum.core.util.StringUtils;
import app.forum.core.util.TextFilter;
import lib.common.account.session.UserSession;
import core.app.base.util.FileUtils;
import top.zibin.luban.Luban;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance holds the state for one share; the worker threads rewrite title, content, imageUri
 * and imagePath while they build parameters, and the handler reads them back once the result
 * arrives.
 */
public class ShareHelper {
    private Context context;
    /**
     * sourceType 1 makes empty content fall back to the title and gives WeChat Moments the content
     * as its title; in the success report, 0 picks the post red-packet target and any other value
     * picks the PAI target.
     */
    private int sourceType = 0;
    private String title;
    private String content;
    private String link;
    private String tid;
    /**
     * Holds the file that cacheImage produced for the WeChat and WeChat Moments shares; the
     * listener passes it to clearCache, which deletes the cache directories.
     */
    private String imagePath = "";
    /**
     * An http(s) value is sent as a URL or downloaded; any other value leads to imageBitmap being
     * written to a file, whose path is then stored back here so the handler can delete it.
     */
    private String imageUri;
    /**
     * Needed whenever imageUri is not an http(s) URL; the WeChat methods decode the launcher icon
     * into it when it is still null.
     */
    private Bitmap imageBitmap;
    private int shareType;//4：文本，2：图片，其他：网页
    /**
     * Used only after a successful share, to report it to the server.
     */
    private NetRequest<SharePacketEntity> requestHelper;
    private WxParams wxParams;


    /**
     * A non-empty share word turns the share into plain text, forces shareType to 4 in the
     * constructor, and lets isShareInvalid pass without checking title, link or tid.
     */
    private String shareWord;

    /**
     * Used only to show the red-packet dialog after a share has been reported.
     */
    private FragmentManager fragmentManager;

    public ShareHelper(Context context) {
        // Passes a null fragment manager so that the top activity's manager is looked up, with
        // sourceType 0 and shareType 1, which the share methods treat as a web page.
        this(context, null, null, null, null, null, 0, 1, null, null);
    }

    public ShareHelper(Context context, String tid, String title, String targetUrl, String content, String picUrl,
                       int sourceType, int shareType, WxParams wxParams, String shareWord) {
        // A null fragment manager makes the full constructor look up the top activity's manager.
        this(context, null, tid, title, targetUrl, content, picUrl, sourceType, shareType, wxParams, shareWord);
    }

    public ShareHelper(Context context, FragmentManager fragmentManager, String tid, String title, String targetUrl, String content,
                       String picUrl, int sourceType, int shareType, WxParams wxParams, String shareWord) {

        // Falls back to the support fragment manager of the top tracked activity; if that activity
        // is not a FragmentActivity the cast throws, the exception is printed and fragmentManager
        // stays null.
        if (fragmentManager == null) {
            if (ActivityTracker.getTopActivity() != null) {
                try {
                    FragmentActivity activity = (FragmentActivity) ActivityTracker.getTopActivity();
                    this.fragmentManager = activity.getSupportFragmentManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.fragmentManager = fragmentManager;
        }

        this.context = context;
        this.tid = tid;

        this.title = title;
        this.link = targetUrl;
        this.content = TextFilter.filter(content);

        // Empty content after filtering takes the title when sourceType is 1, and otherwise a
        // "from" text built from the app name.
        if (StringUtils.isEmpty(this.content)) {
            if (sourceType == 1) {
                this.content = this.title;
            } else {
                this.content = "来自" + AppUtils.getString(com.easemob.R.string.app_name);
            }
        }

        Logger.info("share content===>" + this.content);

        this.imageUri = picUrl;
        this.sourceType = sourceType;
        this.shareType = shareType;
        this.wxParams = wxParams;

        this.shareWord = shareWord;
        // A non-empty shareWord overrides the shareType argument, so a caller's type 2 with a
        // share word still ends up as a text share.
        if (!TextUtils.isEmpty(shareWord)) {
            this.shareType = 4;
        }

        requestHelper = new NetRequest<SharePacketEntity>();
    }

    /**
     * The check and the launch toast run on the calling thread; the parameters and the download
     * run on a new thread, because cacheImage opens a network stream.
     */
    public void shareToWechatMoments() {
        if (isShareInvalid()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        showLaunchToast();
        new Thread(new Runnable() {
            public void run() {
                Platform.ShareParams sp = new Platform.ShareParams();

                // Runs on the worker thread and rewrites the shared title and content fields,
                // cutting them to 50 characters and filling in defaults.
                fillDefaults();
                if (sourceType == 1) {
                    sp.setTitle(content);
                } else {
                    sp.setTitle(title);
                }
                sp.setText(content);
                sp.setUrl(link);

                // Type 4 replaces the title and text set above with shareWord; type 2 sends only
                // the image, and every other value sends a web page.
                if (shareType == 4) {
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setTitle(shareWord);
                    sp.setText(shareWord);
                } else if (shareType == 2) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                }

                // Remote images are downloaded into the share-cache directory and sent as a local
                // file path instead of a URL.
                if (imageUri != null && imageUri.startsWith("http")) {
                    imagePath = cacheImage("wechatMoment");
                    sp.setImagePath(imagePath);
                    Logger.d("share2WechatMoment==>", "没有设置分享图片的url");
                } else {

                    // With no remote image and no bitmap, the launcher icon is used; if even that
                    // cannot be decoded, message 3 reports the missing image data and the share
                    // stops.
                    if (imageBitmap == null) {
                        imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    }

                    if (imageBitmap == null) {
                        handler.sendEmptyMessage(3);
                        return;
                    }

                    sp.setImageData(imageBitmap);
                    Logger.d("share2WechatMoment==>", "设置了分享回调url图片");
                }

                Logger.d("share2WechatMoment", "mTitle: " + sp.getTitle() + "\nmContent: " + sp.getText()
                        + "\nmLink: " + sp.getUrl() + "\nmTitle: " + sp.getTitle() + "\nmImageUrl: " + sp.getImageUrl());

                /** 分享 */
                Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);
                // All five platforms share this listener, so the handler tells them apart only by
                // the arg1 code set in onComplete.
                wm.setPlatformActionListener(platformListener);
                Logger.d("share2WechatMoments==>", "设置了分享回调url图片");
                wm.share(sp);
            }
        }).start();
    }

    /**
     * Besides the field check, Weibo needs its client app installed; otherwise it shows a toast
     * and returns before any thread starts.
     */
    public void shareToWeibo() {

        if (isShareInvalid()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppUtils.isWeiboInstalled(context)) {
            Toast.makeText(context, "分享失败，未安装微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        showLaunchToast();

        Runnable runnable = new Runnable() {
            public void run() {
                Platform.ShareParams sp = new Platform.ShareParams();
                fillDefaults();
                // For web pages, Weibo takes the title and link joined with no separator as its
                // text, while image shares get no text at all.
                if (shareType == 2) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setText(title + link);
                }

                // Unlike the WeChat methods, Weibo receives the remote image URL directly and does
                // not download it.
                if (imageUri != null && imageUri.startsWith("http")) {
                    sp.setImageUrl(imageUri);
                    Logger.d("share2Weibo==>", "没有设置分享图片的url");
                } else {

                    Logger.d("share2Weibo==>", "before addGroupMembers bitmap path: " + imageUri);
                    // The bitmap is saved to a file named after the current time in milliseconds,
                    // and that path replaces imageUri so the handler can delete it later; an empty
                    // path sends message 3 and stops the share.
                    if (!isLocalPath(imageUri)) {
                        String imagePath = AppUtils.saveBitmap(System.currentTimeMillis() + "", imageBitmap);
                        setImageUri(imagePath);
                        Logger.d("share2Weibo==>", "addGroupMembers bitmap path: " + imageUri);
                        if (StringUtils.isEmpty(imageUri)) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }
                    sp.setImagePath(imageUri);
                    Logger.d("share2Weibo==>", "设置了分享回调url图片");
                }

                Logger.d("share2Weibo", "mContent: " + sp.getText() + "\nmImageUrl: " + sp.getImageUrl());
                /** 分享 */
                Platform wm = ShareSDK.getPlatform(SinaWeibo.NAME);
                wm.setPlatformActionListener(platformListener);
                wm.share(sp);
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Returns true, which makes the caller show a failure toast, when title, link or tid is blank,
     * or when the image is not an http(s) URL and no bitmap is set. A blank imageUri is only
     * logged, because the share methods fall back to a bitmap.
     */
    private boolean isShareInvalid() {

        Logger.d("shareFailure", "mTitle: " + title + "\nmContent: " + content + "\nmLink: " + link
                + "\nmTid: " + tid + "\nshareWord: " + shareWord + "\nshareType: " + shareType + "\nmImageUri: " + imageUri);

        // Text shares built from a share word skip every other check.
        if (!TextUtils.isEmpty(shareWord)) {
            return false;
        }

        // title, link and tid left null by the one-argument constructor count as empty, so the
        // share is invalid unless the setters filled them first.
        if (title == null || StringUtils.isEmpty(title.trim())) {
            return true;
        }

        if (link == null || StringUtils.isEmpty(link.trim())) {
            return true;
        }

        if (tid == null || StringUtils.isEmpty(tid.trim())) {
            return true;
        }

        if (imageUri == null || StringUtils.isEmpty(imageUri.trim())) {
            Logger.d("shareFailure", "mImageUrl is empty");
        } else if (!imageUri.startsWith("http") && !imageUri.startsWith("https")) {
            // A non-URL image can only be sent from a bitmap, so without one the share is
            // rejected.
            if (imageBitmap == null) {
                return true;
            }
        }

        // Blank content becomes two spaces; fillDefaults keeps that because it is not empty, so
        // the platforms get a text that is not empty.
        if (StringUtils.isEmpty(content.trim())) {
            content = "  ";
        }

        return false;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Keeps at most the first 50 characters; an 80-character title, for example, is cut to its
     * first 50, and one of 50 or fewer is returned unchanged. A null argument throws, so callers
     * pass either a checked value or one built with "" + ....
     */
    private String truncate(String shareTitle) {
        String result = "";
        if (shareTitle.length() > 50) {
            result = shareTitle.substring(0, 50);
        } else {
            result = shareTitle;
        }

        return result;
    }

    /**
     * Deletes the whole share-cache and luban_disk_cache directories under the external cache
     * directory on a background thread, whatever path is passed in.
     */
    private void clearCache(final String shared) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                File shareFile = new File(context.getExternalCacheDir(), "share-cache");
                FileUtils.deleteDir(shareFile);
                FileUtils.deleteDir(new File(context.getExternalCacheDir(), "luban_disk_cache"));
            }
        }).start();
    }

    /**
     * Each outcome sends one message to the handler (0 error, 1 complete, 2 cancel) and clears the
     * image caches.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {

        public void onError(Platform platform, int action, Throwable throwable) {
            // 失败
            final String toastText = "分享失败: " + action + " ==>" + throwable.getMessage();
            // The error toast is posted to the main looper because this callback may arrive off
            // the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
                }
            });
            throwable.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
            clearCache(imagePath);
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // 成功
            Logger.d("share", "分享成功");
            Message msg = new Message();
            msg.what = 1;
            // Maps the platform to the code that is both sent in ShareSuccessEvent and reported to
            // the server: WechatMoments 1, Wechat 2, SinaWeibo 3, QQ 4, QZone 5; any other
            // platform leaves arg1 at 0.
            String platformName = platform.getName();
            if (platformName.equals(QQ.NAME)) {
                msg.arg1 = 4;
            }
            if (platformName.equals(QZone.NAME)) {
                msg.arg1 = 5;
            }
            if (platformName.equals(Wechat.NAME)) {
                msg.arg1 = 2;
            }
            if (platformName.equals(WechatMoments.NAME)) {
                msg.arg1 = 1;
            }
            if (platformName.equals(SinaWeibo.NAME)) {
                msg.arg1 = 3;
            }
            clearCache(imagePath);
            handler.sendMessage(msg);
        }

        public void onCancel(Platform platform, int action) {
            // 取消
            Logger.d("share", "取消分享");
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            clearCache(imagePath);
        }

    };

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the ShareHelper, so
     * construction must happen on a thread with a Looper, and messages from the worker threads are
     * handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            /**无论成功或失败，都删除临时输出文件*/
            deleteFile(imageUri);

            // Codes: 0 failure, 1 success with the platform code in arg1, 2 cancel, 3 missing
            // image data from the share methods.
            switch (msg.what) {
                case 0: {
                    String str = context.getString(R.string.share_failure);
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new ShareMessageEvent("分享失败"));
                }
                break;
                case 1: {
                    Logger.d("SHARE_SUCCESS", "分享成功了");
                    // 成功
                    final int shareType = msg.arg1;

                    final int sourceType = ShareHelper.this.sourceType;
                    // The link is sent as "" when empty, so the report never carries a null link.
                    final String link = StringUtils.isEmpty(ShareHelper.this.link) ? "" : ShareHelper.this.link;

                    MyApplication.getBus().post(new ShareSuccessEvent(shareType));

                    // Reports the raw tid string, the platform code, the sourceType and the link;
                    // a failed request is only logged.
                    requestHelper.reportShare(tid, shareType, sourceType, link, new BaseResultCallback<SharePacketEntity>() {
                        @Override
                        public void onError(HttpRequest request, Exception e, int errorCode) {
                            Logger.d("share_request_error", "callback_faild");
                        }

                        @Override
                        public void onBefore(HttpRequest request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                        }

                        @Override
                        public void onSuccess(SharePacketEntity callbackEntity) {
                            super.onSuccess(callbackEntity);
                            // The success toast appears only when MyApplication.getHasaffair()
                            // returns 0, after the server has answered.
                            if (MyApplication.getHasaffair() == 0) {
                                Toast.makeText(context, context.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                            }

                            if (callbackEntity.getRet() == 0) {

                                //处理分享完成后的回调数据
                                SharePacketEntity.DataEntity dataEntity = callbackEntity.getData();

                                // A positive pid in the reply means a red packet to open; without
                                // AppUtils.hasBinding(5) the method returns without showing it.
                                if (dataEntity != null && dataEntity.getPid() > 0) {
                                    //调起红包页面
                                    if (!AppUtils.hasBinding(5)) {
                                        return;
                                    }
                                    // sourceType 0 picks the post target and any other value picks
                                    // the PAI target.
                                    SendPacketEntity.RedPacketTargetType type = sourceType == 0 ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST :
                                            SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI;

                                    // An empty tid becomes 0; a tid that is not numeric makes
                                    // Integer.parseInt throw NumberFormatException.
                                    int tid = 0;
                                    if (!StringUtils.isEmpty(ShareHelper.this.tid)) {
                                        tid = Integer.parseInt(ShareHelper.this.tid);
                                    }

                                    ChatRedPacketEntity entity = new ChatRedPacketEntity(type,
                                            tid, dataEntity.getPid(), dataEntity.getStatus(), dataEntity.getText(), dataEntity.getMsg(),
                                            dataEntity.getUsername(), dataEntity.getAvatar(), dataEntity.getUid());
                                    // Uses the fragment manager resolved in the constructor.
                                    new ChatRedPacketDialog().showWithEntity(fragmentManager, entity);
                                }
                            } else {
                                Logger.d("share_request_error", "callback_faild: " + callbackEntity.getText());
                            }
                        }
                    });
                }
                break;

                case 2: {
                    Toast.makeText(context, context.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new ShareMessageEvent("取消分享"));
                }
                break;

                case 3:
                    String str = context.getString(R.string.share_failure_data_null);
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new ShareMessageEvent(str));
                    break;

                default:
                    break;
            }


            // Returning false lets Handler.handleMessage run after this callback too.
            return false;
        }
    });

    /**
     * For every type except 2, title, title URL and text are set, each prefixed with "" so that a
     * null would be sent as the text "null"; image shares carry only the image.
     */
    public void shareToQQ() {
        if (isShareInvalid()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showLaunchToast();
        new Thread(new Runnable() {
            public void run() {
                Platform.ShareParams sp = new Platform.ShareParams();
                fillDefaults();
                if (shareType != 2) {
                    sp.setTitle("" + title);
                    sp.setTitleUrl("" + link);
                    sp.setText("" + content);
                }

                // QQ receives the remote image URL as is, while other images are saved to a file
                // first, as in the Weibo branch.
                if (imageUri != null && imageUri.startsWith("http")) {
                    sp.setImageUrl(imageUri);
                    Logger.d("share2QQ==>", "没有设置分享图片的url===>mImageUrl: " + imageUri);
                } else {
                    Logger.d("share2QQ==>", "before addGroupMembers bitmap path: " + imageUri);
                    if (!isLocalPath(imageUri)) {
                        String imagePath = AppUtils.saveBitmap(System.currentTimeMillis() + "", imageBitmap);
                        setImageUri(imagePath);
                        Logger.d("share2QQ==>", "addGroupMembers bitmap path: " + imageUri);
                        if (StringUtils.isEmpty(imageUri)) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }
                    sp.setImagePath(imageUri);
                    Logger.d("share2QQ==>", "设置了分享回调url图片===>mImagePath; " + imageUri);
                }
                /** 分享 */
                Platform sw = ShareSDK.getPlatform(QQ.NAME);
                sw.setPlatformActionListener(platformListener);
                Logger.d("share2QQ",
                        "mTitle: " + sp.getTitle() + "\nmContent: " + sp.getText() + "\nmLink: " + sp.getTitleUrl()
                                + "\nmImage_Url: " + sp.getImageUrl() + "\nmImage_Path: " + sp.getImagePath() + "\nshareType: " + sp.getShareType());
                sw.share(sp);
            }
        }).start();
    }

    private boolean isLocalPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        } else {
            return path.startsWith("/storage/") && path.startsWith("file://");
        }
    }

    /**
     * Same steps as shareToQQ, plus a site name and site URL that QZone shows with the share.
     */
    public void shareToQZone() {
        if (isShareInvalid()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showLaunchToast();
        new Thread(new Runnable() {
            public void run() {
                Platform.ShareParams sp = new Platform.ShareParams();

                fillDefaults();

                if (shareType != 2) {
                    sp.setTitle(title);
                    sp.setTitleUrl(link);
                    sp.setText(content);
                }

                if (imageUri != null && imageUri.startsWith("http")) {
                    sp.setImageUrl(imageUri);
                    Logger.d("share2QZone==>", "没有设置分享图片的url===>mImageUrl: " + imageUri);
                } else {

                    Logger.d("share2QZone==>", "before addGroupMembers bitmap path: " + imageUri);
                    if (!isLocalPath(imageUri)) {
                        String imagePath = AppUtils.saveBitmap(System.currentTimeMillis() + "", imageBitmap);
                        setImageUri(imagePath);
                        Logger.d("share2QZone==>", "addGroupMembers bitmap path: " + imageUri);
                        if (StringUtils.isEmpty(imageUri)) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                    }
                    sp.setImagePath(imageUri);
                    Logger.d("share2QZone==>", "设置了分享回调url图片");
                }

                // The site name comes from the app_name resource, and the site URL is
                // ApiBase.baseUrl followed by ApiBase.apiVersion.
                sp.setSite(context.getResources().getString(com.easemob.R.string.app_name));
                sp.setSiteUrl(ApiBase.baseUrl + ApiBase.apiVersion);

                Logger.d("share2Qzone",
                        "mTitle: " + sp.getTitle() + "\nmContent: " + sp.getText() + "\nmLink: " + sp.getUrl()
                                + "\nmTitle: " + sp.getTitle() + "\nmImageUrl: " + sp.getImageUrl());
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(platformListener);
                qzone.share(sp);
            }
        }).start();
    }

    /**
     * WeChat supports text, image, web page and, when wxParams is set and shareType is 0, 1 or 3,
     * a mini program.
     */
    public void shareToWechat() {
        if (isShareInvalid()) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        showLaunchToast();

        new Thread(new Runnable() {
            public void run() {
                Platform.ShareParams sp = new Platform.ShareParams();
                fillDefaults();
                sp.setText(content);
                sp.setUrl(link);
                sp.setTitle(title);
                //分享文本
                if (shareType == 4) {
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setTitle(shareWord);
                    sp.setText(shareWord);
                } else if (shareType == 2) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else if (wxParams != null && (shareType == 0 || shareType == 1 || shareType == 3)) {
                    sp.setWxUserName("" + wxParams.getWxUserName());
                    sp.setWxPath("" + wxParams.getWxPath());
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setText("" + wxParams.getText());
                    sp.setTitle(truncate("" + wxParams.getTitle()));
                    sp.setWxMiniProgramType(wxParams.getShare_model());
                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                }

                // cacheImage("wechat") downloads the wxParams image instead of imageUri when
                // shareType is 3 and wxParams is set.
                if (imageUri != null && imageUri.startsWith("http")) {
                    imagePath = cacheImage("wechat");
                    sp.setImagePath("" + imagePath);
                } else {
                    if (imageBitmap == null) {
                        imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    }

                    if (imageBitmap == null) {
                        handler.sendEmptyMessage(3);
                        return;
                    }

                    sp.setImageData(imageBitmap);
                }

                Logger.d("share2Wechat", "mContent: " + sp.getText() + "\nmLink: " + sp.getUrl() + "\nmTitle: "
                        + sp.getTitle() + "\nmImageUrl: " + sp.getImageUrl() + "\nShareType: " + sp.getShareType());
                /** 分享 */
                Platform wc = ShareSDK.getPlatform(Wechat.NAME);
                wc.setPlatformActionListener(platformListener);
                wc.share(sp);
            }
        }).start();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, replacing any file already at that path; a null
     * bitmap throws, which cacheImage catches.
     */
    public void saveBitmap(String filePath, Bitmap bitmap) throws Exception {
        File file = new File(filePath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    public int getShareType() {
        return shareType;
    }

    private void showLaunchToast() {
        Toast.makeText(context, context.getString(R.string.share_launch), Toast.LENGTH_SHORT).show();
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    /**
     * Deletes a path only if it contains AppConstants.imagesDir, so remote URLs and other files
     * are left alone; any error is printed.
     */
    private void deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        if (path.contains(AppConstants.imagesDir)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the chosen image into the share-cache directory, compresses it with Luban and
     * returns the resulting path, or "" on any exception.
     */
    private String cacheImage(String event) {
        try {
            String imgUrl;
            if (event.equals("wechat")) {
                if (shareType == 3 && wxParams != null) {
                    imgUrl = wxParams.getImageUrl();
                } else {
                    imgUrl = imageUri;
                }
            } else {
                imgUrl = imageUri;
            }
            Logger.info("分享:" + shareType, DateRangeUtil.currentTime() + "需用的imgUrl:" + imgUrl);
            // The file name comes from the URL: colons are removed, slashes become dashes and dots
            // become underscores, so "a:b/c.d" becomes "ab-c_d".
            String key = imgUrl.replace(":", "").replace("/", "-").replace(".", "_");
            //判断是否存在文件夹，不存在就创建
            File path = new File(context.getExternalCacheDir(), "share-cache");
            if (!path.exists()) {
                // clearCache deletes this directory after every outcome, so it is created again
                // when missing.
                path.mkdir();
            }
            String imagePath = path.getPath() + "/" + key + ".jpg";
            Logger.info("分享", "key:" + imagePath);
            // The memory cache is keyed by the target file path; on a hit the cached bitmap is
            // written to the file again, since clearCache may have deleted it.
            Bitmap bitmap = BitmapCache.getInstance().get(imagePath);
            if (bitmap == null) {
                Logger.info("分享:" + shareType, DateRangeUtil.currentTime() + "开始下载:" + imgUrl);
                //网络图片转bitmap
                InputStream inputStream = new URL(imgUrl).openStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half the width and height, so a 1000x800 image arrives
                // as 500x400.
                options.inSampleSize = 2;
                Bitmap bitmap2 = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                Logger.info("分享", DateRangeUtil.currentTime() + "下载完成");
                saveBitmap(imagePath, bitmap2);
                Logger.info("分享", DateRangeUtil.currentTime() + "保存完成:" + imagePath);
                BitmapCache.getInstance().put(imagePath, bitmap2);
            } else {
                saveBitmap(imagePath, bitmap);
                Logger.info("分享", DateRangeUtil.currentTime() + "读取缓存保存成功:" + imagePath);
            }

            Luban.Builder builder = Luban.with(context);
            builder.load(imagePath);
            // ignoreBy(100) sets the size in KB below which Luban leaves the file uncompressed.
            builder.ignoreBy(100);
            List<File> files = builder.get();

            // When Luban returns a file, its path replaces the uncompressed JPEG; otherwise the
            // saved JPEG path is returned.
            if (files != null && files.size() > 0) {
                imagePath = files.get(0).getAbsolutePath();
                Logger.info("分享", DateRangeUtil.currentTime() + "压缩成功:" + imagePath);
            }

            return imagePath;
        } catch (Exception e) {
            Logger.info("分享", DateRangeUtil.currentTime() + "下载出错了：" + e.getMessage());
            return "";
        }
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setContent(String content) {
        this.content = TextFilter.filter(content);
    }

    /**
     * A non-empty title is cut to 50 characters and an empty one becomes
     * AppConstants.appNamePinyin; content is cut the same way or becomes "". A 120-character
     * content, for example, keeps its first 50 characters.
     */
    private void fillDefaults() {
        if (!StringUtils.isEmpty(title)) {
            title = truncate(title);
        } else {
            title = AppConstants.appNamePinyin + "";
        }

        if (!StringUtils.isEmpty(content)) {
            content = truncate(content);
        } else {
            content = "";
        }
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /**
     * Sends the shared title, text and link as a chat message to each conversation, then posts
     * ChatSyncMarker so the pickers close. The fragment manager is not needed for this; silent
     * skips the toast.
     */
    public static void shareToConversations(Context context, FragmentManager fragmentManager,
                                            List<ChatRecentlyEntity> conversations, ShareEntity shareEntity, boolean silent) {
        if (shareEntity == null) {
            return;
        }
        // The message text is title, content and link on separate lines; a title "A", content "B"
        // and link "C" give "A\nB\nC", and a null part appears as "null".
        String text = shareEntity.getTitle() + "\n" + shareEntity.getContent() + "\n" + shareEntity.getLink();
        for (ChatRecentlyEntity conversation : conversations) {
            EMMessage message = EMMessage.createTxtSendMessage(text, conversation.getUid());
            // The conversation's group flag decides between a group chat and a one-to-one chat
            // sent to the same uid.
            message.setChatType(conversation.isGroup() ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
            // Sender and receiver names and avatars travel as message attributes, each prefixed
            // with "" so a null becomes the text "null".
            message.setAttribute("nickname", "" + UserSession.getInstance().getUsername());
            message.setAttribute("headimagename", "" + UserSession.getInstance().getAvatar());
            message.setAttribute("to_nickname", "" + conversation.getNickname());
            message.setAttribute("to_headimagename", "" + conversation.getAvatar());
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        // The toast only confirms that the sends were started; their results are not checked here.
        if (!silent) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }
        // ChatSyncMarker is posted even when the list is empty; a null list throws in the loop
        // above before this line is reached.
        MyApplication.getBus().post(new ChatSyncMarker());
    }
}
