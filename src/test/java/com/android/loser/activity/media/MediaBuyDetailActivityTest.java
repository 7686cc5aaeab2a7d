/*
 * Opens the product detail screen for a given product id and checks what it shows once the server
 * answers. For another seller's product the screen shows the seller, the description and one
 * comment, plus a buy bar. Its buy and all-comments buttons pass the product on to the order and
 * comment screens. For product p6 the buy bar is hidden even though the product data still loads.
 */
package com.android.loser.activity.media;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.domain.media.MediaSellerListBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaBuyDetailActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Builds and starts the detail activity with only the productId extra, which is all it needs
     * to fetch the product.
     */
    private static MediaBuyDetailActivity open(String productId) {
        Intent intent = new Intent().putExtra("productId", productId);
        return Robolectric.buildActivity(MediaBuyDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's current text by view id, so assertions can compare plain strings.
     */
    private static String text(MediaBuyDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductWithOneCommentAndBuys() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        MediaBuyDetailActivity a = open("p1");
        TextView comment = (TextView) a.findViewById(R.id.comment_view).findViewById(R.id.content_tv);
        // Both the seller name and the first comment come from network answers, so the test waits
        // for both before asserting.
        assertTrue(waitFor(() -> text(a, R.id.seller_name_tv).equals("李娜") && comment.length() > 0));
        // The comment block is visible because p1 has a comment to show.
        assertEquals(View.VISIBLE, a.findViewById(R.id.comment_ll).getVisibility());
        assertEquals("头条图文推送，含一次转发", text(a, R.id.seller_des_tv));
        assertEquals("按时发布，效果一般", comment.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_ll).getVisibility());

        // Buying hands the whole product bean to the order screen as a serializable extra, not
        // just its id.
        a.findViewById(R.id.media_buy_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaBuyOrderActivity.class.getName(), next.getComponent().getClassName());
        MediaSellerListBean bean = (MediaSellerListBean) next.getSerializableExtra("MediaSellerListBean");
        assertEquals("p1", bean.getProductInfo().getId());

        // The all-comments button passes only the product id, and the comment list screen fetches
        // the rest itself.
        a.findViewById(R.id.comment_all_btn).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaCommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("productId"));
    }

    @Test
    public void ownProductHasNoBuyBar() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        MediaBuyDetailActivity a = open("p6");
        assertTrue(waitFor(() -> text(a, R.id.seller_name_tv).equals("张伟")));
        // For p6 the bottom buy bar is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.bottom_ll).getVisibility());
        // The bean is still set, so hiding the bar does not come from a failed load.
        assertNotNull(a.sellerListBean);
    }
}
