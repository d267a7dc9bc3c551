package com.galdetor.forum.activity.My;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.TestDevice;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import lib.common.account.session.UserSession;
import stubserver.ApiStubServer;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The site's red envelopes: listed with their data, one opened and taken into the wallet; a taken
 * one can't be opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketListActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestDevice.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestDevice.stopServer(server);
    }

    private ActivityController<RedPacketListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp(true);
    }

    @After
    public void closeTheScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserSession.getInstance().logout();
    }

    @Test
    public void anEnvelopeIsListedOpenedAndTakenOnce() throws Exception {
        int uid = TestDevice.logIn("envelope_taker", "secret").getUser_id();
        controller = Robolectric.buildActivity(RedPacketListActivity.class, new Intent().putExtra("isGoToMain", true)).setup();
        RedPacketListActivity list = controller.get();
        waitUntil(() -> row(list, 1) != null);
        assertEquals("新人红包 ¥1.00 未拆开", text(row(list, 0)));
        assertEquals("签到红包 ¥0.50 未拆开", text(row(list, 1)));

        row(list, 0).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog opened = (AlertDialog) ShadowDialog.getLatestDialog();
        opened.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "新人红包 ¥1.00 已领取".equals(text(row(list, 0))));
        assertEquals("已领取1.00元，已存入钱包", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("101.00"), server.wallet.balance(uid));

        // Taken already: the server refuses to open it again and says so.
        row(list, 0).performClick();
        waitUntil(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("101.00"), server.wallet.balance(uid));
        idle(1);
    }

    private static View row(RedPacketListActivity list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
