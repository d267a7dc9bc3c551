/*
 * Exercises the shipping address screen against the test server's address store, both reached from
 * the cashier and opened on its own. The first test creates an order and follows the cashier's
 * address row to the address screen. It adds two addresses through the three-step area picker,
 * makes the second the default, deletes the first, picks the one left and returns it to the
 * cashier, then edits it. Every tap goes through click, which idles after it, and rows and their
 * texts are read through helpers that return null so waits can poll them.
 */
package com.galdetor.forum.activity.My.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shipping addresses from the cashier: added with the area pickers, made default, edited, deleted
 * and picked for an order; an incomplete address is refused.
 */
public class MyShippingAddressActivityTest extends ScreenTest {

    @Test
    public void anAddressIsAddedMadeDefaultEditedAndPickedByTheCashier() throws Exception {
        int uid = TestDevice.logIn("address_owner", "secret").getUser_id();
        // The order's id becomes the cashier's pay_info extra, and row 0 of the cashier's list is
        // its address row.
        int order = server.wallet.order(uid, "样品商品", "12.50", true);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("pay_info", order));
        waitUntil(() -> row(pay.recyclerView, 0) != null);

        // No address yet: the cashier's address row opens the address screen, which is empty.
        click(row(pay.recyclerView, 0));
        // The captured Intent is reused later both to open the screen again and as the request
        // passed to receiveResult.
        Intent started = waitForStartedActivity(pay, MyShippingAddressActivity.class);
        MyShippingAddressActivity addresses = open(MyShippingAddressActivity.class, started);
        // loadingView.isEmpty means the list has loaded with no addresses.
        waitUntil(() -> addresses.loadingView.isEmpty());
        assertEquals(addresses.getString(R.string.address_title), ((TextView) addresses.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // The picker indices choose entries by position at each level; 1, 1, 1 gives the 江苏省苏州市吴中区
        // asserted below.
        add(addresses, "张三", "13800000001", 0, 0, 0, "文三路1号");
        // A saved address shows as the edit form hiding and the list growing by one.
        waitUntil(() -> addresses.findViewById(R.id.ll_edit).getVisibility() == View.GONE && count(addresses) == 1);
        add(addresses, "李四", "13800000002", 1, 1, 1, "中山路2号");
        waitUntil(() -> count(addresses) == 2 && row(recycler(addresses), 1) != null);
        assertEquals("李四  13800000002", text(row(recycler(addresses), 1), R.id.tv_name));
        assertEquals("江苏省苏州市吴中区中山路2号", text(row(recycler(addresses), 1), R.id.tv_address));
        // The first address added holds the default until another is made default.
        assertEquals(addresses.getString(R.string.address_is_default), text(row(recycler(addresses), 0), R.id.tv_default));

        // The second is made default, then the first is deleted.
        click(row(recycler(addresses), 1).findViewById(R.id.tv_default));
        waitUntil(() -> addresses.getString(R.string.address_is_default).equals(text(row(recycler(addresses), 1), R.id.tv_default)));
        // The server keeps addresses in the order they were added, so index 1 is the second one.
        assertEquals(1, server.wallet.addresses(uid).get(1).getIntValue("is_default"));
        click(row(recycler(addresses), 0).findViewById(R.id.tv_delete));
        // After the delete only the second address is left, now at position 0.
        waitUntil(() -> count(addresses) == 1 && "李四  13800000002".equals(text(row(recycler(addresses), 0), R.id.tv_name)));

        // Picked: the cashier shows it and pays the order to it.
        click(row(recycler(addresses), 0));
        // Picking finishes the screen with result code 107 and the address in the result Intent.
        assertTrue(addresses.isFinishing());
        assertEquals(107, shadowOf(addresses).getResultCode());
        // The two screens were built separately, so the result is handed to the cashier by hand
        // with the original request Intent.
        shadowOf(pay).receiveResult(started, 107, shadowOf(addresses).getResultIntent());
        // The cashier's line leaves out the district that the list row shows.
        waitUntil(() -> "收货地址:江苏省苏州市中山路2号".equals(text(row(pay.recyclerView, 0), R.id.tv_address)));

        // Edited on the address screen: the cashier shows the change.
        MyShippingAddressActivity again = open(MyShippingAddressActivity.class, started);
        waitUntil(() -> count(again) == 1 && row(recycler(again), 0) != null);
        click(row(recycler(again), 0).findViewById(R.id.tv_edit));
        ((EditText) again.findViewById(R.id.et_detail)).setText("中山路3号");
        click(again.findViewById(R.id.btn_save));
        // The cashier picks up the edit by itself, without another result being delivered.
        waitUntil(() -> "收货地址:江苏省苏州市中山路3号".equals(text(row(pay.recyclerView, 0), R.id.tv_address)));
        // Only one address remains, so index 0 is the edited one.
        assertEquals("中山路3号", server.wallet.addresses(uid).get(0).getString("detail"));
        idle(1);
    }

    @Test
    public void anIncompleteAddressIsRefused() throws Exception {
        int uid = TestDevice.logIn("address_none", "secret").getUser_id();
        MyShippingAddressActivity addresses = open(MyShippingAddressActivity.class, new Intent());
        waitUntil(() -> addresses.loadingView.isEmpty());
        // Only the name is filled in; mobile, area and detail stay empty.
        click(addresses.findViewById(R.id.btn_add));
        ((EditText) addresses.findViewById(R.id.et_name)).setText("王五");
        click(addresses.findViewById(R.id.btn_save));
        // The toast shows, and the server's store stays empty.
        assertEquals(addresses.getString(R.string.address_incomplete), ShadowToast.getTextOfLatestToast());
        assertTrue(server.wallet.addresses(uid).isEmpty());
        idle(1);
    }

    private static void add(MyShippingAddressActivity screen, String name, String mobile, int province, int city, int area, String detail) {
        click(screen.findViewById(R.id.btn_add));
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_detail)).setText(detail);
        click(screen.findViewById(R.id.tv_area));
        // Each pick opens the next level's picker, so each round waits for a showing dialog before
        // clicking its position.
        for (int pick : new int[]{province, city, area}) {
            waitUntil(() -> picker() != null);
            AlertDialog dialog = picker();
            // A null view is passed, so only the position and id reach the list's listener.
            dialog.getListView().performItemClick(null, pick, pick);
            idle(1);
        }
        click(screen.findViewById(R.id.btn_save));
    }

    /** The area picker that shows, if any. */
    private static AlertDialog picker() {
        // Returns the first showing AndroidX AlertDialog among those shown, or null between levels
        // while none is showing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static RecyclerView recycler(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static int count(Activity screen) {
        // Counts adapter items, including ones not yet bound to a view.
        return recycler(screen).getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void click(View view) {
        // idle(6) after every tap gives the work the tap started time to run before the next step
        // reads the screen.
        view.performClick();
        idle(6);
    }
}
