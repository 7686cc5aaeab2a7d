/*
 * Exercises the order detail screen for both parties and two order states. The buyer cancels an
 * unpaid order, the seller changes an unpaid order's price, and the seller adds an article link to
 * a paid order. Orders are set up through direct API calls made as the right user, then the screen
 * is opened on the order id. Every change made on screen is checked again against the server's own
 * order detail. Small helpers read a view's text, test its visibility and confirm the latest
 * dialog.
 */
package com.android.loser.activity.media;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.activity.me.SellerOrderArticleLinkActivity;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Each test sets this before text and shown are used, since both read views from it.
     */
    private OrderDetailActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        View v = activity.findViewById(id);
        // Only the view's own visibility is tested, not its parents'. A view that is not found
        // counts as hidden.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private OrderDetailActivity open(String orderId) {
        return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
    }

    /** Taps the "是" button of the dialog on screen. */
    private static void confirmDialog() {
        // The latest dialog is the one that the preceding click opened, and it must be showing
        // before its right button is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.right_tv).performClick();
    }

    @Test
    public void buyerCancelsAnUnpaidOrder() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        String orderId = api("api/order/generateorder", "productId", "p3", "desc", "新品评测一篇").getJSONObject("orderInfo").getString("orderId");
        activity = open(orderId);
        // Waiting for the unpaid status also waits for the detail to load. An unpaid order shows
        // the buyer pay and cancel, but no refund request.
        assertTrue(waitFor(() -> text(R.id.order_status_tv).equals("待付款")));
        assertEquals("新品评测一篇", text(R.id.media_require_tv));
        assertEquals("李娜", text(R.id.user_name_tv));
        assertTrue(shown(R.id.pay_order_tv) && shown(R.id.cancel_order_tv) && !shown(R.id.request_refund_tv));

        activity.findViewById(R.id.cancel_order_tv).performClick();
        confirmDialog();
        // The status turns to cancelled only after the server accepts the cancel, and pay and
        // cancel then disappear.
        assertTrue(waitFor(() -> text(R.id.order_status_tv).equals("已取消")));
        assertTrue(!shown(R.id.pay_order_tv) && !shown(R.id.cancel_order_tv));
        assertEquals("已取消", api("api/order/detail", "orderId", orderId).getJSONObject("orderInfo").getString("orderStatusDesc"));
    }

    @Test
    public void sellerChangesThePriceOfAnUnpaidOrder() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        String orderId = api("api/order/generateorder", "productId", "p1", "desc", "头条推送").getJSONObject("orderInfo").getString("orderId");
        // The order is opened as the seller, so the counterpart is labelled as buyer and the price
        // as the amount actually received.
        TestServer.login("13800000002", "abc12345");
        activity = open(orderId);
        assertTrue(waitFor(() -> shown(R.id.update_price_tv)));
        assertEquals("买家", text(R.id.user_type));
        assertEquals("实际收款", text(R.id.order_pay_type));

        activity.findViewById(R.id.update_price_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText("7500.5");
        dialog.findViewById(R.id.ok_tv).performClick();
        assertTrue(waitFor(() -> text(R.id.order_price_tv).equals(FormatUtils.formatPriceWithSymbol(750050L))));
        assertEquals(750050, api("api/order/detail", "orderId", orderId).getJSONObject("orderInfo").getLongValue("payablePrice"));
        // The price dialog must have closed after the change.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void sellerAddsTheArticleLinkOfAPaidOrder() throws Exception {
        TestServer.login("13800000001", "123456");
        String orderId = api("api/order/generateorder", "productId", "p2", "desc", "探店").getJSONObject("orderInfo").getString("orderId");
        // The buyer pays through the API, so the seller opens an order that is already paid and
        // sees both the add-link and confirm-done buttons.
        api("api/order/buyerPayment", "orderId", orderId, "payPassword", "E1DB6F0379E148A24BE84916D1457BD0", "isPayByOther", 0);
        TestServer.login("13800000002", "abc12345");
        activity = open(orderId);
        assertTrue(waitFor(() -> shown(R.id.add_article_link_tv) && shown(R.id.confirm_done_tv)));
        activity.findViewById(R.id.add_article_link_tv).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerOrderArticleLinkActivity.class.getName(), link.getComponent().getClassName());

        SellerOrderArticleLinkActivity editor = Robolectric.buildActivity(SellerOrderArticleLinkActivity.class, link).setup().get();
        View ok = editor.findViewById(R.id.title_common_right_tv);
        // The editor's confirm button stays disabled while the link field is empty and turns
        // enabled once text is entered.
        assertTrue(!ok.isEnabled());
        ((EditText) editor.findViewById(R.id.content_et)).setText("http://mp.example.com/s/abc");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The editor finishes after the server stores the link, and the stored order's article url
        // must equal it.
        assertTrue(waitFor(editor::isFinishing));
        assertEquals("http://mp.example.com/s/abc", api("api/order/detail", "orderId", orderId).getJSONObject("orderArticle").getString("url"));
    }
}
