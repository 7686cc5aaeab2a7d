/*
 * Opens an article column's detail screen the way the app's link routing starts it. It checks that
 * the column's title shows in the list header and that the column's articles fill the list below,
 * served by the stub server under HomeTestApp.
 */
package com.android.loser.activity.recom;

import static com.android.loser.TestServer.waitFor;
import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.activity.HomeTestApp;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class ArticleColumnDetailActivityTest {

    @Test
    public void theColumnHeaderAndItsArticlesShow() throws Exception {
        TestServer.start();
        // as AppLinkRouter starts it: start(act, id, platType, -1)
        ArticleColumnDetailActivity activity = Robolectric.buildActivity(ArticleColumnDetailActivity.class,
                new Intent().putExtra("id", "ac1").putExtra("type", 1)).setup().get();
        // Once the header is added, the adapter is a HeaderViewListAdapter. Its wrapped adapter
        // holds only the articles, so a count of 3 excludes the header.
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // the column's three articles under the header
        assertTrue(waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3));
        // The header is read from the activity's own headerView field, not looked up in the list.
        assertEquals("本周热文", text(activity.headerView, R.id.title_tv));
    }
}
