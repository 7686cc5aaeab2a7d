/*
 * Drives one order through three screens. Direct API calls have the buyer create and pay the order
 * and the seller confirm it. The buyer then confirms it done on the detail screen, returns the pay
 * password, reaches the deal-success screen and publishes a comment. Each screen is built from the
 * intent that the previous one started, as Robolectric recorded it, so the steps must run in this
 * order. The result is then read back from the server's order detail.
 */
package com.android.loser.activity.media;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.activity.me.InputPayPwdActivity;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The buyer confirms a delivered order done, sees the deal success and comments the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDealSuccessActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * The same value goes to the direct payment call and into the result handed back from the pay
     * password screen, so both paths use one password.
     */
    private static final String PAY_PWD = "E10ADC3949BA59ABBE56E057F20F883E";

    @Test
    public void confirmsDoneThenCommentsTheOrder() throws Exception {
        TestServer.start();
        // Each login switches the user that the next api calls act as. The buyer creates and pays
        // the order and the seller confirms it as userType 2. The buyer logs in again before any
        // screen opens.
        TestServer.login("13800000001", "123456");
        String orderId = api("api/order/generateorder", "productId", "p3", "desc", "评测一篇").getJSONObject("orderInfo").getString("orderId");
        api("api/order/buyerPayment", "orderId", orderId, "payPassword", PAY_PWD, "isPayByOther", 0);
        TestServer.login("13800000002", "abc12345");
        api("api/order/confirmorder", "orderId", orderId, "userType", 2);
        TestServer.login("13800000001", "123456");

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        // The confirm-done button exists and shows only after the order detail has loaded, so the
        // test waits for both.
        assertTrue(waitFor(() -> detail.findViewById(R.id.confirm_done_tv) != null && detail.findViewById(R.id.confirm_done_tv).isShown()));
        detail.findViewById(R.id.confirm_done_tv).performClick();
        // The right button of the confirmation dialog makes the detail screen ask for the pay
        // password through a request for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pwd = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(InputPayPwdActivity.class.getName(), pwd.intent.getComponent().getClassName());
        // The pay password screen is never run. Its result is delivered straight to the detail
        // screen with RESULT_OK and the password under "paypwd".
        shadowOf(detail).receiveResult(pwd.intent, Activity.RESULT_OK, new Intent().putExtra("paypwd", PAY_PWD));
        shadowOf(detail).getNextStartedActivity(); // the pay password screen, listed among the started ones too
        // The success screen is started only after the server answers the confirmation, hence the
        // wait.
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDealSuccessActivity.class.getName(), success.getComponent().getClassName());

        OrderDealSuccessActivity deal = Robolectric.buildActivity(OrderDealSuccessActivity.class, success).setup().get();
        // The amount is only checked for being non-empty, not against a value.
        assertFalse(((TextView) deal.findViewById(R.id.money_tv)).getText().toString().isEmpty());
        deal.findViewById(R.id.order_comment_btn).performClick();
        Intent comment = shadowOf(deal).getNextStartedActivity();
        assertEquals(AddMediaOrderCommentActivity.class.getName(), comment.getComponent().getClassName());

        AddMediaOrderCommentActivity add = Robolectric.buildActivity(AddMediaOrderCommentActivity.class, comment).setup().get();
        TextView publish = (TextView) add.findViewById(R.id.publish_tv);
        add.findViewById(R.id.type_ll0).performClick();
        ((EditText) add.findViewById(R.id.input_et)).setText("评测很专业");
        // Even with a type chosen and text entered, publishing stays disabled until both ratings
        // are set. After price 5 and publish time 4 it turns enabled.
        assertFalse(publish.isEnabled());
        ((RatingBar) add.findViewById(R.id.price_des_pb)).setRating(5);
        ((RatingBar) add.findViewById(R.id.publish_time_pb)).setRating(4);
        assertTrue(publish.isEnabled());
        publish.performClick();
        // The comment screen finishes once the server accepts the comment, and the screen it
        // started must be the comment-success one.
        assertTrue(waitFor(add::isFinishing));
        assertEquals(AddMediaOrderCommentSuccessActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // The server's stored order must hold the typed comment and the completed status.
        JSONObject order = api("api/order/detail", "orderId", orderId);
        assertEquals("评测很专业", order.getJSONObject("comment").getString("content"));
        assertEquals("已完成", order.getJSONObject("orderInfo").getString("orderStatusDesc"));
    }
}
