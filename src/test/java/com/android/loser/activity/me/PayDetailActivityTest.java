/*
 * Checks the order payment screen for two seeded buyers. The first buyer's balance covers a new
 * order, and the order is paid after the pay password is entered. The second buyer's balance is
 * short, so the screen sends that buyer to recharge. Orders come from OrderTestKit.newOrder, and
 * the payment outcome is read back through OrderTestKit.api.
 */
package com.android.loser.activity.me;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.OrderTestKit.newOrder;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.domain.media.OrderListBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayDetailActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static PayDetailActivity open(OrderListBean order) {
        // The payment screen gets the order bean under the "order" extra, which is its only input
        // here.
        return Robolectric.buildActivity(PayDetailActivity.class, new Intent().putExtra("order", order)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paysFromTheBalanceWithThePayPassword() throws Exception {
        // TestServer.start is called here as well as in startServer, and each test then logs in as
        // its own seeded user.
        TestServer.start();
        TestServer.login("13800000001", "123456");
        OrderListBean order = newOrder("p2");
        PayDetailActivity a = open(order);
        // The button label is set once the balance is known, so its text tells which branch the
        // screen took.
        assertTrue(waitFor(() -> text(a, R.id.submit_tv).equals("确认付款")));
        assertEquals(View.GONE, a.findViewById(R.id.balance_short_tv).getVisibility());
        a.findViewById(R.id.submit_tv).performClick();
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pwd = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(InputPayPwdActivity.class.getName(), pwd.intent.getComponent().getClassName());
        // Request code 101 is how the screen matches the password result to this payment step.
        assertEquals(101, pwd.requestCode);

        // The password screen's result is simulated as RESULT_OK, with the pay password under the
        // "paypwd" extra.
        shadowOf(a).receiveResult(pwd.intent, Activity.RESULT_OK, new Intent().putExtra("paypwd", "E10ADC3949BA59ABBE56E057F20F883E"));
        assertTrue(waitFor(a::isFinishing));
        String orderId = order.getOrderInfo().getOrderId();
        // Payment is confirmed on the server, not just on screen: the order detail must report the
        // status checked here.
        assertEquals("待执行", api("api/order/detail", "orderId", orderId).getJSONObject("orderInfo").getString("orderStatusDesc"));
    }

    @Test
    public void aShortBalanceLeadsToRecharge() throws Exception {
        TestServer.start();
        TestServer.login("13900000003", "wl888888");
        // This user's balance does not cover the p1 order, so the button becomes the recharge
        // action and both the shortfall note and the other-pay option appear.
        PayDetailActivity a = open(newOrder("p1"));
        assertTrue(waitFor(() -> text(a, R.id.submit_tv).equals("去充值")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.balance_short_tv).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.other_pay_tv).getVisibility());
        a.findViewById(R.id.submit_tv).performClick();
        // No wait is needed, because the recharge screen starts directly from the click.
        assertEquals(ChooseRechargeTypeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
