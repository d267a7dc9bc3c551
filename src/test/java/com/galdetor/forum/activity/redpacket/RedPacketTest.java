package com.galdetor.forum.activity.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Chat.ChatActivity;
import com.galdetor.forum.activity.My.wallet.PayActivity;
import com.galdetor.forum.activity.Setting.SetPayPasswordActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.samluys.tablib.QFBottomTabLayout;
import com.galdetor.forum.wedgit.PayPwdEditText;
import com.galdetor.forum.wedgit.dialog.ChatRedPacketDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;

import app.js.upload.SiteSettings;
import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A red packet sent in a chat: made on the server with its order and paid at the cashier from the
 * sender's balance; the other user opens it in the chat (ChatRedPacketDialog), gets it into the
 * wallet and is listed in its details (RedPacketDetailsActivity), which the note of it taken links.
 */
public class RedPacketTest extends ScreenTest {

    @Test
    public void aPacketSentInAChatReachesTheCashierAndOncePaidIsTakenByTheOtherUserAndListed() throws Exception {
        int taker = TestDevice.logIn("packet_taker", "secret").getUser_id();
        UserSession.getInstance().logout();
        int sender = TestDevice.logIn("packet_sender", "secret").getUser_id();
        ChatActivity chat = sendPaidPacket(sender, taker, "packet_taker", "2.00", "新年快乐");

        UserSession.getInstance().logout();
        TestDevice.logIn("packet_taker", "secret");
        ChatActivity received = chatAs(taker, sender, "packet_sender");
        assertTrue(TestDevice.texts(received.messageList).contains("[红包] 新年快乐"));
        // The packet is the chat's last message (the chat stand-in keeps earlier tests' users' messages too).
        TestDevice.row(received.messageList, received.adapter.getItemCount() - 1).findViewById(R.id.tv_message).performClick();
        idle(2);
        ChatRedPacketDialog dialog = (ChatRedPacketDialog) received.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog");
        // The coin sound that plays when a packet is taken (Robolectric's player needs to know it).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + chat.getPackageName() + "/" + R.raw.gold),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        dialog.goldRotationView.performClick();
        waitUntil(() -> "2.00元".equals(dialog.tvMoney.getText().toString()));
        assertEquals("packet_sender", dialog.tvName.getText().toString());
        assertEquals(new BigDecimal("2.00"), server.wallet.balance(taker));

        // The note of the packet taken goes to its sender, whose 红包 link opens the packet's details.
        TextView note = TestDevice.row(received.messageList, received.adapter.getItemCount() - 1).findViewById(R.id.tv_message);
        assertEquals("packet_sender 红包", note.getText().toString());
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        RedPacketDetailsActivity details = open(RedPacketDetailsActivity.class, waitForStartedActivity(received, RedPacketDetailsActivity.class));
        waitUntil(() -> details.recyclerView.getAdapter().getItemCount() > 2);
        assertTrue(texts(details).contains("packet_taker"));
        assertTrue(texts(details).contains("新年快乐"));

        // Tapped again, the packet taken shows what was taken.
        dialog.dismiss();
        idle(1);
        TestDevice.row(received.messageList, received.adapter.getItemCount() - 2).findViewById(R.id.tv_message).performClick();
        idle(2);
        ChatRedPacketDialog again = (ChatRedPacketDialog) received.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog");
        assertTrue(again.tvFailureReason.isShown());
        assertEquals("2.00元", again.tvFailureReason.getText().toString());

        // The sender's message tab shows the note under the name of the user who took the packet.
        UserSession.getInstance().logout();
        TestDevice.logIn("packet_sender", "secret");
        connect(sender);
        MainTabActivity main = open(MainTabActivity.class, null);
        ((QFBottomTabLayout) main.findViewById(R.id.bottomTabLayout)).getChildAt(3).performClick();
        waitUntil(() -> String.join("\n", TestDevice.texts(main.findViewById(R.id.fragment_Chat))).contains("packet_taker\npacket_sender"));
        idle(1);
    }

    @Test
    public void aPacketClosedBeforeTheServerAnswersIsStillMarkedOpenedInTheChat() throws Exception {
        ChatRedPacketDialog dialog = receivedPacket("early_taker", "early_sender", "早点拆");
        int taker = UserSession.getInstance().getUid();
        String messageId = dialog.packetEntity.getEmMessageId();
        dialog.goldRotationView.performClick();
        dialog.dismiss();
        waitUntil(() -> new BigDecimal("1.00").equals(server.wallet.balance(taker)));
        waitUntil(() -> "true".equals(EMClient.getInstance().chatManager().getMessage(messageId).getStringAttribute("red_packet_opened", "")));
        idle(1);
    }

    @Test
    public void aPacketThatTheServerRefusesToOpenStopsTurning() throws Exception {
        ChatRedPacketDialog dialog = receivedPacket("expired_taker", "expired_sender", "过期了");
        int taker = UserSession.getInstance().getUid();
        // The login runs out while the packet is shown: the server refuses to open it.
        UserSession.getInstance().updateToken("expired");
        dialog.goldRotationView.performClick();
        assertNotNull(dialog.goldRotationView.getAnimation());
        waitUntil(() -> dialog.goldRotationView.getAnimation() == null);
        assertEquals(0, server.wallet.balance(taker).signum());
        idle(1);
    }

