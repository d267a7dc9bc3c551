/*
 * Walks the settings hub into the chat message settings and the notification settings. The alert
 * toggle is checked through the server in two opened screens, the second showing that the stored
 * state is displayed. The push switches are checked against the Umeng push agent and the chat
 * client's push config.
 */
package com.galdetor.forum.activity.Setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.SettingActivity;
import com.hyphenate.chat.EMClient;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.js.upload.UmengPush;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/** Message settings: a message alert is turned off on the server and shown off again; the push switches reach the push and chat SDKs. */
public class MessageSettingsTest extends ScreenTest {

    @Test
    public void aMessageAlertIsStoredAndThePushSwitchesReachTheSdks() throws Exception {
        int uid = TestDevice.logIn("alert_reader", "secret").getUser_id();
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.setting_message).performClick();
        Intent intent = waitForStartedActivity(settings, SettingEMChatActivity.class);
        SettingEMChatActivity chat = open(SettingEMChatActivity.class, intent);
        RecyclerView list = chat.findViewById(R.id.recyclerView_emchat);
        // All four rows must be bound before the second, titled 点赞, is toggled.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("点赞", ((TextView) list.getChildAt(1).findViewById(R.id.setting_title)).getText().toString());
        list.getChildAt(1).findViewById(R.id.setting_togglebutton).performClick();
        // The server records that this user ignores alert 2 once the switch is turned off.
        waitUntil(() -> server.accountSecurity.ignoresAlert(uid, 2));

        SettingEMChatActivity again = open(SettingEMChatActivity.class, intent);
        RecyclerView list2 = again.findViewById(R.id.recyclerView_emchat);
        waitUntil(() -> list2.getChildCount() == 4);
        // A new screen from the same intent: turning the switch back on clears the record, which
        // only works if this screen showed the alert as off, since a click from on would leave it
        // ignored.
        list2.getChildAt(1).findViewById(R.id.setting_togglebutton).performClick();
        waitUntil(() -> !server.accountSecurity.ignoresAlert(uid, 2));

        settings.findViewById(R.id.setting_notification).performClick();
        SettingNotificationActivity notification = open(SettingNotificationActivity.class, waitForStartedActivity(settings, SettingNotificationActivity.class));
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        boolean wasOn = UmengPush.isPushEnabled();
        // The Umeng agent flips to the opposite of its old state while the chat client's
        // no-disturb takes the old value, so turning push off turns no-disturb on.
        notification.findViewById(R.id.setting_umeng_push_sock_togglebutton).performClick();
        assertEquals(!wasOn, push.isEnabled());
        assertEquals(wasOn, EMClient.getInstance().pushManager().getPushConfigs().isNoDisturbOn());
        boolean sounded = UmengPush.isSoundEnabled();
        notification.findViewById(R.id.setting_umeng_sound_togglebutton).performClick();
        // The sound toggle flips the agent's notification sound setting between the SDK disable
        // and enable values.
        assertEquals(sounded ? MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE : MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE, push.getNotificationPlaySound());
        idle(1);
    }

    @Override
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = super.open(screen, intent);
        // Every screen opened here gets three idle steps before the test reads its rows.
        idle(3);
        return activity;
    }
}
