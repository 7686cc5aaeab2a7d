/*
 * Checks the comment list of a product. For p1 the first page holds one buyer comment with the
 * seller's reply and sets the seller id. The radio buttons in the header reload the list filtered
 * by comment quality. For p2, which has no comments, the first page moves the offset to 20 and
 * turns load-more off, so scrolling to the end sends no second request.
 */
package com.android.loser.activity.media;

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
public class MediaCommentListActivityTest {

    /** The server is pointed at before the app (LoserApp) creates its HttpClient. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void listsTheBuyersCommentsByQuality() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        MediaCommentListActivity a = Robolectric.buildActivity(MediaCommentListActivity.class,
                new Intent().putExtra("productId", "p1")).setup().get();
        // The comments and the seller id arrive through network answers, so the test waits until
        // both are set.
        assertTrue(waitFor(() -> a.commentList.size() == 1 && a.sellerId != null));
        assertEquals("10002", a.sellerId);
        // The all tab label starts with its name and an opening bracket, followed by the total
        // count.
        assertTrue(((TextView) a.headerView.findViewById(R.id.type_rb0)).getText().toString().startsWith("全部("));
        assertEquals("按时发布，效果一般", a.commentList.get(0).getCommentInfo().getContent());
        assertEquals("感谢反馈，下次改进", a.commentList.get(0).getReplyInfo().getContent());

        a.headerView.findViewById(R.id.type_rb1).performClick();
        // The first quality filter (commentQuality 1) has no matching comment for p1, so the list
        // empties.
        assertTrue(waitFor(() -> a.commentList.isEmpty()));
        assertEquals(1, a.commentQuality);
        a.headerView.findViewById(R.id.type_rb2).performClick();
        // The second filter matches p1's single comment again, so the list goes back to one row.
        assertTrue(waitFor(() -> a.commentList.size() == 1));
    }

    @Test
    public void aProductWithoutCommentsAsksOnce() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        MediaCommentListActivity a = Robolectric.buildActivity(MediaCommentListActivity.class,
                new Intent().putExtra("productId", "p2")).setup().get();
        // The offset moves on by the page size of 20 even when the page is empty.
        assertTrue(waitFor(() -> a.offset == 20));
        // an empty page turns load-more off, so a flick to the list's end asks for no further page
        ((ListView) a.findViewById(R.id.listview)).smoothScrollBy(10000, 1000);
        MediaTests.idle(1500);
        // The offset is still 20 after the scroll and the wait, so no second page was requested.
        assertEquals(20, a.offset);
    }
}
