package com.galdetor.forum.activity.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.wallet.PayActivity;
import com.galdetor.forum.activity.Setting.SetPayPasswordActivity;
import com.galdetor.forum.entity.chat.ChatRedPacketEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.wedgit.PayPwdEditText;
import com.galdetor.forum.wedgit.dialog.ChatRedPacketDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;

import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A red packet for a chat: made on the server with its order and paid at the cashier from the
 * sender's balance; another user opens it (ChatRedPacketDialog), gets it into the wallet and is
 * listed in its details (RedPacketDetailsActivity).
 */
public class RedPacketTest extends ScreenTest {

    @Test
    public void aPacketReachesTheCashierWithItsOrderAndOncePaidIsTakenAndListed() throws Exception {
        int taker = TestDevice.logIn("packet_taker", "secret").getUser_id();
        UserSession.getInstance().logout();
        int sender = TestDevice.logIn("packet_sender", "secret").getUser_id();
        SendPacketEntity target = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT,
                taker, "packet_taker", "");
        SendRedPacketActivity send = open(SendRedPacketActivity.class, new Intent().putExtra("red_packet_entity", target));
        waitUntil(() -> send.findViewById(R.id.et_money) != null);
        ((EditText) send.findViewById(R.id.et_money)).setText("2.00");
        ((EditText) send.findViewById(R.id.et_wishs)).setText("新年快乐");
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
        ((PayPwdEditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("112233");
        waitUntil(pay::isFinishing);
        waitUntil(send::isFinishing);
        assertEquals(new BigDecimal("98.00"), server.wallet.balance(sender));

        UserSession.getInstance().logout();
        TestDevice.logIn("packet_taker", "secret");
        FragmentActivity chat = open(FragmentActivity.class, new Intent());
        ChatRedPacketDialog dialog = new ChatRedPacketDialog();
        dialog.showWithEntity(chat.getSupportFragmentManager(), new ChatRedPacketEntity(
                SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT, taker, order.getIntValue("id"), 0,
                "新年快乐", "", "packet_sender", "", sender));
        idle(2);
        // The coin sound that plays when a packet is taken (Robolectric's player needs to know it).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + chat.getPackageName() + "/" + R.raw.gold),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        dialog.goldRotationView.performClick();
        waitUntil(() -> "2.00元".equals(dialog.tvMoney.getText().toString()));
        assertEquals(new BigDecimal("102.00"), server.wallet.balance(taker));

        RedPacketDetailsActivity details = open(RedPacketDetailsActivity.class, new Intent().putExtra("pid", order.getIntValue("id")));
        waitUntil(() -> details.recyclerView.getAdapter().getItemCount() > 2);
        assertTrue(texts(details).contains("packet_taker"));
        assertTrue(texts(details).contains("新年快乐"));
        idle(1);
    }

    private static void click(android.view.View view) {
        view.performClick();
        // AppUtils.isFastClick drops a second click within half a second.
        idle(6);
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
