/*
 * Opens an article page served by the test server and checks four things. The media summary line
 * fills in from the server, and the collect button stores the article and then disables itself.
 * The media block opens the detail of the media that published the article.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Test
    public void detailShowsMediaBlockCollectStoresArticleAndMediaOpensDetail() throws Exception {
        // start returns the server's base address, so the article URL points at a static page on
        // the same server.
        String url = TestServer.start() + "/static/article/a2.html";
        TestServer.login("13800000001", "123456");
        Intent i = new Intent().putExtra("url", url).putExtra("type", 1);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, i).setup().get();
        TextView summary = (TextView) activity.findViewById(R.id.sub_title_tv);
        // The summary comes from a separate request, so the test waits until the line begins with
        // its 7-day prefix.
        assertTrue(TestServer.waitFor(() -> summary.getText().toString().startsWith("近7日：发布")));

        activity.findViewById(R.id.title_common_right_ib).performClick();
        assertTrue(TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        String stored = MediaTests.ask("u/article/articlelist", "{type:1,atype:'time',start:0,end:100}").toJSONString();
        assertTrue(stored.contains("a2.html"));
        // After a successful collect the button is disabled, so the same article cannot be
        // collected twice from this screen.
        assertTrue(!activity.findViewById(R.id.title_common_right_ib).isEnabled());

        activity.findViewById(R.id.media_rl).performClick();
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), media.getComponent().getClassName());
        // m2 is the id of the media behind a2.html, passed on under media_id.
        assertEquals("m2", media.getStringExtra("media_id"));
    }
}
