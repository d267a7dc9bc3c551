/*
 * Drives the red packet list screen under Robolectric against the test server reached through
 * server, reading rows through the row and text helpers. The first test waits for two envelopes to
 * bind, opens the first through its dialog's positive button, and checks the toast, the row text
 * and the wallet balance. It then taps the same envelope again. The second test builds its state
 * with direct service calls: a pay password, a 3.00 packet split two ways, its payment, and one
 * receipt by another user. It then reaches the list from the details screen and switches between
 * the received and sent views while changing sessions. The two controller fields hold whichever
 * screens a test built, so the After method can tear them down.
 */
package com.galdetor.forum.activity.My;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.redpacket.RedPacketDetailsActivity;
import com.galdetor.forum.entity.wallet.PayResultEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import app.config.BaseResultCallback;
import app.forum.core.api.WalletApi;
import app.forum.core.service.WalletService;
import common.net.RetrofitClient;

import lib.common.account.session.UserSession;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The site's red envelopes: listed with their data, one opened and taken into the wallet; a taken
 * one can't be opened again. The red packet details' "红包记录" lists the packets the user took and
 * sent.
 */
public class RedPacketListActivityTest extends ScreenTest {

    /**
     * Set by both tests, but null if a test fails before building the list, which is why teardown
     * checks it.
     */
    private ActivityController<RedPacketListActivity> controller;
    /**
     * Only the records test builds the details screen; the other test leaves this null.
     */
    private ActivityController<RedPacketDetailsActivity> details;

