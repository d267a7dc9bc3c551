/*
 * Holds the site-wide configuration fetched from the server and exposes it through getters that
 * fall back to fixed defaults (0, an empty string, "0.8", an empty list or a new entity) while
 * nothing is loaded. The configuration lives in one static field that all callers share.
 * addListener registers a listener with the ad manager and then calls loadSettings. loadSettings
 * fetches from the API only when the cached settings lack a token or the allowed domains; on
 * success it stores the data, marks the ad manager loaded and passes the start ads to
 * saveStartAds, which caches them in preferences. logout blanks the session fields in place and
 * removes cookies.
 */
package app.js.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.galdetor.forum.entity.GdtAdEntity;
import com.galdetor.forum.entity.PhoneLimitEntity;
import com.galdetor.forum.entity.QfAdEntity;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.home.BaseSettingDataEntity;
import com.galdetor.forum.entity.home.BaseSettingEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.js.system.SystemCookieUtil;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ApiLoader;
import app.config.BaseResultCallback;
import app.forum.core.util.json.JsonUtil;
import app.network.api.SyncLock;
import app.base.common.ContextUtil;
import app.common.util.ActivityTracker;
import common.storage.PreferenceHelper;
import app.forum.base.setting.listener.BaseSettingListener;
import app.forum.core.listener.manager.AdManager;
import app.net.http.HttpRequest;

public class SiteSettings {
    /**
     * Holds the listeners and a loaded flag; loadSettings sets that flag on each outcome of a
     * load.
     */
    public AdManager adHelper = new AdManager();

    /**
     * Static, so every caller sees the same settings; it stays null until setSettings or a
     * successful load assigns it.
     */
    public static BaseSettingDataEntity settings;

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    public static volatile SiteSettings instance;

