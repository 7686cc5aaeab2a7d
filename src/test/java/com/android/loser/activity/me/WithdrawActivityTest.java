/*
 * Checks a withdrawal end to end against the local test server: the balance and bank labels load
 * first, the submit button follows the amount typed, and submitting asks for the pay password
 * through a for-result activity. Handing back the hashed password leads on to the success screen.
 * The test then reads the server's balance and latest withdrawal record to confirm 29 cents left
 * the account. Balances from the server are in cents, while the amount field takes yuan.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;
import com.sydefen.framework.util.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Each test starts the server and logs in the same account before building the activity, so
     * the wallet's requests carry that session.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // the main tab's first requests have set the common params before the wallet opens
        com.android.loser.http.HttpClient.getInstance();
    }

    @Test
    public void withdrawAsksThePayPasswordAndTakesTheRoundedAmount() throws Exception {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, new Intent()).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.balance_tv);
        TextView bank = (TextView) activity.findViewById(R.id.withdraw_bank_tv);
        // The activity fills both labels from network answers, so the test waits until both have
        // text before it reads the server balance.
        assertTrue(TestServer.waitFor(() -> balance.getText().length() > 0 && bank.getText().length() > 0));
        // masterAccountMoney is in cents, and it is read before withdrawing so the final balance
        // can be checked as a difference.
        long before = TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney");

        // not more than the balance
        EditText amount = (EditText) activity.findViewById(R.id.withdraw_money_et);
        TextView submit = (TextView) activity.findViewById(R.id.submit_tv);
        // The cents are turned into whole yuan plus one, so the amount is above the balance: for
        // 5000 cents the field gets 51, which is over 50.00 and disables submit.
        amount.setText(String.valueOf(before / 100 + 1));
        assertFalse(submit.isEnabled());
        // 0.29 yuan is small enough for any balance the disabled check above allowed.
        amount.setText("0.29");
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The pay-password screen may be started after an asynchronous step, so the test waits for
        // the for-result intent to appear.
        assertTrue(TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(InputPayPwdActivity.class.getName(), ask.intent.getComponent().getClassName());
        // 101 is the request code the activity must use, so its onActivityResult can tell this
        // answer apart.
        assertEquals(101, ask.requestCode);
        // Robolectric also records a for-result start among the plain started activities, so that
        // entry is taken off here and the peek below sees only the success screen.
        shadow.getNextStartedActivity();

        // The result carries the upper-case MD5 hex of the password, the form the activity
        // forwards to the withdraw request.
        shadow.receiveResult(ask.intent, Activity.RESULT_OK,
                new Intent().putExtra("paypwd", Md5Util.md5("123456").toUpperCase()));
        assertTrue(TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null));
        Intent done = shadow.getNextStartedActivity();
        assertEquals(WithdrawSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The money extra is in cents (29.0), while the success screen below formats it as ￥0.29.
        assertEquals(29.0, done.getDoubleExtra("money", 0), 0);
        WithdrawSuccessActivity success = Robolectric.buildActivity(WithdrawSuccessActivity.class, done).setup().get();
        assertEquals("已提交申请，等待邮寄发票", ((TextView) success.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("￥0.29", ((TextView) success.findViewById(R.id.withdraw_money_tv)).getText().toString());
        // 0.29 yuan leaves as 29 cents
        assertEquals(before - 29, TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney"));
        // type 3 with start 0 and end 1 asks for just the newest withdrawal record, whose
        // realMoney should be the 29 cents just taken.
        JSONObject last = TestServer.ask("api/account/queryList", JSONObject.parseObject("{type:3,start:0,end:1}"))
                .getJSONArray("list").getJSONObject(0);
        assertEquals(29, last.getLongValue("realMoney"));
    }
}
