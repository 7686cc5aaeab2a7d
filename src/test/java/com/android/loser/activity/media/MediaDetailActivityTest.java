/*
 * Opens the media detail screen by media type and id, and checks what it shows once the media is
 * loaded. Each test logs in first. The seller fragment fills its list with one row per product on
 * sale, and the collect button stores the media in the user's library. The collector count opens
 * the list of users who collected it. An unknown id hides the share and bind buttons.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.fragment.media.MediaSellerListFragment;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
    }

    /**
     * The source extra is fixed to from_new_media, so both tests open the screen as if from a
     * category list.
     */
    private static MediaDetailActivity open(int type, String pMid) {
        Intent i = new Intent().putExtra("media_type", type).putExtra("media_id", pMid).putExtra("source", "from_new_media");
        return Robolectric.buildActivity(MediaDetailActivity.class, i).setup().get();
    }

    @Test
    public void detailShowsMediaAndSellersCollectStoresItAndOpensCollectors() throws Exception {
        MediaDetailActivity activity = open(1, "m4");
        // The media data and the fragment in content_fl appear only after the network answer, so
        // both are waited for before the header is read.
        assertTrue(TestServer.waitFor(() -> activity.media != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.content_fl) != null));
        TextView name = activity.headerView.findViewById(R.id.title_tv);
        assertTrue(name.getText().toString().contains("说走就走"));
        // the seller tab is shown first: one row a product on sale (under the header)
        MediaSellerListFragment sellers = (MediaSellerListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_fl);
        ListView list = sellers.getView().findViewById(R.id.listview);
        int onSale = MediaTests.ask("api/product/soldlist", "{pMid:'m4',type:1,start:0,end:20}").getJSONArray("list").size();
        // The seller list has both a header and footers, and both are subtracted before comparing
        // with the server's on-sale count.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == onSale));

        TextView collect = activity.headerView.findViewById(R.id.collect_tv);
        collect.performClick();
        // The label turns to the collected text only after the server has accepted the collect.
        assertTrue(TestServer.waitFor(() -> "已收藏".equals(collect.getText().toString())));
        JSONObject library = MediaTests.ask("u/medialist", "{type:1,platform:1,sortBy:0,start:0,end:100}");
        // The quotes around m4 match the exact JSON string value in the library list, not just a
        // substring of another id.
        assertTrue(library.getJSONArray("list").toJSONString().contains("\"m4\""));

        activity.headerView.findViewById(R.id.collect_count_ll).performClick();
        Intent users = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaUserListActivity.class.getName(), users.getComponent().getClassName());
        // The collector list takes the media id under mediaId, not the media_id key used to open
        // this screen.
        assertEquals("m4", users.getStringExtra("mediaId"));
    }

    @Test
    public void unknownMediaHidesShareAndBind() throws Exception {
        MediaDetailActivity activity = open(1, "no-such-media");
        // The buttons hide after the failed lookup, so the test waits for the share button and
        // then checks the bind button at once.
        assertTrue(TestServer.waitFor(() -> activity.shareButton.getVisibility() == View.GONE));
        assertEquals(View.GONE, activity.bindButton.getVisibility());
    }
}
