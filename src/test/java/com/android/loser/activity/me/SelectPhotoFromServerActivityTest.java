/*
 * Checks the preset-cover picker, which is started for a result. It lists the server's group
 * images in a grid, marks the tapped one and returns that image's URL on confirm. The expected
 * covers are fetched straight from the server, so the test does not depend on how many there are.
 */
package com.android.loser.activity.me;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoFromServerActivityTest {

    @Test
    public void listsTheServersCoversAndATapPicksOne() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // the group info edit asks for a preset cover so (CoverPhotoSelectCallback.onConfirm)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start records a for-result Intent on the caller, and the picker is built from that
        // Intent.
        SelectPhotoFromServerActivity.start(caller, 200, "选择预置封面", 0);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        SelectPhotoFromServerActivity activity = Robolectric.buildActivity(SelectPhotoFromServerActivity.class,
                started.intent).setup().get();
        JSONArray covers = TestServer.ask("common/groupImages", JSONObject.parseObject("{start:0,end:999}")).getJSONArray("list");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Waits until every cover has a grid cell and the first cell is measured, so the item
        // click hits laid-out views.
        assertTrue(waitFor(() -> grid.getChildCount() == covers.size() && grid.getChildAt(0).getHeight() > 0));
        assertEquals("选择预置封面", ((TextView) activity.findViewById(R.id.title_common_title_tv)).getText().toString());

        // Picking index 1 rather than 0 shows that the returned URL follows the tap.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertTrue(waitFor(() -> grid.getChildAt(1).findViewById(R.id.select_iv).isShown()));
        activity.findViewById(R.id.title_common_right_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result URL must equal the server's second entry, which matches the tapped position.
        assertEquals(covers.getString(1), shadowOf(activity).getResultIntent().getStringExtra("url"));
    }
}
