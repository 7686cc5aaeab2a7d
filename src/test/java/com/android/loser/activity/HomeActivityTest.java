/*
 * Checks the home tab against the stub server's seeded data: the two promo banners, the headline
 * flipper, the two tab strips that must stay in step, each column's media list, and where each
 * entry leads when logged out and when logged in. setUp clears the user before each test. open
 * builds the activity with an empty Intent and waits for the first column's media before
 * returning. HomeTests.started consumes the next started intent, so each assert checks only the
 * click made just before it.
 */
package com.android.loser.activity;

import static com.android.loser.TestServer.waitFor;
import static com.android.loser.activity.HomeTests.started;
import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Each test begins logged out; entriesOpenTheirScreens depends on this, because it expects
        // the login screen first.
        UserManager.getInstance().clearUser();
    }

    /** The home tab as TabMainActivity hosts it: an Intent with no extras. */
    private static HomeActivity open() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Every test starts once the first column's media have arrived, so its asserts never see
        // an empty list.
        assertTrue(waitFor(() -> activity.mediaList.size() > 0));
        return activity;
    }

    /**
     * The row of tab views inside a strip; the same lookup works on the header's strip and on the
     * floating one.
     */
    private static ViewGroup tabs(android.view.View strip) {
        return (ViewGroup) strip.findViewById(R.id.common_tab_ll);
    }

    @Test
    public void homeShowsBannersHeadlinesTabsAndTheFirstTabsMedia() throws Exception {
        HomeActivity activity = open();
        // the two promo banners (home_mtb left, home_mjb right), two headlines = one flipper page
        assertEquals("卖家排行", text(activity.headerView, R.id.home_left_recom_title_tv));
        assertEquals("好评媒体排行", text(activity.headerView, R.id.home_right_recom_title_tv));
        assertEquals(1, ((ViewFlipper) activity.headerView.findViewById(R.id.headline_vf)).getChildCount());
        // bottom tabs in the header and in the floating strip: 微信 微博 直播
        assertEquals(3, tabs(activity.headerView.getTabLayout()).getChildCount());
        assertEquals("微博", text(tabs(activity.floatingTab).getChildAt(1), R.id.tab_tv));
        // column c1's media, in the column's order, once
        assertEquals(5, activity.mediaList.size());
        assertEquals("m2", activity.mediaList.get(0).getpMid());
        // The list has header views, so its adapter is unwrapped to count only the media rows.
        assertEquals(5, ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.listview)).getAdapter())
                .getWrappedAdapter().getCount());
    }

    @Test
    public void aBottomTabLoadsItsColumnAndTheOtherStripFollows() throws Exception {
        HomeActivity activity = open();
        // The second tab of the header strip: its column's list starts with m6 and holds 4, and
        // the floating strip must select the same index.
        tabs(activity.headerView.getTabLayout()).getChildAt(1).performClick();
        assertTrue(waitFor(() -> "m6".equals(activity.mediaList.get(0).getpMid())));
        assertEquals(4, activity.mediaList.size());
        assertTrue(tabs(activity.floatingTab).getChildAt(1).findViewById(R.id.tab_tv).isSelected());

        // The reverse direction: a click on the floating strip loads column three (m10 first, 3
        // media) and moves the selection in the header strip.
        tabs(activity.floatingTab).getChildAt(2).performClick();
        assertTrue(waitFor(() -> "m10".equals(activity.mediaList.get(0).getpMid())));
        assertEquals(3, activity.mediaList.size());
        assertTrue(tabs(activity.headerView.getTabLayout()).getChildAt(2).findViewById(R.id.tab_tv).isSelected());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        HomeActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Item position 1 is expected to open the media detail screen.
        list.performItemClick(list, 1, 1);
        assertEquals("com.android.loser.activity.media.MediaDetailActivity", started(activity));
        activity.findViewById(R.id.search_tv).performClick();
        assertEquals("com.android.loser.activity.search.SearchAllPlatformMediaActivity", started(activity));
        // logged out, the message icon and 卖媒体 ask for the login
        activity.findViewById(R.id.message_admin_iv).performClick();
        assertEquals("com.android.loser.activity.me.LoginActivity", started(activity));
        activity.headerView.findViewById(R.id.home_sale_media_tv).performClick();
        assertEquals("com.android.loser.activity.me.LoginActivity", started(activity));

        activity.headerView.findViewById(R.id.home_buy_media_tv).performClick();
        assertEquals("com.android.loser.activity.recom.BuyMediaChooseCategoryActivity", started(activity));
        activity.headerView.findViewById(R.id.home_left__ll).performClick();
        assertEquals("com.android.loser.activity.recom.SellerTopActivity", started(activity));
        activity.headerView.findViewById(R.id.headline_iv).performClick();
        assertEquals(HeadlinesActivity.class.getName(), started(activity));
        // After login the message icon and the sell-media entry lead to the chat and bound-media
        // screens instead of the login screen. This shows that the choice is made at click time.
        TestServer.login("13800000001", "123456");
        activity.findViewById(R.id.message_admin_iv).performClick();
        assertEquals("com.android.loser.activity.me.ChatActivity", started(activity));
        activity.headerView.findViewById(R.id.home_sale_media_tv).performClick();
        assertEquals("com.android.loser.activity.me.MyBindMediasActivity", started(activity));
    }
}
