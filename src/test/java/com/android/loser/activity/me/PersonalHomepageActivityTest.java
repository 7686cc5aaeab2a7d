/*
 * Exercises another user's home page as a newly created viewer. The viewer follows and then
 * unfollows user 10003, and the server's follow flag is checked after each change. The test then
 * opens the list of whom 10003 follows and scrolls the bound-media list. The page is reached
 * through PersonalHomepageActivity.start on a plain caller activity, so the Intent that method
 * builds is covered as well. Each test sets the shared activity field before any helper reads it.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.domain.me.UserFriendBean;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageActivityTest {

    private PersonalHomepageActivity activity;

    /**
     * Searches the whole window and returns an empty string while the id is not present yet, so
     * wait conditions can call it before the page has loaded.
     */
    private String text(int id) {
        TextView view = activity.getWindow().getDecorView().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Reads user 10003's followflag from the server as the logged-in user sees it: 1 after
     * following and 0 after unfollowing in the test below.
     */
    private int flagOf10003() throws Exception {
        return TestServer.ask("u/followinfo", JSONObject.parseObject("{userid:'10003'}")).getIntValue("followflag");
    }

    @Test
    public void followUnfollowAndTheFollowList() throws Exception {
        // A fresh phone number per test gives a viewer who starts out not following 10003, which
        // is what the first label check expects.
        AccountTests.newUser("13911110006");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PersonalHomepageActivity.start(caller, "10003");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(() -> "王磊".equals(text(R.id.user_name_tv))));
        assertEquals("关注TA", text(R.id.follow_me_tv));

        activity.getWindow().getDecorView().findViewById(R.id.follow_me_ll).performClick();
        assertTrue(TestServer.waitFor(() -> "已关注".equals(text(R.id.follow_me_tv))));
        assertEquals(1, flagOf10003());

        activity.getWindow().getDecorView().findViewById(R.id.follow_me_ll).performClick();
        // Unfollowing goes through a confirmation dialog, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertTrue(TestServer.waitFor(() -> "关注TA".equals(text(R.id.follow_me_tv))));
        assertEquals(0, flagOf10003());

        // whom 10003 follows: the seeded 10001
        activity.getWindow().getDecorView().findViewById(R.id.me_follow_user_ll).performClick();
        Intent follow = shadowOf(activity).getNextStartedActivity();
        // The list is opened for someone else, so isOwn must be false; the default of true makes a
        // missing extra fail the check.
        assertFalse(follow.getBooleanExtra("isOwn", true));
        FollowActivity list = Robolectric.buildActivity(FollowActivity.class, follow).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // The adapter is waited for as well as its first row, since it may not be set before the
        // server answers.
        assertTrue(TestServer.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0));
        assertEquals("10001", ((UserFriendBean) listView.getAdapter().getItem(0)).getUserInfo().getUserId());
        assertEquals(View.VISIBLE, listView.getVisibility());
    }

    /** The names that the bound-media rows on screen show. */
    private List<String> rowTitles() {
        // Only rows the list has laid out as children are seen, and a zero-width title is skipped,
        // so the result reflects what is on screen rather than the adapter's data.
        List<String> titles = new ArrayList<>();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && title.getWidth() > 0) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void showsTheBoundMediaOfAUserWhoSellsSome() throws Exception {
        AccountTests.newUser("13911110016");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PersonalHomepageActivity.start(caller, "10003");
        activity = Robolectric.buildActivity(PersonalHomepageActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // 10003 sells the live stream 小鹿游戏直播 and, older, the Weibo 娱乐八卦台 (seed products p5, p4)
        assertTrue(TestServer.waitFor(() -> rowTitles().contains("小鹿游戏直播")));
        assertEquals("王磊", text(R.id.user_name_tv));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Selecting the last item makes the list lay out the older product's row, which rowTitles
        // can then see.
        list.setSelection(list.getCount() - 1);
        assertTrue(TestServer.waitFor(() -> rowTitles().contains("娱乐八卦台")));
    }
}
