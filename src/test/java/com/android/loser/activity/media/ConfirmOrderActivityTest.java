/*
 * Takes a product from the server into the requirement screen and on through order confirmation.
 * The typed requirement enables submit only when it has non-blank text, and it is shown with a
 * length counter. It travels as the des extra to the confirm screen. Confirming creates an order
 * whose detail opens next, and the test reads that order back from the server to check its
 * description and action buttons.
 */
package com.android.loser.activity.media;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.TestServer;
import com.android.loser.domain.media.MediaSellerListBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order requirement (MediaBuyOrderActivity) and confirm order (ConfirmOrderActivity). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void writesTheRequirementAndPlacesTheOrder() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // The product list entry for p2 is parsed into the same bean type the requirement screen
        // expects in its MediaSellerListBean extra.
        MediaSellerListBean bean = JSON.parseArray(api("api/product/productinfo", "productId", "p2").getString("list"),
                MediaSellerListBean.class).get(0);
        MediaBuyOrderActivity buy = Robolectric.buildActivity(MediaBuyOrderActivity.class,
                new Intent().putExtra("MediaSellerListBean", bean)).setup().get();
        TextView submit = (TextView) buy.findViewById(R.id.media_buy_tv);
        EditText input = (EditText) buy.findViewById(R.id.buy_des_et);
        input.setText("   ");
        // A text of only spaces counts as empty, so submit stays disabled.
        assertFalse(submit.isEnabled());
        input.setText("周末探店推文");
        // The counter shows characters typed over the 2000 limit, and the six-character
        // requirement reads 6/2000.
        assertEquals("6/2000", ((TextView) buy.findViewById(R.id.content_length_tv)).getText().toString());
        assertTrue(submit.isEnabled());
        submit.performClick();
        Intent confirm = shadowOf(buy).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("周末探店推文", confirm.getStringExtra("des"));

        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        assertEquals("周末探店推文", ((TextView) activity.findViewById(R.id.media_require_tv)).getText().toString());
        activity.findViewById(R.id.confirm_order_tv).performClick();
        // Placing the order is asynchronous, and the screen finishes only after the server has
        // answered.
        assertTrue(waitFor(activity::isFinishing));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The new order's id comes back in the intent for the order detail screen and is used to
        // query the order directly.
        String orderId = detail.getStringExtra("orderId");
        assertEquals("周末探店推文", api("api/order/detail", "orderId", orderId).getJSONObject("orderInfo").getString("orderDesc"));
        // A freshly placed order offers the button codes 1 and 2, as the server reports them.
        assertEquals("1,2", api("api/order/detail", "orderId", orderId).getJSONObject("orderInfo").getString("button"));
    }
}
