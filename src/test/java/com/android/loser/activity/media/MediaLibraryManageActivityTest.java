/*
 * Opens the media library manager for platform 2 and checks deletion. Pressing delete with nothing
 * selected only shows a toast. Selecting the first row shows a selected count of one, and
 * confirming the dialog deletes that media on the server and closes the screen, leaving one fewer
 * stored media.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryManageActivityTest {

    @Test
    public void emptySelectionToastsThenSelectedMediaIsDeleted() throws Exception {
        TestServer.start();
        String userId = TestServer.login("13800000001", "123456").getUserId();
        // The screen needs the platform, sort order and user id, and they match the query the test
        // uses to count stored media.
        Intent i = new Intent().putExtra("platform", 2).putExtra("sort", 0).putExtra("userId", userId);
        MediaLibraryManageActivity activity = Robolectric.buildActivity(MediaLibraryManageActivity.class, i).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int stored = MediaTests.ask("u/medialist", "{type:2,platform:2,sortBy:0,start:0,end:100}").getJSONArray("list").size();
        // At least one stored Weibo media is needed, otherwise no row could be selected.
        assertTrue(stored > 0);
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == stored));

        activity.findViewById(R.id.delete_tv).performClick();
        assertEquals("请选择要删除的媒体", ShadowToast.getTextOfLatestToast());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The selected-count label includes the digit 1 after one row is tapped.
        assertTrue(((TextView) activity.findViewById(R.id.selected_tv)).getText().toString().contains("1"));
        activity.findViewById(R.id.delete_tv).performClick();
        // The left dialog button confirms the deletion request.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_tv).performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        // The count is read again from the server after the screen finishes, so it shows the
        // stored state, not the adapter's.
        assertEquals(stored - 1, MediaTests.ask("u/medialist", "{type:2,platform:2,sortBy:0,start:0,end:100}")
                .getJSONArray("list").size());
    }
}
