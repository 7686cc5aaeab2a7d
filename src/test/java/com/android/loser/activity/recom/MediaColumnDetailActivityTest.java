/*
 * Opens a media column's detail screen as a banner link would and checks the header, the listed
 * media and a row's click into the media detail. A second test opens a column the server refuses.
 * It then finds the error view, which the activity keeps in a map keyed by its root layout, checks
 * its server-error icon, and taps it to start a new load.
 */
package com.android.loser.activity.recom;

import static com.android.loser.TestServer.waitFor;
import static com.android.loser.activity.HomeTests.started;
import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.activity.HomeTestApp;
import com.android.loser.view.PromptView;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class MediaColumnDetailActivityTest {

    /** As AppLinkRouter starts it for a banner of type 7: MediaColumnDetailActivity.start(act, id, -1). */
    private static MediaColumnDetailActivity open(String id) {
        // Passes the column id with type 0, the extras the activity reads.
        return Robolectric.buildActivity(MediaColumnDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("type", 0)).setup().get();
    }

    @Test
    public void theColumnHeaderAndItsMediaShowAndARowOpensTheMedia() throws Exception {
        TestServer.start();
        MediaColumnDetailActivity activity = open("c2");
        // mediaList is filled from the server answer, and column c2 holds four media with m6
        // first.
        assertTrue(waitFor(() -> activity.mediaList.size() == 4));
        assertEquals("微博红人", text(activity.headerView, R.id.title_tv));
        assertEquals("20个媒体", text(activity.headerView, R.id.content_tv));
        assertEquals("m6", activity.mediaList.get(0).getpMid());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position 1 is clicked because the header view takes position 0, so this opens the first
        // media.
        list.performItemClick(list, 1, 1);
        assertEquals("com.android.loser.activity.media.MediaDetailActivity", started(activity));
    }

    @Test
    public void aRefusedLoadShowsTheServerErrorWhileTheNetworkIsUpAndRetries() throws Exception {
        TestServer.start();
        // An id the server does not know makes it refuse the load.
        MediaColumnDetailActivity activity = open("no-such-column");
        // Error and loading views are kept in maps keyed by the root layout's hashCode, so the
        // test looks them up with the same key.
        assertTrue(waitFor(() -> activity.errorViews.get(activity.rootLayout.hashCode()) != null));
        PromptView error = activity.errorViews.get(activity.rootLayout.hashCode());
        ImageView icon = (ImageView) error.getView().findViewById(R.id.prompt_icon_iv);
        // The icon must come from the server-error resource, the variant used while the network is
        // up.
        assertEquals(R.mipmap.icon_error_server, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // a tap on the error view asks again (and is refused again)
        error.getView().findViewById(R.id.common_error_rl).performClick();
        // Tapping the error area starts a new load, which puts a loading view under the same key.
        assertTrue(activity.loadingViews.get(activity.rootLayout.hashCode()) != null);
    }
}
