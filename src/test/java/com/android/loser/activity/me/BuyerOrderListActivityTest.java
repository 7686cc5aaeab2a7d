/*
 * Tests the buyer's order list. The first tab loads at least two orders. The second tab lists only
 * orders with the unpaid status description. Tapping that tab's first row opens
 * OrderDetailActivity with the order's id. The helpers read the ListView from the current tab's
 * fragment and count data rows without headers and footers. They return null or 0 before the page
 * or adapter exists, so waitFor can poll from the start.
 */
package com.android.loser.activity.me;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.activity.media.OrderDetailActivity;
import com.android.loser.domain.media.OrderListBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyerOrderListActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Reads the list from groupFragment's current page; it is null until that fragment has created
     * its view.
     */
    private static ListView list(BuyerOrderListActivity a) {
        View page = a.groupFragment.getCurrentFragment().getView();
        return page == null ? null : (ListView) page.findViewById(R.id.listview);
    }

    /**
     * The adapter count includes header and footer views, so both are subtracted; for example, 5
     * adapter items with one header and one footer give 3 rows.
     */
    private static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheBoughtOrdersByStatusAndOpensOne() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        BuyerOrderListActivity a = Robolectric.buildActivity(BuyerOrderListActivity.class,
                new Intent().putExtra("currentPage", 0)).setup().get();
        assertTrue(waitFor(() -> rows(list(a)) >= 2));

        ((ViewGroup) a.findViewById(R.id.common_tab_ll)).getChildAt(1).performClick();
        assertEquals(1, a.currentPage);
        // The list is fetched after the switch, so it belongs to the second tab's page.
        ListView unpaid = list(a);
        assertTrue(waitFor(() -> rows(unpaid) >= 1));
        for (int i = 0; i < rows(unpaid); i++) {
            // Items are read at an offset of the header count, because the adapter's first
            // positions are the header views.
            OrderListBean order = (OrderListBean) unpaid.getAdapter().getItem(unpaid.getHeaderViewsCount() + i);
            assertEquals("待付款", order.getOrderInfo().getOrderStatusDesc());
        }
        OrderListBean first = (OrderListBean) unpaid.getAdapter().getItem(unpaid.getHeaderViewsCount());
        // The clicked position carries the same header offset, so it matches first and the detail
        // Intent should carry first's order id.
        unpaid.performItemClick(unpaid.getChildAt(0), unpaid.getHeaderViewsCount(), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getOrderInfo().getOrderId(), next.getStringExtra("orderId"));
    }
}
