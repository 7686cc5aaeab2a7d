/*
 * Covers the collected-articles screen and its manager. The first test opens the article list on
 * tab 0 and checks two things against the server's stored count for platform 1: the first tab's
 * label and the number of list rows. It then checks that the filter button opens the manager for
 * that platform. The second test opens the manager for platform 2. Deleting with nothing selected
 * only shows a toast, while selecting one row and confirming removes exactly one stored article
 * and closes the screen.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllCollectArticleActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
    }

    /**
     * Asks the server for up to 100 stored articles of the given platform type sorted by time and
     * returns how many came back, the figure the screens' counts are checked against.
     */
    private static int stored(int type) throws Exception {
        return MediaTests.ask("u/article/articlelist", "{type:" + type + ",atype:'time',start:0,end:100}").getJSONArray("list").size();
    }

    @Test
    public void collectedArticlesShowCountsAndListAndFilterOpensManager() throws Exception {
        AllCollectArticleActivity activity = Robolectric.buildActivity(AllCollectArticleActivity.class,
                new Intent().putExtra("tab", 0)).setup().get();
        int weixin = stored(1);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_ll).findViewById(R.id.common_tab_ll);
        TextView first = tabs.getChildAt(0).findViewById(R.id.tab_tv);
        // The tab label is built as the platform name followed by the count in brackets, so a
        // count of 3 reads 微信(3).
        assertTrue(TestServer.waitFor(() -> ("微信(" + weixin + ")").equals(first.getText().toString())));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Footer views count in the adapter but are not articles, so they are subtracted before
        // comparing with the stored count.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == weixin));

        activity.findViewById(R.id.filter_tv).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllCollectArticleManagerActivity.class.getName(), manage.getComponent().getClassName());
        // Tab 0 is the Weixin tab, and it maps to platform 1 in the intent sent to the manager.
        assertEquals(1, manage.getIntExtra("platform", 0));
    }

    @Test
    public void managerToastsOnEmptySelectionAndDeletesTheSelectedArticle() throws Exception {
        int before = stored(2);
        // The deletion check needs at least one stored article on platform 2, otherwise there is
        // nothing to select.
        assertTrue(before > 0);
        AllCollectArticleManagerActivity activity = Robolectric.buildActivity(AllCollectArticleManagerActivity.class,
                new Intent().putExtra("platform", 2).putExtra("atype", "time")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == before));
        activity.findViewById(R.id.delete_tv).performClick();
        // With no row selected the delete button only toasts, and no dialog or request follows.
        assertEquals("请选择要删除的文章", ShadowToast.getTextOfLatestToast());

        // Clicking row 0 marks the first article as selected for deletion.
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.delete_tv).performClick();
        // The left button of the confirmation dialog is the one that sends the delete request.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_tv).performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        // The manager finishes once the server has answered, so the stored count is one lower
        // afterwards.
        assertEquals(before - 1, stored(2));
    }
}
