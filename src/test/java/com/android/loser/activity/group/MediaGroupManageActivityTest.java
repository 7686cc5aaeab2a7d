/*
 * Checks the multi-select manage screen for a group's media. It refuses both actions with nothing
 * selected. Removing one selected medium updates the server and closes the screen. Moving one
 * medium opens MyMediaGroupActivity, and that screen's OK result closes this one.
 */
package com.android.loser.activity.group;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.loser.TestServer;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.PtbMedia;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MediaGroupManageActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void removesTheSelectedMediaFromTheGroup() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        String id = api("u/mediamix/create", "name", "多选测试组").getString("id");
        // Puts media m1 and m5 in the new group.
        api("u/mediamix/addmedianew", "idList", Collections.singletonList(id), "pMidList", Arrays.asList("m1", "m5"));
        MediaGroupBean group = JSON.parseObject(api("u/mediamix/detail", "id", id).toJSONString(), MediaGroupBean.class);
        // Fetches the group's media from the server and parses them into the list type passed in
        // the medias extra.
        ArrayList<PtbMedia> medias = new ArrayList<>(JSON.parseArray(
                api("u/mediamix/medialistnew", "id", id, "start", 0, "end", 200).getString("list"), PtbMedia.class));
        Intent intent = new Intent().putExtra("medias", medias).putExtra("groupBean", group);
        MediaGroupManageActivity activity = Robolectric.buildActivity(MediaGroupManageActivity.class, intent).setup().get();

        // nothing selected: each action only asks for a selection
        activity.findViewById(R.id.bottom_remove_tv).performClick();
        assertEquals("请选择要移除的媒体", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bottom_set_tv).performClick();
        assertEquals("请选择要分组的媒体", ShadowToast.getTextOfLatestToast());

        // Selects row 0 only, so exactly one medium is removed.
        activity.listView.performItemClick(null, 0, 0);
        activity.findViewById(R.id.bottom_remove_tv).performClick();
        // The confirm dialog's right button carries out the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // One of the two media is left in the group on the server.
        assertEquals(1, api("u/mediamix/medialistnew", "id", id, "start", 0, "end", 200).getJSONArray("list").size());

        // set group: the chosen media go to MyMediaGroupActivity, and its OK closes this screen
        activity = Robolectric.buildActivity(MediaGroupManageActivity.class, intent).setup().get();
        activity.listView.performItemClick(null, 1, 0);
        activity.findViewById(R.id.bottom_set_tv).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMediaGroupActivity.class.getName(), set.getComponent().getClassName());
        // An OK result, even without data, closes this screen as well.
        shadowOf(activity).receiveResult(set, android.app.Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
