/*
 * Opens the list of users who collected one media item and checks that it shows as many rows as
 * the stub server itself returns for that media. The expected count comes from a direct query
 * rather than a fixed number, so the test follows whatever data the server holds.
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

@RunWith(RobolectricTestRunner.class)
public class MediaUserListActivityTest {

    @Test
    public void collectorsOfTheMediaAreListed() throws Exception {
        TestServer.start();
        Intent i = new Intent().putExtra("mediaType", 1).putExtra("mediaId", "m1");
        MediaUserListActivity activity = Robolectric.buildActivity(MediaUserListActivity.class, i).setup().get();
        assertEquals("收藏此媒体的用户", ((TextView) activity.findViewById(R.id.title_common_title_tv)).getText().toString());
        // Asks the server directly for the first page of the same media's collectors, with start 0
        // and end 20, to learn how many rows the screen should show.
        int users = MediaTests.ask("u/media/userlist", "{type:1,pMid:'m1',start:0,end:20}").getJSONArray("reqCareRelatInfoList").size();
        assertTrue(users > 0);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter count includes header and footer views, so both are subtracted before
        // comparing. The check goes through waitFor because the adapter is set only once the
        // answer arrives.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == users));
    }
}
