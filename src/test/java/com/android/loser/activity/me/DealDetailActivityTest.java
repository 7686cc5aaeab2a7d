/*
 * Tests the deal detail screen for trade, offline recharge and withdrawal records seeded on the
 * stub server, chosen by the type and detailId extras. DealDetailView adds its children only after
 * the detail loads, so each check first waits for a child count above zero. An empty id closes the
 * screen, and an id asked under the wrong type leaves the view empty.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.view.DealDetailView;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DealDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
    }

    /**
     * Builds an explicit Intent carrying the record type and id; here 1 opens a trade record, 2 a
     * recharge and 3 a withdrawal.
     */
    private DealDetailActivity open(int type, String id) throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), DealDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("detailId", id);
        return Robolectric.buildActivity(DealDetailActivity.class, intent).setup().get();
    }

    @Test
    public void tradeAndOfflineRechargeDetails() throws Exception {
        // seeded d1: 8000.00 paid for a product
        DealDetailView trade = (DealDetailView) open(1, "d1").findViewById(R.id.deal_detail_view);
        assertTrue(TestServer.waitFor(() -> trade.getChildCount() > 0));
        // A paid trade shows its amount with a minus sign and two decimals.
        assertEquals("- ￥8000.00", ((TextView) trade.findViewById(R.id.deal_money_tv)).getText().toString());

        // seeded d4: a bank transfer recharge, still waiting for the money
        DealDetailActivity activity = open(2, "d4");
        DealDetailView view = (DealDetailView) activity.findViewById(R.id.deal_detail_view);
        assertTrue(TestServer.waitFor(() -> view.getChildCount() > 0));
        // The pending transfer recharge shows its seeded code in code_tv.
        assertEquals("386421", ((TextView) view.findViewById(R.id.code_tv)).getText().toString());
    }

    @Test
    public void withdrawalDetailAndBadIds() throws Exception {
        // seeded d5: a withdrawal of 2000.00
        DealDetailActivity activity = open(3, "d5");
        DealDetailView view = (DealDetailView) activity.findViewById(R.id.deal_detail_view);
        assertTrue(TestServer.waitFor(() -> view.getChildCount() > 0));
        assertTrue(((TextView) view.findViewById(R.id.deal_money_tv)).getText().toString().contains("2000"));

        // no id: the screen closes; a recharge id asked as a trade: nothing is shown
        assertTrue(open(1, "").isFinishing());
        DealDetailActivity wrong = open(1, "d4");
        // Waits its full time so any server answer can arrive before the view is checked to still
        // have no children.
        TestServer.waitFor(() -> false);
        assertEquals(0, ((DealDetailView) wrong.findViewById(R.id.deal_detail_view)).getChildCount());
    }
}