    public static SiteSettings getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SiteSettings.class) {
                if (instance == null) {
                    instance = new SiteSettings();
                }
            }
        }
        return instance;
    }

    public synchronized void setSettings(BaseSettingDataEntity entity) {
        settings = entity;
    }

    public synchronized int getIsOpenRename() {
        return null == settings ? 0 : settings.getIs_open_rename();
    }

    public synchronized String getRenameCardUrl() {
        // Appending an empty string turns a null url into the text "null"; only a missing settings
        // object gives the empty string.
        return null == settings ? "" : settings.getRename_card_url() + "";
    }

    public synchronized String getWalletNoticeUrl() {
        return null == settings ? "" : settings.getWallet_notice_url() + "";
    }

    public synchronized String getSearchUrl() {
        return null == settings ? "" : settings.getSearch_url() + "";
    }

    public synchronized int getIsForbid() {
        return null == settings ? 0 : settings.getIs_forbid();
    }

    public synchronized int getIsEnterprise() {
        return null == settings ? 0 : settings.getIs_enterprise();
    }

    public synchronized String getForbidReason() {
        // There is no empty-string append here, so the value comes back exactly as the entity
        // holds it.
        return null == settings ? "" : settings.getForbid_reason();
    }

    public synchronized int getOpenCustomMeet() {
        return null == settings ? 0 : settings.getOpen_custom_meet();
    }

    public synchronized int getOpenNational() {
        return null == settings ? 0 : settings.getOpen_national();
    }

    public synchronized int getOpenNationalStatus() {
        // 是否开启区号选择
        return null == settings ? 0 : settings.getOpen_national();
    }

    public synchronized String getDefaultNationalCountry() {
        return null == settings ? "" : settings.getDefault_national_country();
    }

    public synchronized String getDefaultNationalPrefix() {
        // 默认区号
        return null == settings ? "" : settings.getDefault_national_prefix();
    }

    public synchronized int getCreateSideNeedTag() {
        return null == settings ? 0 : settings.getCreate_side_need_tag();
    }

    /**
     * 主题发布页网站提示标语
     */
    public synchronized String getBbsPostTip() {
        return null == settings ? "" : settings.getBbs_post_tip();
    }

    /**
     * 主题发布计数
     */
    public synchronized int getBbsUploadNum() {
        return null == settings ? 0 : settings.getBbs_upload_num();
    }

    /**
     * 群聊是否可创建
     */
    public synchronized int getChatGroupCreate() {
        return null == settings ? 0 : settings.getChat_group_create();
    }

    /**
     * 红包是否开启
     */
    public synchronized int getRedPacketSwitch() {
        return null == settings ? 0 : settings.getOpen_envelope();
    }

    /**
     * 短贴点击详情标程背景图片宽高压缩倍率
     */
    public synchronized String getSideCompressRate() {
        // The rate is kept as text, with "0.8" while no settings are loaded.
        return null == settings ? "0.8" : settings.getSide_compress_rate();
    }

    /**
     * 长贴详情压缩倍率
     */
    public synchronized String getForumCompressRate() {
        return null == settings ? "0.8" : settings.getForum_compress_rate();
    }

    public synchronized int getTitleMust() {
        return null == settings ? 0 : settings.getTitle_must();
    }

    /**
     * 获取视频可发布时间
     */
    public synchronized int getVideoTimeMax() {
        return null == settings ? 0 : settings.getVideo_time_max();
    }

    /**
     * 获取第三方加密密钥
     */
    public synchronized String getThirdAppToken() {
        return null == settings ? "" : settings.getThird_app_token();
    }

    public synchronized int getOpenPhoneReg() {
        return null == settings ? 0 : settings.getOpen_phone_reg();
    }

    public synchronized String getDefaultFid() {
        // Unlike the other id getters, this one defaults to "0" rather than an empty string.
        return null == settings ? "0" : settings.getDefault_fid() + "";
    }

    public synchronized String getDefaultFname() {
        return null == settings ? "" : settings.getDefault_fname() + "";
    }

    public synchronized String getDefaultFidType() {
        return null == settings ? "" : settings.getDefault_fid_type() + "";
    }

    public synchronized int getDefaultFidIssort() {
        return null == settings ? 0 : settings.getDefault_fid_issort();
    }

    public synchronized String getDefaultFeedbackFname() {
        return null == settings ? "" : settings.getDefault_feedback_fname() + "";
    }

    public synchronized String getDefaultFeedbackFid() {
        return null == settings ? "" : settings.getDefault_feedback_fid() + "";
    }

    public synchronized int getOpenReward() {
        return null == settings ? 0 : settings.getOpen_reward();
    }

    public synchronized int getAdminUid() {
        return null == settings ? 0 : settings.getAdmin_uid();
    }

    public synchronized String getGoldName() {
        return null == settings ? "" : settings.getGold_name() + "";
    }

    public synchronized int getOpenPay() {
        return null == settings ? 0 : settings.getOpen_pay();
    }

    public synchronized String getShareWord() {
        return null == settings ? "" : settings.getShare_word();
    }

    public synchronized String getShareHost() {
        return null == settings ? "" : settings.getShare_host();
    }

    public synchronized String getRetrievePasswordTip() {
        return null == settings ? "" : settings.getRetrieve_password_tip();
    }

    public synchronized List<String> getHijackHosts() {
        // Returns null, not an empty list, when nothing is loaded.
        return null == settings ? null : settings.getHijack_hosts();
    }

    public synchronized String getWapToken() {
        return null == settings ? "" : settings.getWap_token();
    }

    public synchronized int getOpenRadar() {
        return null == settings ? 0 : settings.getOpen_radar();
    }

    public synchronized boolean isSetupIncomplete() {
        // True when nothing is loaded, when either token is empty or when the allowed-domain list
        // is null; an empty but non-null list counts as complete. loadSettings uses this to decide
        // whether to fetch again.
        return null == settings || TextUtils.isEmpty(settings.getThird_app_token())
                || TextUtils.isEmpty(settings.getWap_token()) || null == settings.getAllowdomain();
    }

    public synchronized void logout() {
        // Blanks the login fields on the shared object in place, so the allowed domains stay, and
        // the next isSetupIncomplete sees empty tokens and forces a reload.
        if (null != settings) {
            settings.setThird_app_token("");
            settings.setIs_login(0);
            settings.setWap_token("");
            settings.setIs_admin("0");
            settings.setPhone_limit(null);
        }

        // Runs whether or not settings were loaded.
        SyncLock.sync();
        SystemCookieUtil.removeCookie();
    }

    /** Drops the cached start ads, as the settings' "clear cache" asks. */
    public void clearCachedData() {
        // Uses the same key that saveStartAds writes, and the same empty value its empty branches
        // store.
        PreferenceHelper.getInstance().putString("start_ad", "");
    }

    public synchronized PhoneLimitEntity getPhoneLimit() {
        // Only a missing settings object gives a fresh entity; a loaded one can return null, for
        // example after logout sets the phone limit to null.
        return null == settings ? new PhoneLimitEntity() : settings.getPhone_limit();
    }

    public synchronized int getTagLimit() {
        return null == settings ? 0 : settings.getTag_limit();
    }

    /**
     * 获取系统设置项中的允许访问的域名
     */
    public synchronized List<String> getAllowDomains() {
        // Gives an empty list when nothing is loaded, unlike getHijackHosts, which gives null.
        return null == settings ? new ArrayList<String>() : settings.getAllowdomain();
    }

    public ApiLoader<BaseSettingEntity> settingsLoader = new ApiLoader<>();

    /**
     * The returned value is read right after load is called; if the callback has not run by then,
     * it is still the previous value, possibly null.
     */
    public BaseSettingDataEntity loadSettings() {
        // load setting
        if (isSetupIncomplete()) {
            // Issues the request under the class lock, which is separate from the instance lock
            // that the synchronized getters use.
            synchronized (SiteSettings.class) {
                settingsLoader.load(new BaseResultCallback<BaseSettingEntity>() {
                    @Override
                    public void onSuccess(BaseSettingEntity o) {
                        super.onSuccess(o);

                        // Only ret 0 with non-null data counts as success; any other ret, null
                        // data or a null response marks the ads as not loaded and keeps the old
                        // settings.
                        if (null != o && 0 == o.getRet()) {
                            if (o.getData() != null) {
                                // Replaces whatever settings were held before, for all callers.
                                settings = o.getData();
                                adHelper.setLoaded(true);
                                // The start ad list is cached if any item qualifies; otherwise the
                                // cache is cleared.
                                SiteSettings.this.saveStartAds(o.getData().getStart_ad());
                            } else {
                                adHelper.setLoaded(false);
                            }
                        } else {
                            adHelper.setLoaded(false);
                        }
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
                    public void onError(HttpRequest request, Exception e, int id) {
                        super.onError(request, e, id);
                        // A failed request leaves the settings as they were and marks the ads as
                        // not loaded.
                        adHelper.setLoaded(false);
                    }
                });
            }
        } else {
            // With complete settings no request is made, and the ads count as loaded.
            adHelper.setLoaded(true);
        }
        return settings;
    }

    public void addListener(@NonNull BaseSettingListener l) {
        adHelper.addListener(l);
        // Each new listener triggers loadSettings, which fetches only if setup is incomplete.
        loadSettings();
    }

    public void removeListener(@NonNull BaseSettingListener l) {
        adHelper.removeListener(l);
    }

    public synchronized int getStartAdShowAgain() {
        return null == settings ? 0 : settings.getStart_ad_show_again();
    }

    /**
     * 间隔时间
     */
    public synchronized int getStartAdShowAgainTime() {
        return null == settings ? 0 : settings.getStart_ad_show_again_time();
    }

    /**
     * Scans the start ads to decide whether any is usable; if at least one is, the whole list is
     * stored as JSON under "start_ad", otherwise that key is set to an empty string.
     */
    public final void saveStartAds(List<ModuleItemEntity> start_ad) {
        if (null != start_ad && start_ad.size() > 0) {
            boolean run = false;

            boolean gdt = false;
            for (ModuleItemEntity item : start_ad) {
                // Type 500 items decode as QfAdEntity and 501 items as GdtAdEntity; any other type
                // leaves both flags unchanged.
                switch (item.getType()) {
                    case 500: {
                        QfAdEntity qf = JsonUtil.fromJson(item.getData(), QfAdEntity.class);
                        // A failed decode, or a time outside the start and expire range as judged
                        // by DateRangeUtil, skips the item.
                        if (null != qf && DateRangeUtil.isWithin(qf.getStart_at(), qf.getExpire_at())) {
                            // Only the first attachment is checked; it must exist and have a
                            // non-empty url.
                            if (null != qf.getAttach() && qf.getAttach().size() > 0
                                    && null != qf.getAttach().get(0)
                                    && !TextUtils.isEmpty(qf.getAttach().get(0).getUrl())) {
                                run = true;
                                int t = qf.getAttach().get(0).getType();
                                // Attachment types 0 and 1 both open the url on the top activity;
                                // any other type opens nothing but still counts the ad as usable,
                                // since run is already set.
                                switch (t) {
                                    case 0:
                                        ContextUtil.openUrl(ActivityTracker.getTopActivity(), "" + qf.getAttach().get(0).getUrl());
                                        break;
                                    case 1:
                                        ContextUtil.openUrl(ActivityTracker.getTopActivity(), qf.getAttach().get(0).getUrl() + "");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    }
                    case 501: {
                        GdtAdEntity gdtAd = JsonUtil.fromJson(item.getData(), GdtAdEntity.class);
                        // The item counts only when both Android ids are non-empty.
                        if (null != gdtAd && !TextUtils.isEmpty(gdtAd.getAndroid_ad_id())
                                && !TextUtils.isEmpty(gdtAd.getAndroid_media_id())) {
                            gdt = true;
                        }
                        break;
                    }
                    default:
                        break;
                }

            }

            if (run || gdt) {
                // The full original list is stored, so one valid 501 item alongside an expired 500
                // item stores both.
                String json = JSON.toJSONString(start_ad);
                PreferenceHelper.getInstance().putString("start_ad", json);
            } else {
                PreferenceHelper.getInstance().putString("start_ad", "");
            }
        } else {
            // A null or empty list clears the cached value.
            PreferenceHelper.getInstance().putString("start_ad", "");
        }
    }
}
