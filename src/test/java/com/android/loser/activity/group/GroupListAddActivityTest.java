/*
 * Checks the screen that shows the groups another user shared under a key. It loads them from the
 * server's demo-groups entry and shows the sharer and the count.
 */
package com.android.loser.activity.group;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupListAddActivityTest {

    /**
     * Started once for the class; the test calls start again before building the screen.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void showsTheGroupsSharedByTheKey() throws Exception {
        TestServer.start();
        GroupListAddActivity activity = Robolectric.buildActivity(GroupListAddActivity.class,
                new Intent().putExtra("key", "demo-groups").putExtra("isSystem", false)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter is set only when the load finishes, so the poll waits for it to exist and
        // have rows.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // The share holds exactly one group.
        assertEquals(1, list.getAdapter().getCount());
        // Only the start of the header is checked: the sharer's name and the group count.
        assertTrue(((TextView) activity.findViewById(R.id.userinfo)).getText().toString().startsWith("李娜 分享了1个分组"));
    }
}
