/*
 * Checks the help screen's error-log upload against the fake server. A logged error must appear in
 * the text the server receives. Pointing the stored upload address at a path the server does not
 * serve must produce the failure toast. Help is reached through the settings screen's help row,
 * and open idles after each screen so its startup work finishes.
 */
package com.galdetor.forum.activity.Setting.help;

import android.app.Activity;
import android.content.Intent;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.common.log.Logger;
import common.storage.PreferenceHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertTrue;

/** Help: the app's error log is uploaded to the log server; an upload the log server refuses says so. */
public class HelpUploadLogTest extends ScreenTest {

    @Test
    public void theErrorLogReachesTheLogServer() {
        // This entry is what the uploaded log must contain, in the "E/tag: message" form asserted
        // below.
        Logger.error("HelpUploadLogTest", "something went wrong here");
        HelpActivity help = openHelp();
        help.findViewById(R.id.rl_upload_error).performClick();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.accountSecurity.uploadedLogs().get(0).contains("E/HelpUploadLogTest: something went wrong here"));
        idle(1);
    }

    @Test
    public void aRefusedUploadSaysItFailed() {
        // The address must already be stored, since replace is called on it directly; only its
        // logger/app segment changes, so the host stays the same.
        String url = PreferenceHelper.getInstance().getString("log_error_url", null);
        PreferenceHelper.getInstance().put("log_error_url", url.replace("logger/app", "logger/none"));
        HelpActivity help = openHelp();
        help.findViewById(R.id.rl_upload_error).performClick();
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        idle(1);
    }

    /**
     * Opens settings, taps its help row and opens help with the intent that tap started.
     */
    private HelpActivity openHelp() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_setting_help).performClick();
        return open(HelpActivity.class, waitForStartedActivity(settings, HelpActivity.class));
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        idle(3);
        return activity;
    }
}
