/*
 * Checks that the group list reloads from its first page when a follow or unfollow event arrives,
 * so a group created after the first load still appears.
 */
package com.android.loser.activity.group;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.loser.TestServer;
import com.android.loser.activity.me.AccountTests;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.AttOrUnAttGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @Test
    public void aGroupFollowedAfterTheFirstPageReloadsTheListFromItsStart() throws Exception {
        TestServer.start();
        // A new user starts with no groups, so the list counts below are exact.
        AccountTests.newUser("13911110031");
        api("u/mediamix/create", "name", "第一组");
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class,
                new Intent().putExtra("type", 1).putExtra("groupType", 2)).setup().get();
        // The live list object is read by reflection; because it is the same object the screen
        // fills, the polls below see its updates.
        List<MediaGroupBean> groups = ReflectionHelpers.getField(activity, "groupList");
        assertTrue(waitFor(() -> groups.size() == 1));
        // The second group exists only on the server until the screen reloads.
        api("u/mediamix/create", "name", "第二组");
        // The event carries an empty bean; only its arrival matters, since it makes the screen
        // fetch the list again from the start.
        EventBus.getDefault().post(new AttOrUnAttGroupEvent(1, new MediaGroupBean()));
        // Two groups and not three show that the reload replaced the list rather than adding to
        // it.
        assertTrue(waitFor(() -> groups.size() == 2));
    }
}
