/*
 * Checks the collection screen for the seeded logged-in user. It waits for the media groups to
 * load, then creates a group through the add dialog, where blank names are refused. It compares
 * the media count in the header with the server's three platform counts and follows the two header
 * rows to their screens. A logged-out open shows a count of 0.
 */
package com.android.loser.activity.me;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.android.loser.activity.media.AllCollectArticleActivity;
import com.android.loser.activity.media.MediaLibraryActivity;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * The server is started once for the class.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void listsGroupsCreatesOneAndOpensTheHeaderRows() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, new Intent()).setup().get();
        // Waits for one of the seeded groups, so the group list has come back from the server.
        assertTrue(waitFor(() -> activity.groups.stream().anyMatch(g -> "年终科技投放".equals(g.getName()))));
        // The adapter has two rows more than there are groups: the media and article header rows.
        assertEquals(activity.groups.size() + 2, activity.adapter.getCount());
        int before = activity.groups.size();

        // an empty name sends nothing; a name adds the group on top
        activity.findViewById(R.id.title_common_right_ib).performClick();
        // Only spaces count as empty: the screen shows a toast, sends nothing and keeps the dialog
        // open.
        activity.addGroupDialog.getInputEt().setText("   ");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_tv).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.addGroupDialog.getInputEt().setText("收藏测试组");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_tv).performClick();
        // The new group is put at index 0, on top, and the count grows by one.
        assertTrue(waitFor(() -> "新建媒体组组成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("收藏测试组", activity.groups.get(0).getName());
        assertEquals(before + 1, activity.groups.size());

        // the media count is the sum of the platforms' counts
        JSONObject total = TestServer.ask("u/media/total", null);
        // The header's number must equal the WeChat, Weibo and third counts added together, read
        // straight from u/media/total.
        int media = total.getIntValue("wxNum") + total.getIntValue("wbNum") + total.getIntValue("zbNum");
        // The header views are private fields, so they are read by reflection.
        View mediaPart = ReflectionHelpers.getField(activity, "mediaPartView");
        assertTrue(waitFor(() -> String.valueOf(media).equals(((TextView) mediaPart.findViewById(R.id.media_count_tv)).getText().toString())));

        Intent lib = open(activity, R.id.all_media_rl);
        assertEquals(MediaLibraryActivity.class.getName(), lib.getComponent().getClassName());
        // The media library is opened for the logged-in user's id, 10001.
        assertEquals("10001", lib.getStringExtra("userId"));
        assertEquals(AllCollectArticleActivity.class.getName(), open(activity, R.id.all_collection_rl).getComponent().getClassName());
    }

    @Test
    public void openedLoggedOutItCountsNothing() throws Exception {
        UserManager.getInstance().clearUser();
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, new Intent()).setup().get();
        View mediaPart = ReflectionHelpers.getField(activity, "mediaPartView");
        // No wait is needed here: with no user the count reads 0 as soon as the screen is set up.
        assertEquals("0", ((TextView) mediaPart.findViewById(R.id.media_count_tv)).getText().toString());
    }

    private static Intent open(MyCollectionActivity activity, int id) {
        // the header rows are the list adapter's first and last rows
        View part = ReflectionHelpers.getField(activity, id == R.id.all_media_rl ? "mediaPartView" : "articlePartView");
        part.findViewById(id).performClick();
        // Returns the intent the click started, taking it off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }
}
