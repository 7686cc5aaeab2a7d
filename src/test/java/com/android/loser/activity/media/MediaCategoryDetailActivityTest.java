/*
 * Opens the category media list for Weixin with typeId -1, which makes the screen fetch the
 * categories first and pick the first one. The test checks that the category label and row count
 * match what the server returns for that category. A pull-to-refresh replaces the list with the
 * same first page rather than adding to it. Tapping a row opens the media detail with the row's id
 * and the new-media source tag.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaCategoryDetailActivityTest {

    @Test
    public void categoryListShowsTheCategoryMediaAndRowOpensDetail() throws Exception {
        // These requests need no login, so only the server is started.
        TestServer.start();
        // as the category tab starts it for Weixin without the list of categories: they are fetched first
        Intent i = new Intent().putExtra("mediaType", 1).putExtra("mediaName", "微信").putExtra("typeId", -1);
        MediaCategoryDetailActivity activity = Robolectric.buildActivity(MediaCategoryDetailActivity.class, i).setup().get();
        JSONArray types = MediaTests.ask("media/typelistV2", "{start:0,end:1000,platType:1}").getJSONArray("mediaTypes");
        // The screen is expected to fall back to the first category, so its id is used for the
        // media query below.
        int typeId = types.getJSONObject(0).getIntValue("typeId");
        TextView category = (TextView) activity.findViewById(R.id.category_tv);
        assertTrue(TestServer.waitFor(() -> types.getJSONObject(0).getString("name").equals(category.getText().toString())));
        // sortType 4 with start 0 and end 20 should match the screen's first page, so the row
        // counts can be compared.
        JSONArray media = MediaTests.ask("media/list", "{platType:1,typeId:" + typeId + ",sortType:4,start:0,end:20}").getJSONArray("list");
        assertTrue(media.size() > 0);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == media.size()));

        // a pull reloads the first page in place of the list, and the header closes on the answer
        activity.ptrLayout.autoRefresh();
        // autoRefresh sets the refreshing state at once, before any answer arrives.
        assertTrue(activity.ptrLayout.isRefreshing());
        assertTrue(TestServer.waitFor(() -> !activity.ptrLayout.isRefreshing()));
        // After the refresh the row count equals one page, not two, so the reload replaced the
        // rows instead of appending them.
        assertEquals(media.size(), list.getAdapter().getCount() - list.getFooterViewsCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(media.getJSONObject(0).getString("pMid"), detail.getStringExtra("media_id"));
        // Rows opened from this list are tagged from_new_media for the detail screen.
        assertEquals("from_new_media", detail.getStringExtra("source"));
    }
}