    @Test
    public void aGroupsPacketIsMadeWithTheNumberAndKindOfPackets() throws Exception {
        int owner = TestDevice.logIn("group_packet_owner", "secret").getUser_id();
        String eid = String.valueOf(stubserver.GroupArea.EID_BASE + server.groupArea.addGroup(owner, "红包群", java.util.List.of()));
        SiteSettings.getInstance().loadSettings();
        waitUntil(() -> SiteSettings.getInstance().getRedPacketSwitch() == 1);
        ChatActivity chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("uid", eid).putExtra("nickname", "红包群"));
        chat.redPacketButton.performClick();
        SendRedPacketActivity send = open(SendRedPacketActivity.class, waitForStartedActivity(chat, SendRedPacketActivity.class));
        waitUntil(() -> send.findViewById(R.id.et_num) != null && send.findViewById(R.id.et_num).isShown());
        ((EditText) send.findViewById(R.id.et_num)).setText("2");
        ((android.widget.CheckBox) send.findViewById(R.id.cb_lucky)).setChecked(false);
        ((EditText) send.findViewById(R.id.et_money)).setText("3.00");
        send.findViewById(R.id.btn_send).performClick();
        int packet = waitForStartedActivity(send, PayActivity.class).getIntExtra("pay_info", 0);

        RedPacketDetailsActivity details = open(RedPacketDetailsActivity.class, new Intent().putExtra("pid", packet));
        waitUntil(() -> texts(details).contains("已领取0/2个，共0.00/3.00元"));
        idle(1);
    }

    /** A packet of money with the wish, sent by the sender in its chat with the taker, and paid from its balance of 100.00. */
    private ChatActivity sendPaidPacket(int sender, int taker, String takerName, String money, String wish) throws Exception {
        server.wallet.setBalance(sender, new BigDecimal("100.00"));
        // The site allows red packets: the chat offers one.
        SiteSettings.getInstance().loadSettings();
        waitUntil(() -> SiteSettings.getInstance().getRedPacketSwitch() == 1);
        ChatActivity chat = chatAs(sender, taker, takerName);
        assertTrue(chat.redPacketButton.isShown());
        chat.redPacketButton.performClick();
        SendRedPacketActivity send = open(SendRedPacketActivity.class, waitForStartedActivity(chat, SendRedPacketActivity.class));
        waitUntil(() -> send.findViewById(R.id.et_money) != null);
        ((EditText) send.findViewById(R.id.et_money)).setText(money);
        ((EditText) send.findViewById(R.id.et_wishs)).setText(wish);
        send.findViewById(R.id.btn_send).performClick();
        Intent cashier = waitForStartedActivity(send, PayActivity.class);
        JSONObject order = server.wallet.orders(sender).get(0);
        assertEquals("packet", order.getString("kind"));
        assertEquals(order.getIntValue("id"), cashier.getIntExtra("pay_info", 0));

        // A packet that isn't paid can't be taken.
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, new Intent());
        ((PayPwdEditText) set.findViewById(R.id.et_pay_password)).setText("112233");
        ((PayPwdEditText) set.findViewById(R.id.et_pay_password)).setText("112233");
        waitUntil(set::isFinishing);
        PayActivity pay = open(PayActivity.class, cashier);
        waitUntil(() -> pay.findViewById(R.id.rl_balance) != null && pay.findViewById(R.id.rl_balance).isShown());
        click(pay.findViewById(R.id.rl_balance));
        click(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password) != null);
        ((PayPwdEditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("112233");
        waitUntil(pay::isFinishing);
        waitUntil(send::isFinishing);
        assertEquals(new BigDecimal("100.00").subtract(new BigDecimal(money)), server.wallet.balance(sender));
        waitUntil(() -> TestDevice.texts(chat.messageList).contains("[红包] " + wish));
        return chat;
    }

    /** A packet of 1.00 that the sender sent the taker and paid, tapped in the taker's chat: its dialog, logged in as the taker. */
    private ChatRedPacketDialog receivedPacket(String takerName, String senderName, String wish) throws Exception {
        int taker = TestDevice.logIn(takerName, "secret").getUser_id();
        UserSession.getInstance().logout();
        int sender = TestDevice.logIn(senderName, "secret").getUser_id();
        sendPaidPacket(sender, taker, takerName, "1.00", wish);

        UserSession.getInstance().logout();
        TestDevice.logIn(takerName, "secret");
        ChatActivity received = chatAs(taker, sender, senderName);
        TestDevice.row(received.messageList, received.adapter.getItemCount() - 1).findViewById(R.id.tv_message).performClick();
        idle(2);
        return (ChatRedPacketDialog) received.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog");
    }

    /** The chat of the user (connected to the chat server as that user) with the other, as a home page opens it. */
    private ChatActivity chatAs(int me, int other, String otherName) {
        connect(me);
        return open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", String.valueOf(other)).putExtra("nickname", otherName));
    }

    private static void connect(int me) {
        EMClient.getInstance().login(String.valueOf(me), "secret", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void click(android.view.View view) {
        view.performClick();
        // AppUtils.isFastClick drops a second click within half a second (of the machine's time).
        idle(11);
    }

    private static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        collect(screen.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(android.view.View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
