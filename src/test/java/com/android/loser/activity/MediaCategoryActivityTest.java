/*
 * Checks the media category screen's grid against the category counts that the stub server itself
 * returns for each platform type, so the asserts hold whatever the seed contains. The first test
 * switches between platforms, returns to a cached list without getting duplicates, opens a
 * category from a cell and opens search. The second switches platforms twice without waiting and
 * expects each platform's list to be kept when its answer arrives late.
 */
package com.android.loser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.android.loser.TestServer;
import com.android.loser.activity.media.MediaCategoryDetailActivity;
import com.android.loser.activity.media.MediaTests;
import com.android.loser.activity.search.SearchAllPlatformMediaActivity;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaCategoryActivityTest {

    /**
     * Asks the server directly for media/typelistV2 with a 0–1000 range and returns the size of
     * mediaTypes; the tests use type 1 for Weixin, 2 for Weibo and 3 for live streaming.
     */
    private static int categories(int platType) throws Exception {
        return MediaTests.ask("media/typelistV2", "{start:0,end:1000,platType:" + platType + "}").getJSONArray("mediaTypes").size();
    }

    @Test
    public void platformsShowTheirCategoriesOnceAndCellOpensCategoryList() throws Exception {
        TestServer.start();
        MediaCategoryActivity activity = Robolectric.buildActivity(MediaCategoryActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        int weixin = categories(1);
        int weibo = categories(2);
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == weixin));
        activity.findViewById(R.id.weibo_ll).performClick();
        assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() == weibo));
        // back to Weixin: the cached list is shown again, not requested and appended a second time
        activity.findViewById(R.id.weixin_ll).performClick();
        // Gives a second request time to arrive and be appended; the count must still equal weixin
        // and not twice that.
        MediaTests.idle(500);
        assertEquals(weixin, grid.getAdapter().getCount());

        // The first cell, clicked with a null view and id 0, must start the detail screen with the
        // name 微信 and media type 1.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaCategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("微信", detail.getStringExtra("mediaName"));
        assertEquals(1, detail.getIntExtra("mediaType", 0));

        activity.findViewById(R.id.search_tv).performClick();
        assertEquals(SearchAllPlatformMediaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlatformLeftBeforeItsCategoriesArriveKeepsThem() throws Exception {
        TestServer.start();
        MediaCategoryActivity activity = Robolectric.buildActivity(MediaCategoryActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        int weibo = categories(2);
        int zhibo = categories(3);
        // Both clicks happen before any answer is handled, so Weibo's categories arrive while the
        // live-streaming platform is shown. Both lists must still fill, and the grid must show the
        // live-streaming platform.
        activity.findViewById(R.id.weibo_ll).performClick();
        activity.findViewById(R.id.zhibo_ll).performClick();
        assertTrue(TestServer.waitFor(() -> activity.weiboList.size() == weibo && activity.zhiboList.size() == zhibo));
        assertEquals(zhibo, grid.getAdapter().getCount());
    }
}
