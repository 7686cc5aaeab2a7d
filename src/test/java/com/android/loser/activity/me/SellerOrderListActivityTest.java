/*
 * Runs the seller order list as a seeded user. It opens on the first page, switches through the
 * tab row to the unreplied page and replies to the one comment shown there. Row counts come from
 * each page's adapter minus header and footer views, so list decorations are not counted.
 */
package com.android.loser.activity.me;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.fragment.me.SellerOrderListFragment;
import com.android.loser.fragment.me.SellerUnReplyOrderListFragment;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SellerOrderListActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static int rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.listview);
        // Returns zero while no adapter is set, so waits can call it before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void tabsMoveThePagesAndTheSellerRepliesToAComment() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        SellerOrderListActivity a = Robolectric.buildActivity(SellerOrderListActivity.class,
                new Intent().putExtra("currentPage", 0)).setup().get();
        // currentPage 0 opens on a SellerOrderListFragment.
        assertTrue(a.groupFragment.getCurrentFragment() instanceof SellerOrderListFragment);
        assertTrue(waitFor(() -> a.groupFragment.getCurrentFragment().getView() != null
                && rows(a.groupFragment.getCurrentFragment().getView()) >= 1));

        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.common_tab_ll);
        // The fifth tab switches to SellerUnReplyOrderListFragment, which holds exactly one row
        // for this user.
        tabs.getChildAt(4).performClick();
        assertTrue(a.groupFragment.getCurrentFragment() instanceof SellerUnReplyOrderListFragment);
        View page = a.groupFragment.getCurrentFragment().getView();
        assertTrue(waitFor(() -> rows(page) == 1));

        ListView list = (ListView) page.findViewById(R.id.listview);
        // The row is built from the adapter at the first position past the headers rather than
        // taken from the list's children, so it exists even if it is not laid out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.reply_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText("谢谢支持");
        dialog.findViewById(R.id.send_btn).performClick();
        // Once the reply is sent, the page must end up with no rows.
        assertTrue(waitFor(() -> rows(page) == 0));
    }
}
