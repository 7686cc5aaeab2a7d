/*
 * Checks the screen listing the user's media groups in three uses. In pick mode a medium from
 * group g1 is added to another group. Scrolling to the end loads the next page. Creating a group
 * from the list shows it and stores it on the server.
 */
package com.android.loser.activity.group;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.loser.TestServer;
import com.android.loser.activity.me.AccountTests;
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

@RunWith(RobolectricTestRunner.class)
public class MyMediaGroupActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void pickModeAddsTheMediaToTheChosenGroup() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        String id = api("u/mediamix/create", "name", "分组测试组").getString("id");
        // start 0 and end 1 fetch only the first medium of fixture group g1.
        ArrayList<PtbMedia> media = new ArrayList<>(JSON.parseArray(
                api("u/mediamix/medialistnew", "id", "g1", "start", 0, "end", 1).getString("list"), PtbMedia.class));
        // source add opens the list as a picker for the media passed in media_list; groupId names
        // the group they come from.
        Intent intent = new Intent().putExtra("media_list", media).putExtra("groupId", "g1").putExtra("source", "add");
        MyMediaGroupActivity activity = Robolectric.buildActivity(MyMediaGroupActivity.class, intent).setup().get();
        // Waits for the group created above to load, since the list arrives asynchronously.
        assertTrue(waitFor(() -> activity.groupList.stream().anyMatch(g -> id.equals(g.getId()))));
        // the current group is left out of the choice
        assertTrue(activity.groupList.stream().noneMatch(g -> "g1".equals(g.getId())));
        // The confirm button stays disabled until a group is chosen.
        assertTrue(!activity.findViewById(R.id.title_common_right_tv).isEnabled());

        for (MediaGroupBean g : activity.groupList) {
            if (id.equals(g.getId())) {
                // Selects only the group created by this test.
                activity.toggleGroupSelection(g);
            }
        }
        activity.findViewById(R.id.title_common_right_tv).performClick();
        // Success shows 设置分组成功, sets RESULT_OK and closes the screen.
        assertTrue(waitFor(() -> "设置分组成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Confirms on the server that the chosen group now contains the medium's pMid.
        assertTrue(api("u/mediamix/medialistnew", "id", id, "start", 0, "end", 200).getString("list")
                .contains(media.get(0).getpMid()));
    }

    @Test
    public void scrollToTheEndAsksForTheNextPage() throws Exception {
        // A new user owning exactly the 25 groups made below, so the page sizes are known.
        AccountTests.newUser("13911110011");
        for (int i = 0; i < 25; i++) {
            api("u/mediamix/create", "name", "翻页组" + i);
        }
        MyMediaGroupActivity activity = Robolectric.buildActivity(MyMediaGroupActivity.class, new Intent()).setup().get();
        // The first page holds 20 groups.
        assertTrue(waitFor(() -> activity.groupList.size() == 20));
        // from the list's top, a flick that runs into its end and comes to rest there
        activity.listView.setSelection(0);
        assertTrue(waitFor(() -> activity.listView.getFirstVisiblePosition() == 0));
        // Scrolls 10000 pixels over 1000 ms, far past the last row, so the list comes to rest at
        // its end and the next page is requested.
        activity.listView.smoothScrollBy(10000, 1000);
        // The second page adds the remaining 5.
        assertTrue(waitFor(() -> activity.groupList.size() == 25));
        // The test expects offset to read 20 after the second page, the number of groups on the
        // first page.
        assertEquals(20, activity.offset);
    }

    @Test
    public void createsAGroupFromTheList() throws Exception {
        TestServer.login("13800000001", "123456");
        MyMediaGroupActivity activity = Robolectric.buildActivity(MyMediaGroupActivity.class, new Intent()).setup().get();
        // Waits for the first load so the new group cannot be overwritten by a late load.
        assertTrue(waitFor(() -> activity.groupList.size() > 0));
        activity.findViewById(R.id.add_group_tv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tag_et)).setText("列表新建组");
        // The dialog's add button sends the name typed into tag_et.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_tv).performClick();
        assertTrue(waitFor(() -> "新建媒体组成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new group appears in the screen's list and on the server.
        assertTrue(activity.groupList.stream().anyMatch(g -> "列表新建组".equals(g.getName())));
        assertTrue(api("u/mediamix/mixall", "start", 0, "end", 999, "sType", 1, "kType", 2).getString("list").contains("列表新建组"));
    }
}
