/*
 * Opens media detail for live-platform media m10 (type 3), switches to its second tab and compares
 * each statistics cell with the server's own numbers. Values are matched by their labels, with the
 * expected text built by the same FormatUtils.formatCountCompact, so a label paired with another
 * count's value fails.
 */
package com.android.loser.fragment.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.media.MediaTests;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaStatisticsFragmentTest {

    /** The live platform's counts: each label shows its own value (reward and likes are not swapped). */
    @Test
    public void statisticsTabOfLiveMediaShowsEachCountUnderItsLabel() throws Exception {
        TestServer.start();
        Intent i = new Intent().putExtra("media_type", 3).putExtra("media_id", "m10");
        MediaDetailActivity activity = Robolectric.buildActivity(MediaDetailActivity.class, i).setup().get();
        // The detail page adds a content fragment only after its data arrive, so the tabs are used
        // once one exists.
        assertTrue(TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_fl) != null));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.float_tab_ll).findViewById(R.id.common_tab_ll);
        // Child 1 of the tab bar in float_tab_ll swaps content_fl to MediaStatisticsFragment,
        // which the next wait checks.
        tabs.getChildAt(1).performClick();
        assertTrue(TestServer.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_fl) instanceof MediaStatisticsFragment));
        MediaStatisticsFragment fragment = (MediaStatisticsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_fl);
        GridView grid = fragment.statisticsLayout.findViewById(R.id.statistics_count_gv);
        // The expected counts are asked of the server directly with the same id and type.
        JSONObject stats = MediaTests.ask("media/detail", "{pMid:'m10',type:3}").getJSONObject("statistics");
        JSONObject shown = new JSONObject();
        // Each cell is built from the adapter and stored as label to text, so the order of cells
        // does not matter.
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(p, null, grid);
            shown.put(((TextView) cell.findViewById(R.id.count_title_tv)).getText().toString(),
                    ((TextView) cell.findViewById(R.id.count_tv)).getText().toString());
        }
        // For example, a totalReward of 12345 would be expected as 1.2万 under 收到打赏.
        assertEquals(FormatUtils.formatCountCompact(stats.getIntValue("totalReward")), shown.getString("收到打赏"));
        assertEquals(FormatUtils.formatCountCompact(stats.getIntValue("totalZan")), shown.getString("总点赞"));
        assertEquals(FormatUtils.formatCountCompact(stats.getIntValue("maxLookNum")), shown.getString("最高观众数"));
    }
}
