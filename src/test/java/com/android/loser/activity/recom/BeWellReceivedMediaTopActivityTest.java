/*
 * Checks the most-popular-media ranking screen. It shows three platform tabs, each tab's fragment
 * lists that platform's media with the top one first, a tapped row opens the media detail, and
 * choosing another tab loads that platform's list. The list is looked up again through the current
 * fragment at every step, because the visible list changes with the tab.
 */
package com.android.loser.activity.recom;

import static com.android.loser.TestServer.waitFor;
import static com.android.loser.activity.HomeTests.started;
import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.activity.HomeTestApp;
import com.android.loser.domain.media.PtbMedia;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class BeWellReceivedMediaTopActivityTest {

    /**
     * Goes through whichever fragment is current, so after a tab switch it returns the new tab's
     * list.
     */
    private static ListView list(BeWellReceivedMediaTopActivity activity) {
        return (ListView) activity.groupFragment.getCurrentFragment().getView().findViewById(R.id.listview);
    }

    @Test
    public void eachTabRanksItsPlatformsMediaByDeals() throws Exception {
        TestServer.start();
        // the home header's right card without a banner: start(ctx, 0, "")
        BeWellReceivedMediaTopActivity activity = Robolectric.buildActivity(BeWellReceivedMediaTopActivity.class,
                new Intent().putExtra("currentPage", 0).putExtra("title", "")).setup().get();
        assertEquals("最受欢迎媒体", text(activity.getWindow().getDecorView(), R.id.title_common_title_tv));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.common_tab_ll)).getChildCount());
        // The first tab holds five media with m3 ranked first.
        assertTrue(waitFor(() -> list(activity).getAdapter().getCount() == 5));
        assertEquals("m3", ((PtbMedia) list(activity).getAdapter().getItem(0)).getpMid());
        // getView builds the first row from the adapter, and clicking that row starts the media
        // detail screen.
        list(activity).getAdapter().getView(0, null, list(activity)).performClick();
        assertEquals("com.android.loser.activity.media.MediaDetailActivity", started(activity));

        ((ViewGroup) activity.findViewById(R.id.common_tab_ll)).getChildAt(1).performClick();
        // The second tab, index 1, holds four media led by m6. Checking both the count and the
        // first item keeps the first tab's list from passing the wait.
        assertTrue(waitFor(() -> list(activity).getAdapter().getCount() == 4
                && "m6".equals(((PtbMedia) list(activity).getAdapter().getItem(0)).getpMid())));
    }
}
