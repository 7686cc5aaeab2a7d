/*
 * Opens HeadlinesActivity with classification 101, as the home headline flipper does. It then
 * checks, against the stub server's seed, that five category tabs arrive, that the matching tab is
 * selected with its one article, and that the first tab lists four. rows reads the current
 * fragment's list and returns null until that fragment has a view, so waitFor conditions can poll
 * it before the page is ready. HomeTestApp starts the server before the application is created.
 */
package com.android.loser.activity;

import static com.android.loser.TestServer.waitFor;
import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.domain.media.PtbMediaArticle;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HeadlinesActivityTest {

    /**
     * Returns null while the fragment group, its current fragment or that fragment's view is still
     * missing. It unwraps a HeaderViewListAdapter so that getCount and getItem see only the
     * articles, not any header rows.
     */
    private static ListAdapter rows(HeadlinesActivity activity) {
        if (activity.fragmentGroup == null || activity.fragmentGroup.getCurrentFragment() == null
                || activity.fragmentGroup.getCurrentFragment().getView() == null) {
            return null;
        }
        ListView list = (ListView) activity.fragmentGroup.getCurrentFragment().getView().findViewById(R.id.listview);
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    @Test
    public void theFlipperOpensItsCategoryTabAndEachTabListsItsArticles() throws Exception {
        TestServer.start();
        // as the home headline flipper starts it: HeadlinesActivity.start(ctx, 101)
        HeadlinesActivity activity = Robolectric.buildActivity(HeadlinesActivity.class,
                new Intent().putExtra("classification", 101)).setup().get();
        // The tabs are built from the server's answer: five in all, and index 1 is the tab for
        // classification 101.
        assertTrue(waitFor(() -> activity.tabContainer.getChildCount() == 5));
        assertEquals("科技", text(activity.tabContainer.getChildAt(1), R.id.tab_tv));
        assertTrue(activity.tabContainer.getChildAt(1).findViewById(R.id.tab_tv).isSelected());
        assertTrue(waitFor(() -> rows(activity) != null && rows(activity).getCount() == 1));
        assertEquals("手机厂商的下一个战场：端侧大模型", ((PtbMediaArticle) rows(activity).getItem(0)).getTitle());

        // 推荐: the four headlines, newest first
        activity.tabContainer.getChildAt(0).performClick();
        // currentIndex must be 0 as well, so a count of 4 cannot be read from the previous tab's
        // adapter before the switch completes.
        assertTrue(waitFor(() -> activity.currentIndex == 0 && rows(activity) != null && rows(activity).getCount() == 4));
        assertTrue(activity.tabContainer.getChildAt(0).findViewById(R.id.tab_tv).isSelected());
    }
}
