/*
 * Tests online recharge through the pay-method screen, reached the way the wallet reaches it: type
 * screen, online option, amount entry. The Alipay and UnionPay classes expose test hooks that set
 * the result a payment returns. setUp logs in and tearDown clears both hooks so one test's result
 * cannot leak into the next. The account balance is read before and after each payment to check
 * what the server credited.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseRechargePayTypeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Null resets each hook after every test.
        PayTask.setResultStatusForTests(null);
        UPPayAssistEx.setResultForTests(null, null);
    }

    /** The wallet's recharge button: type screen, online, amount, pay method screen. */
    private ChooseRechargePayTypeActivity openPayTypes(String amount) throws Exception {
        ChooseRechargeTypeActivity types = Robolectric.buildActivity(ChooseRechargeTypeActivity.class,
                new Intent().putExtra("orderNo", "")).setup().get();
        // The pay types load from the server before the online option is clicked, because later
        // screens receive them.
        assertTrue(TestServer.waitFor(() -> !types.payTypes.isEmpty()));
        types.findViewById(R.id.recharge_online_ll).performClick();
        Intent toMoney = shadowOf(types).getNextStartedActivity();
        InputRechargeMoneyActivity money = Robolectric.buildActivity(InputRechargeMoneyActivity.class, toMoney).setup().get();
        ((EditText) money.findViewById(R.id.input_et)).setText(amount);
        money.findViewById(R.id.submit_tv).performClick();
        Intent toPay = shadowOf(money).getNextStartedActivity();
        assertEquals(ChooseRechargePayTypeActivity.class.getName(), toPay.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseRechargePayTypeActivity.class, toPay).setup().get();
    }

    @Test
    public void unpaidAlipayShowsFailureAndPaidUnionPayRecharges() throws Exception {
        ChooseRechargePayTypeActivity pay = openPayTypes("0.29");
        // The loaded pay types travel on as the payTypeList extra; the seeded server offers three.
        assertEquals(3, ((java.util.List<?>) pay.getIntent().getSerializableExtra("payTypeList")).size());
        // the stand-in answers as when the user backs out
        pay.findViewById(R.id.ali_pay_ll).performClick();
        assertTrue(TestServer.waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed payment no success screen is started.
        assertTrue(shadowOf(pay).getNextStartedActivity() == null);
        // no WeChat on this device
        pay.findViewById(R.id.wx_pay_ll).performClick();
        assertTrue(TestServer.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));

        long before = TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney");
        // UnionPay is set to report success, so this payment completes and the server credits it.
        UPPayAssistEx.setResultForTests("success", "pay_result=success");
        pay.findViewById(R.id.union_pay_ll).performClick();
        // The success screen starts only after the server call returns, so the test waits for it
        // to be queued before taking it.
        assertTrue(TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(OnlineRechargeSuccessActivity.class.getName(), done.getComponent().getClassName());
        // An entry of 0.29 adds 29 to masterAccountMoney, so the balance is kept in hundredths of
        // the entered amount.
        assertEquals(before + 29, TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney"));
    }

    @Test
    public void paidAlipayIsCheckedByTheServer() throws Exception {
        ChooseRechargePayTypeActivity pay = openPayTypes("1");
        long before = TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney");
        // With this status set, the screen finishes with a success toast and the server credits
        // the amount.
        PayTask.setResultStatusForTests("9000");
        pay.findViewById(R.id.ali_pay_ll).performClick();
        assertTrue(TestServer.waitFor(() -> pay.isFinishing()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // An entry of 1 adds 100, the same hundredths scale as 0.29 adding 29.
        assertEquals(before + 100, TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney"));
    }
}
