/*
 * Checks the media group detail screen for the user's own group and for another user's group. open
 * waits until the group and its media have loaded, and pick taps an option in the menu dialog the
 * title button opens. For the user's own group, option 1 manages and option 2 deletes; for another
 * user's group, option 0 opens the owner's page.
 */
package com.android.loser.activity.group;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.android.loser.TestServer;
import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.activity.media.MediaDetailActivity;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MediaGroupDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Builds the screen for a group id and blocks until both the group and at least one media row
     * have loaded, so callers can read them at once.
     */
    static MediaGroupDetailActivity open(String groupId) throws Exception {
        Intent intent = new Intent().putExtra("groupId", groupId);
        MediaGroupDetailActivity activity = Robolectric.buildActivity(MediaGroupDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.group != null && activity.medias.size() > 0));
        return activity;
    }

    /**
     * Taps the option at the given index in the latest dialog's option list, so the index depends
     * on the order of the menu entries.
     */
    static void pick(int option) {
        LinearLayout options = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.select_option_ll);
        options.getChildAt(option).performClick();
    }

    @Test
    public void showsOwnGroupOpensRowsManagesAndDeletes() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        String id = api("u/mediamix/create", "name", "详情测试组").getString("id");
        // Adds media m1 and m2 to the new group, giving the two rows checked below.
        api("u/mediamix/addmedianew", "idList", Collections.singletonList(id), "pMidList", Arrays.asList("m1", "m2"));
        MediaGroupDetailActivity activity = open(id);
        assertEquals("详情测试组", activity.group.getName());
        assertEquals(2, activity.medias.size());

        // Clicking position 1 opens a media's detail screen.
        activity.listView.performItemClick(null, 1, 0);
        assertEquals(MediaDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.title_common_right_ib).performClick();
        pick(1);
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaGroupManageActivity.class.getName(), manage.getComponent().getClassName());
        // The manage screen gets the loaded media list in its medias extra, both entries.
        assertEquals(2, ((java.util.List<?>) manage.getSerializableExtra("medias")).size());

        // delete: confirm on the left, the server drops the group and the screen closes
        activity.findViewById(R.id.title_common_right_ib).performClick();
        pick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_tv).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // After the delete the group id no longer appears in the user's group list on the server.
        assertFalse(api("u/mediamix/mixall", "start", 0, "end", 999, "sType", 1, "kType", 2).getString("list").contains(id));
    }

    @Test
    public void anotherUsersGroupOffersTheOwner() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // g3 is a fixture group owned by another user, so the menu offers that user's page.
        MediaGroupDetailActivity activity = open("g3");
        // isOnShelf is false for this group.
        assertFalse(activity.isOnShelf());
        activity.findViewById(R.id.title_common_right_ib).performClick();
        pick(0);
        Intent owner = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), owner.getComponent().getClassName());
        // Clears recorded toasts so none of them are seen by later tests.
        ShadowToast.reset();
    }
}
