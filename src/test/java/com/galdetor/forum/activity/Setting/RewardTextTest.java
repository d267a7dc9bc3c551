/*
 * Drives the settings screen's reward row from start to finish. After login, the main screen must
 * load site settings with rewards open before the row appears. The reward screen then saves a
 * text, and the fake server records it against the uid. The second half clears the app's cached
 * reward text and the site session, then reopens the main screen so the text is fetched again.
 * Last, it checks that the reward screen shows that text. The overridden open idles after every
 * screen so each one's network work settles before the next step.
 */
package com.galdetor.forum.activity.Setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.SettingActivity;

import org.junit.Test;

import app.js.upload.SiteSettings;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/** The reward text: the row shows when the site has rewards, the text is saved and loaded back with the settings. */
public class RewardTextTest extends ScreenTest {

    @Test
    public void theRewardTextIsSavedAndLoadedWithTheSettings() throws Exception {
        int uid = TestDevice.logIn("reward_writer", "secret").getUser_id();
        open(MainTabActivity.class, new Intent());
        // The reward row's visibility depends on this flag, so the settings screen is opened only
        // after the main screen's settings fetch has arrived.
        waitUntil(() -> SiteSettings.getInstance().getOpenReward() == 1);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_reward).getVisibility());
        settings.findViewById(R.id.rl_setting_reward).performClick();
        // The click only records a started intent; that same intent is reused below to open the
        // reward screen a second time.
        Intent intent = waitForStartedActivity(settings, SettingRewardActivity.class);
        SettingRewardActivity reward = open(SettingRewardActivity.class, intent);
        assertEquals("", ((EditText) reward.findViewById(R.id.reward_content)).getText().toString());
        ((EditText) reward.findViewById(R.id.reward_content)).setText("谢谢老板");
        reward.findViewById(R.id.btn_save).performClick();
        waitUntil(reward::isFinishing);
        assertEquals("谢谢老板", server.accountSecurity.rewardText(uid));

        // Clearing both the cached text and the site session makes the value awaited next come
        // back from the server, not from memory.
        MyApplication.setRewardTxt(null);
        SiteSettings.getInstance().logout();
        open(MainTabActivity.class, new Intent());
        waitUntil(() -> "谢谢老板".equals(MyApplication.getRewardTxt()));
        SettingRewardActivity again = open(SettingRewardActivity.class, intent);
        assertEquals("谢谢老板", ((EditText) again.findViewById(R.id.reward_content)).getText().toString());
        idle(1);
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        idle(3);
        return activity;
    }
}
