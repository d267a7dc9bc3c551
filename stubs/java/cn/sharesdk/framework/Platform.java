// Stand-in for ShareSDK, which needs the platforms' apps and Mob's servers: a share target whose
// share is reported done, as when the user sends it in the platform's app; nothing leaves the machine.
// No platform app is installed here, so an authorization with the user (showUser) reports that
// error, and a plain authorization (authorize) waits for the account that a test hands (agreeAs);
// a result is delivered to the listener as the SDK would, with the user in getDb().
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** A platform to share to, named by its NAME constant (Wechat.NAME, QQ.NAME, ...). */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    /** Action code reported to the listener for getting the authorized user (showUser). */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code reported to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    /** Action code reported to the listener for an authorization. */
    public static final int ACTION_AUTHORIZING = 1;

    /** The authorization waiting for the user in the platform's app, or null. */
    private static Platform authorizing;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    /**
     * One class serves every name here, whereas ShareSDK has a Platform subclass for each
     * platform.
     */
    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Authorizes in the platform's app and gets its user: with no app installed, reports the error on the main thread. */
    public void showUser(String account) {
        // The account argument is ignored here; in ShareSDK, null asks for the authorized user's
        // own info and any other value names whose info to fetch.
        final PlatformActionListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
            }
        });
    }

    /** Reports on the main thread that the share is done, as the platform's app would. */
    public void share(ShareParams params) {
        final PlatformActionListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    /** Asks the platform's app to authorize this app; it waits for the user there (agreeAs). */
    public void authorize() {
        // Nothing reaches the listener until agreeAs runs, unlike ShareSDK, whose authorize itself
        // ends in onComplete, onError or onCancel.
        synchronized (Platform.class) {
            authorizing = this;
        }
    }

    /**
     * The user agrees in the platform's app to the waiting authorization as the account userId
     * named userName: the platform's db holds it and its listener hears onComplete on the main
     * thread. There is no platform app here, so a test hands the account.
     */
    public static void agreeAs(String userId, String userName) {
        final Platform platform;
        synchronized (Platform.class) {
            platform = authorizing;
            authorizing = null;
        }
        if (platform == null || platform.listener == null) {
            return;
        }
        platform.db.putUserId(userId);
        platform.db.put("nickname", userName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                platform.listener.onComplete(platform, ACTION_AUTHORIZING, new HashMap<String, Object>());
            }
        });
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;
        private String site;
        private String siteUrl;
        private String wxUserName;
        private String wxPath;
        private int wxMiniProgramType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }
}
