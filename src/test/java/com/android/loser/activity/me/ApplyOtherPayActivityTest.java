/*
 * Tests asking another user to pay an order. The buyer enters the payer's phone, confirms it in a
 * dialog, and the order becomes one paid by another. The payer then logs in, sees the buyer on the
 * order detail and refuses. Finally the buyer logs in again to check the order's status.
 * OrderTestKit creates the order and queries the order API, and TestServer switches the logged-in
 * user partway through.
 */
package com.android.loser.activity.me;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.OrderTestKit.newOrder;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.activity.media.OrderDetailActivity;
import com.android.loser.domain.media.OrderListBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplyOtherPayActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void asksAnotherUserToPayWhoRefuses() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        OrderListBean order = newOrder("p2");
        // The fresh order is passed to the screen as the "order" extra; its id is reused for the
        // later detail queries.
        ApplyOtherPayActivity a = Robolectric.buildActivity(ApplyOtherPayActivity.class,
                new Intent().putExtra("order", order)).setup().get();
        TextView submit = (TextView) a.findViewById(R.id.submit_tv);
        EditText phone = (EditText) a.findViewById(R.id.other_name_et);
        // A ten-digit number keeps submit disabled, while the eleven-digit number below enables
        // it.
        phone.setText("2380000000");
        assertFalse(submit.isEnabled());
        phone.setText("13900000003");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The confirmation dialog appears only after the server answers, so the test waits for a
        // showing dialog instead of reading it at once.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绑定手机号：13900000003", ((TextView) dialog.findViewById(R.id.phone_tv)).getText().toString());
        // Confirming finishes the screen with RESULT_OK and starts ApplyOtherPaySuccessActivity.
        dialog.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(ApplyOtherPaySuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JSONObject detail = api("api/order/detail", "orderId", order.getOrderInfo().getOrderId());
        // The server now marks the order with isPayByOther 1 and fills otherBuyerInfo with the
        // account that owns the entered phone.
        assertEquals(1, detail.getJSONObject("orderInfo").getIntValue("isPayByOther"));
        assertEquals("王磊", detail.getJSONObject("otherBuyerInfo").getString("userName"));

        // The asked payer sees the buyer and refuses.
        TestServer.login("13900000003", "wl888888");
        // Opened by orderId alone. The refuse button and buyer block appear once the detail has
        // loaded, which is why the test waits on the button.
        OrderDetailActivity payer = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", order.getOrderInfo().getOrderId())).setup().get();
        assertTrue(waitFor(() -> payer.findViewById(R.id.refuse_pay_order_tv) != null && payer.findViewById(R.id.refuse_pay_order_tv).isShown()));
        assertEquals(View.VISIBLE, payer.findViewById(R.id.buyer_user_ll).getVisibility());
        assertEquals("张伟", ((TextView) payer.findViewById(R.id.buyer_user_name_tv)).getText().toString());
        payer.findViewById(R.id.refuse_pay_order_tv).performClick();
        // The refusal is confirmed in the dialog the refuse button opens, and the detail screen
        // then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(payer::isFinishing));
        TestServer.login("13800000001", "123456");
        // Back as the buyer, payByOtherStatus reads 2 after the refusal.
        assertEquals(2, api("api/order/detail", "orderId", order.getOrderInfo().getOrderId()).getJSONObject("orderInfo").getIntValue("payByOtherStatus"));
    }
}
