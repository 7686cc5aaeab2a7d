/*
 * Tests binding a bank card for a brand-new user. With the bank name and holder filled in, a card
 * number the server refuses leaves the user on the screen with a toast. An accepted number
 * finishes the screen, opens WithdrawActivity and stores the card on the server.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindBankCardActivityTest {

    /**
     * Fills the card number, clicks ensure, then clicks confirm in the dialog that opens. It
     * relies on ensure having just opened that dialog, since getLatestDialog returns whichever
     * dialog was shown last.
     */
    private void submit(BindBankCardActivity activity, String cardNo) {
        ((EditText) activity.findViewById(R.id.bank_card_no_et)).setText(cardNo);
        activity.findViewById(R.id.ensure_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void bindCardThenWithdraw() throws Exception {
        // an earlier test's refused answers log the app out (and open the login) as they land
        TestServer.waitFor(() -> false);
        // Clearing the queued activities keeps the login screen those answers started from being
        // read as a screen this test opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // a new user, who has no card yet
        AccountTests.newUser("13911110009");
        BindBankCardActivity activity = Robolectric.buildActivity(BindBankCardActivity.class, new Intent()).setup().get();
        TextView ensure = (TextView) activity.findViewById(R.id.ensure_tv);
        ((EditText) activity.findViewById(R.id.bank_name_et)).setText("招商银行北京分行");
        // With only the bank name filled, ensure stays disabled.
        assertFalse(ensure.isEnabled());
        ((EditText) activity.findViewById(R.id.username_et)).setText("王芳");

        // a refused number keeps the user here
        submit(activity, "123");
        assertTrue(TestServer.waitFor(() -> "请输入正确的银行卡号".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        submit(activity, "6214830112345678");
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals(WithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The card appears as the first entry of the server's card list.
        assertEquals("6214830112345678", TestServer.ask("api/account/bankcard", null)
                .getJSONArray("list").getJSONObject(0).getString("bankCardNo"));
    }
}
