/*
 * One-method callback; its boolean is false when the settings load did not succeed.
 */
package app.forum.base.setting.listener;

/**
 * Told whether the site settings loaded; screens register through SiteSettings.addListener.
 */
public interface BaseSettingListener {

    void onBaseSettingSucceed(boolean isSucceed);
}
