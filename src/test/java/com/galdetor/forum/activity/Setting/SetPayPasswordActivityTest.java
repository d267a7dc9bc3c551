/*
 * Checks the pay-password screen's steps by setting whole passwords into its input and reading its
 * title and toasts. The first test sets a password, which needs two matching entries. It then
 * reopens the screen, which now asks for the old password first; a wrong old one is refused and
 * the screen stays open. The second test sets a password, then takes the forgot path: a code is
 * requested, a wrong code is refused, and the code the server sent leads to the new-password step.
 * Screens come from the local open, which adds each controller to the inherited opened list.
 */
package com.galdetor.forum.activity.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.wedgit.PayPwdEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The pay password: set (twice, a mismatch refused), changed with the old one (a wrong old one
 * refused) and reset by the code sent to the user.
 */
public class SetPayPasswordActivityTest extends ScreenTest {

    @Test
    public void thePasswordIsSetThenChangedAndAMismatchOrAWrongOldOneIsRefused() throws Exception {
        TestDevice.logIn("password_owner", "secret");
        SetPayPasswordActivity set = open();
        idle(3);
        type(set, "111111");
        type(set, "222222");
        // A mismatched second entry gives the mismatch toast and puts the title back to the
        // new-password prompt, so the next two entries start over.
        assertEquals(set.getString(R.string.wallet_pay_password_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals(set.getString(R.string.wallet_pay_password_new), title(set));
        type(set, "111111");
        type(set, "111111");
        waitUntil(set::isFinishing);
        assertEquals(set.getString(R.string.wallet_pay_password_done), ShadowToast.getTextOfLatestToast());

        SetPayPasswordActivity change = open();
        // The title switches to the old-password prompt only once the screen knows a password
        // exists, so the test waits for it instead of asserting at once.
        waitUntil(() -> change.getString(R.string.wallet_pay_password_old).equals(title(change)));
        type(change, "999999");
        type(change, "333333");
        type(change, "333333");
        // The refusal is awaited only after the whole old-new-new sequence, and the screen must
        // still be open afterwards so the retry can start again from the old password.
        waitUntil(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        type(change, "111111");
        type(change, "333333");
        type(change, "333333");
        waitUntil(change::isFinishing);
        // The result code the screen sets when a change completes.
        assertEquals(108, org.robolectric.Shadows.shadowOf(change).getResultCode());
    }

    @Test
    public void aForgottenPasswordIsResetByTheCodeSentToTheUser() throws Exception {
        int uid = TestDevice.logIn("password_forgetter", "secret").getUser_id();
        SetPayPasswordActivity set = open();
        idle(3);
        type(set, "111111");
        type(set, "111111");
        waitUntil(set::isFinishing);

        SetPayPasswordActivity reset = open();
        waitUntil(() -> reset.findViewById(R.id.tv_forget).getVisibility() == View.VISIBLE);
        reset.findViewById(R.id.tv_forget).performClick();
        reset.findViewById(R.id.btn_send_code).performClick();
        waitUntil(() -> server.wallet.sentCode(uid) != null);
        ((EditText) reset.findViewById(R.id.et_code)).setText("000000".equals(server.wallet.sentCode(uid)) ? "000001" : "000000");
        reset.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.et_code)).setText(server.wallet.sentCode(uid));
        reset.findViewById(R.id.btn_verify).performClick();
        // Both the title and the input's visibility are awaited, since the new-password input
        // shows again only after the code is accepted.
        waitUntil(() -> reset.getString(R.string.wallet_pay_password_new).equals(title(reset))
                && reset.findViewById(R.id.et_pay_password).getVisibility() == View.VISIBLE);
        type(reset, "444444");
        type(reset, "444444");
        waitUntil(reset::isFinishing);
        assertEquals(reset.getString(R.string.wallet_pay_password_done), ShadowToast.getTextOfLatestToast());
    }

    private static String title(SetPayPasswordActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Sets the full password in one go, then idles so the screen's reaction to it (toast, title
     * change or server call) runs before the next entry.
     */
    private static void type(SetPayPasswordActivity screen, String password) {
        ((PayPwdEditText) screen.findViewById(R.id.et_pay_password)).setText(password);
        idle(2);
    }

    /**
     * Builds the screen through Robolectric directly and records its controller in the base
     * class's opened list.
     */
    private SetPayPasswordActivity open() {
        ActivityController<SetPayPasswordActivity> controller = Robolectric.buildActivity(SetPayPasswordActivity.class, new Intent()).setup();
        opened.add(controller);
        return controller.get();
    }
}