    /**
     * Runs each screen a test built down to destroy, so its activities don't stay resumed into the
     * next test.
     */
    @After
    public void closeTheScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (details != null) {
            details.pause().stop().destroy();
        }
    }

    @Test
    public void anEnvelopeIsListedOpenedAndTakenOnce() throws Exception {
        int uid = TestDevice.logIn("envelope_taker", "secret").getUser_id();
        // setup() takes the activity through create and resume, so the list starts loading before
        // it is read.
        controller = Robolectric.buildActivity(RedPacketListActivity.class, new Intent().putExtra("isGoToMain", true)).setup();
        RedPacketListActivity list = controller.get();
        // Row 1 being bound means both envelopes have arrived, so the two asserts below read real
        // rows rather than null.
        waitUntil(() -> row(list, 1) != null);
        assertEquals("新人红包 ¥1.00 未拆开", text(row(list, 0)));
        assertEquals("签到红包 ¥0.50 未拆开", text(row(list, 1)));

        row(list, 0).performClick();
        // The dialog appears asynchronously, so this polls until the latest dialog is an AndroidX
        // AlertDialog that is showing, and only then casts it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog opened = (AlertDialog) ShadowDialog.getLatestDialog();
        opened.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "新人红包 ¥1.00 已领取".equals(text(row(list, 0))));
        assertEquals("已领取1.00元，已存入钱包", ShadowToast.getTextOfLatestToast());
        // The toast alone doesn't prove the credit; the balance shows the server added 1.00 to
        // this user's wallet.
        assertEquals(new BigDecimal("1.00"), server.wallet.balance(uid));

        // Taken already: the server refuses to open it again and says so.
        row(list, 0).performClick();
        // This waits on the toast, since the row already reads taken; the unchanged 1.00 balance
        // then proves the second tap paid nothing.
        waitUntil(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("1.00"), server.wallet.balance(uid));
        idle(1);
    }

    @Test
    public void theRecordsListTheTakenAndTheSentPackets() throws Exception {
        int sender = TestDevice.logIn("record_sender", "secret").getUser_id();
        // Funds for the 3.00 packet paid below, leaving the 97.00 asserted at the end.
        server.wallet.setBalance(sender, new BigDecimal("100.00"));
        Map<String, Object> params = new HashMap<>();
        params.put("new_pwd", "112233");
        // A pay password is set first because payOrder below passes the same 112233.
        RetrofitClient.create(WalletService.class).changePayPassword(params).execute();
        params.clear();
        params.put("type", 1);
        params.put("num", 2);
        // With num 2 and sum 3.00, one receipt gives the taker the 1.50 asserted later, and the
        // sender's row reads 已领取1/2个.
        params.put("sum", "3.00");
        params.put("msg", "恭喜发财");
        // Sending only creates an order; its id serves as the packet id for paying, receiving and
        // the details screen.
        int packet = RetrofitClient.create(WalletService.class).sendRedPacket(params).execute().body().getData().getOrder_id();
        // The empty callback ignores the result; completion is observed through the server's order
        // status instead.
        new WalletApi<PayResultEntity>().payOrder(packet, 0, 2, "112233", "", new BaseResultCallback<PayResultEntity>() {
        });
        // Waits for the server's order status to reach 1 before another user tries to receive the
        // packet.
        waitUntil(() -> server.wallet.orderStatus(packet) == 1);
        // Logging out first makes record_taker the session user for the receive call.
        UserSession.getInstance().logout();
        TestDevice.logIn("record_taker", "secret");
        params.clear();
        params.put("package_id", packet);
        RetrofitClient.create(WalletService.class).receiveRedPacket(params).execute();

        // pid tells the details screen which packet to show; its right title button is what opens
        // the records list.
        details = Robolectric.buildActivity(RedPacketDetailsActivity.class, new Intent().putExtra("pid", packet)).setup();
        details.get().findViewById(R.id.tv_right_title).performClick();
        // The list is built from the exact Intent the details screen fired, so it starts in the
        // mode that button asked for.
        controller = Robolectric.buildActivity(RedPacketListActivity.class, waitForStartedActivity(details.get(), RedPacketListActivity.class)).setup();
        RedPacketListActivity list = controller.get();
        waitUntil(() -> row(list, 1) != null);
        // Row 0 is a summary header, not a packet; packet rows start at position 1.
        assertEquals("共收到1个红包，共1.50元（点此看发出的）", text(row(list, 0)));
        assertTrue(text(row(list, 1)).startsWith("record_sender的红包 ¥1.50 已存入钱包\n"));

        // The first row switches to the sent ones: the taker sent none.
        row(list, 0).performClick();
        waitUntil(() -> "共发出0个红包，共0元（点此看收到的）".equals(text(row(list, 0))));
        // The first tap returns to the received view, and the packet row's tap starts the details
        // screen with pid as a query parameter of its data URI.
        row(list, 0).performClick();
        waitUntil(() -> row(list, 1) != null);
        row(list, 1).performClick();
        assertEquals(String.valueOf(packet), waitForStartedActivity(list, RedPacketDetailsActivity.class).getData().getQueryParameter("pid"));

        // The sender's records list the packet as sent, with how many were taken.
        UserSession.getInstance().logout();
        // The same list screen is reused under the sender's session, and the toggle tap makes it
        // load again for that user.
        TestDevice.logIn("record_sender", "secret");
        row(list, 0).performClick();
        waitUntil(() -> "共发出1个红包，共3.00元（点此看收到的）".equals(text(row(list, 0))));
        assertTrue(text(row(list, 1)).startsWith("恭喜发财 ¥3.00 已领取1/2个\n"));
        // 100.00 less the 3.00 packet; the taker's 1.50 share doesn't come back to the sender.
        assertEquals(new BigDecimal("97.00"), server.wallet.balance(sender));

        // Logged out, the server refuses the records and the screen says it couldn't load them.
        UserSession.getInstance().logout();
        // With no session the toggle's request is refused, and the error text appears somewhere in
        // the window rather than in a row.
        row(list, 0).performClick();
        waitUntil(() -> TestDevice.texts(list.getWindow().getDecorView()).contains("无法请求到数据，休息一会再试试(2)"));
        idle(1);
    }

    /**
     * Null while the position isn't bound, so callers poll with waitUntil instead of failing at
     * once.
     */
    private static View row(RedPacketListActivity list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Passes null through, so waitUntil predicates can compare strings before any row exists.
     */
    private static String text(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
