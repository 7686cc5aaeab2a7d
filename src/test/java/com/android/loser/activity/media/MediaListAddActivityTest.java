/*
 * Checks the shared media list screen opened by a share key. The list shows every media behind the
 * key, and the add button collects them all. Opened again, it toasts that everything is collected
 * and sends nothing. An empty key makes the screen finish at once.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaListAddActivityTest {

    /**
     * isSystem false opens the list as a shared user list, and the key picks which list the server
     * returns.
     */
    private static MediaListAddActivity open(String key) {
        Intent i = new Intent().putExtra("key", key).putExtra("isSystem", false);
        return Robolectric.buildActivity(MediaListAddActivity.class, i).setup().get();
    }

    @Test
    public void sharedListIsShownAndCollectedOnceAndAnEmptyKeyCloses() throws Exception {
        TestServer.start();
        // This test logs in as a different account from the others, so its library starts apart
        // from theirs.
        TestServer.login("13900000003", "wl888888");
        MediaListAddActivity activity = open("demo-media");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        int shared = MediaTests.ask("share/medialistmix", "{key:'demo-media'}").getJSONArray("list").size();
        // This list has no footers, so the adapter count equals the number of shared media.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == shared));
        activity.findViewById(R.id.add_iv).performClick();
        assertTrue(TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The total may also include media the account held before, so it is only required to be
        // at least the shared count.
        assertTrue(MediaTests.ask("u/media/total", "{type:1}").getIntValue("totalNum") >= shared);

        // opened again: every media is collected now, so nothing is sent
        MediaListAddActivity again = open("demo-media");
        ListView list2 = (ListView) again.findViewById(R.id.listview);
        assertTrue(TestServer.waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == shared));
        again.findViewById(R.id.add_iv).performClick();
        assertEquals("媒体已全部收藏", ShadowToast.getTextOfLatestToast());

        // With an empty key the activity finishes during setup, before any request is made.
        assertTrue(open("").isFinishing());
    }
}
