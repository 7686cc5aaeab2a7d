/*
 * Follows offline recharge from the recharge-type chooser into the amount screen and on to the
 * success screen. The test logs in as the seeded user first, then waits for the payment types and
 * the balance to load. An amount of 0 keeps submit disabled while 12.5 enables it, and submitting
 * opens the success screen with the bank to pay into and closes the amount screen.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.domain.me.OfflineRechargeResultBean;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputRechargeMoneyActivityTest {

    /**
     * Each test starts from a running server and the seeded user logged in.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
    }

    @Test
    public void offlineRechargeShowsTheBankToPayInto() throws Exception {
        ChooseRechargeTypeActivity types = Robolectric.buildActivity(ChooseRechargeTypeActivity.class,
                new Intent().putExtra("orderNo", "")).setup().get();
        // The chooser's payTypes list fills from the server, so the offline row is clicked only
        // after it is non-empty.
        assertTrue(TestServer.waitFor(() -> !types.payTypes.isEmpty()));
        types.findViewById(R.id.recharge_offline_ll).performClick();
        InputRechargeMoneyActivity money = Robolectric.buildActivity(InputRechargeMoneyActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        TextView balance = (TextView) money.findViewById(R.id.balance_tv);
        // The balance shows "--" until the server answers, so any other text means it has loaded.
        assertTrue(TestServer.waitFor(() -> !"--".equals(balance.getText().toString())));

        // the amount must be above 0
        EditText input = (EditText) money.findViewById(R.id.input_et);
        TextView submit = (TextView) money.findViewById(R.id.submit_tv);
        // "0" is not above zero, so submit stays disabled; "12.5" enables it.
        input.setText("0");
        assertFalse(submit.isEnabled());
        input.setText("12.5");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Peeking leaves the intent in the queue, so the following getNextStartedActivity still
        // returns it.
        assertTrue(TestServer.waitFor(() -> shadowOf(money).peekNextStartedActivity() != null));
        Intent done = shadowOf(money).getNextStartedActivity();
        assertEquals(OfflineRechargeSuccessActivity.class.getName(), done.getComponent().getClassName());
        OfflineRechargeSuccessActivity success = Robolectric.buildActivity(OfflineRechargeSuccessActivity.class, done).setup().get();
        // The success screen shows the bank account that the server returned for this recharge.
        assertEquals("交通银行北京分行", ((TextView) success.findViewById(R.id.bank_name_tv)).getText().toString());
        // The amount screen finishes once the success screen is started, so back does not return
        // to it.
        assertTrue(money.isFinishing());
    }
}
