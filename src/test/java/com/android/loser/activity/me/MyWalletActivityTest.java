/*
 * Checks the wallet screen for the seeded logged-in user. The balance must match the server's
 * master account money formatted for display, and the deal list must hold as many rows as the
 * server's list. Switching to the recharges tab brings up another list. Withdraw opens the
 * withdraw screen, and the menu's only option opens the pay-password change chooser.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /**
     * Each test starts with the server running and the seeded user logged in.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // the main tab's first requests have set the common params before the wallet opens
        com.android.loser.http.HttpClient.getInstance();
    }

    /**
     * The list is wrapped in a HeaderViewListAdapter because of its header or footer views;
     * unwrapping it counts only data rows, so the count can be compared with the server's list.
     */
    private static android.widget.ListAdapter rows(ListView list) {
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void walletShowsBalanceAndDealsAndWithdrawOpensWithdrawScreen() throws Exception {
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.balance_num_tv);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Waits until the balance has text and the deal list has at least one data row.
        assertTrue(TestServer.waitFor(() -> balance.getText().length() > 0 && list.getAdapter() != null
                && rows(list).getCount() > 0));
        long master = TestServer.ask("api/account/queryInfo", null).getLongValue("masterAccountMoney");
        assertEquals(FormatUtils.formatMoneyDisplay(master), balance.getText().toString());
        // Type 1 asks the server for the deal list that the first tab shows.
        JSONObject deals = TestServer.ask("api/account/queryList", JSONObject.parseObject("{type:1,start:0,end:20}"));
        assertEquals(deals.getJSONArray("list").size(), rows(list).getCount());
        // the recharges tab
        android.view.ViewGroup tabs = activity.findViewById(R.id.tab_ll).findViewById(R.id.common_tab_ll);
        // Tab 1 shows recharges in its own ListView, so the wait looks for a list other than the
        // first one that has rows.
        tabs.getChildAt(1).performClick();
        assertTrue(TestServer.waitFor(() -> {
            ListView shown = (ListView) activity.findViewById(R.id.listview);
            return shown != list && shown.getAdapter() != null && rows(shown).getCount() > 0;
        }));

        // the seeded user has passed real-name verification and has a card
        activity.findViewById(R.id.withdraw_tv).performClick();
        // Withdraw opens its screen only after a server check, so the test peeks until the intent
        // is there.
        assertTrue(TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(WithdrawActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the menu's one option: this user has a pay password, so it is changed
        activity.findViewById(R.id.title_common_right_ib_1).performClick();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.select_option_ll)).getChildAt(0).performClick();
        // This user already has a pay password, so the single menu option leads to the change
        // chooser.
        assertEquals(ChooseUpdatePayPwdTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
