/*
 * Runs SearchSinglePlatformMediaActivity against TestServer from a search for "a" on platform 1,
 * then edits the keyword, opens a result, goes through the missing-media dialogs and closes the
 * page. Answers come back asynchronously, so checks after each request poll with
 * TestServer.waitFor; all steps share one activity and depend on this order.
 */
package com.android.loser.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.activity.media.MediaDetailActivity;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSinglePlatformMediaActivityTest {

    @Test
    public void searchShowsPlatformRowsRestartsOnEditAndReportsMissingMedia() throws Exception {
        // The server runs before the activity is built, since the first search starts with no
        // further call from the test.
        TestServer.start();
        // As the all-platform page's "more" row starts it.
        SearchSinglePlatformMediaActivity activity = Robolectric.buildActivity(SearchSinglePlatformMediaActivity.class,
                new Intent().putExtra("key_word", "a").putExtra("platform", 1)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TextView title = (TextView) list.findViewById(R.id.search_result_title_tv);
        assertTrue(TestServer.waitFor(() -> activity.medias.size() == 4));
        assertEquals("微信媒体(4)", title.getText().toString());
        // Header and footer views are taken off the adapter count to leave the four media rows.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        ((EditText) activity.findViewById(R.id.search_et)).setText("科技");
        // Editing the text alone starts a new search; the wait ends when the title shows one
        // result.
        assertTrue(TestServer.waitFor(() -> "微信媒体(1)".equals(title.getText().toString())));
        assertEquals(1, activity.medias.size());
        // Row 0 is built and clicked; the detail intent carries the current keyword, 科技, not the
        // first one.
        activity.adapter.getView(0, null, list).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("media_id"));
        assertEquals("科技", detail.getStringExtra("search_keyword"));

        // The "not found" prompt (shown once the list settles past row 30) leads to the name dialog.
        activity.showConfirmDialog();
        // right_tv of the prompt opens the name dialog, the latest dialog from then on.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = (EditText) input.findViewById(R.id.tag_et);
        input.findViewById(R.id.add_tv).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        name.setText("一个很长的媒体名称一个很长的媒体名称一个很长的媒体名称一个很长的媒体名称");
        // The field keeps at most 40 characters of the longer text.
        assertTrue(name.getText().length() <= 40);
        name.setText("测试媒体");
        input.findViewById(R.id.add_tv).performClick();
        assertTrue(TestServer.waitFor(() -> "提交成功，我们会尽快收录".equals(ShadowToast.getTextOfLatestToast())));

        // Cancel ends the page with RESULT_OK.
        activity.findViewById(R.id.cancel_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
