/*
 * Walks the buy-media chooser. Category rows load from the server, the Weibo platform is picked,
 * then a category and the first price range, and the ensure button starts the category detail
 * screen. The test then reads that intent's extras, so each choice made on screen is traced
 * through to mediaName, mediaType, typeId and the serialized price range.
 */
package com.android.loser.activity.recom;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.activity.HomeTestApp;
import com.android.loser.domain.media.MediaPriceRangeSelectBean;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class BuyMediaChooseCategoryActivityTest {

    @Test
    public void theChosenPlatformCategoryAndPriceOpenTheCategoryDetail() throws Exception {
        TestServer.start();
        // as the home header's 买媒体 starts it
        BuyMediaChooseCategoryActivity activity = Robolectric.buildActivity(BuyMediaChooseCategoryActivity.class,
                new Intent()).setup().get();
        ViewGroup categories = (ViewGroup) activity.findViewById(R.id.category_ll);
        // Category rows arrive from the server, so the test waits for at least one.
        assertTrue(waitFor(() -> categories.getChildCount() > 0));
        assertEquals("科技", ((TextView) categories.getChildAt(0).findViewById(R.id.category_tv1)).getText().toString());

        activity.findViewById(R.id.platform_wb_tv).performClick();
        // After switching platform, the second cell of the first row must hold the sports
        // category, which is then chosen.
        TextView sports = (TextView) categories.getChildAt(0).findViewById(R.id.category_tv2);
        assertEquals("体育", sports.getText().toString());
        sports.performClick();
        ViewGroup prices = (ViewGroup) activity.findViewById(R.id.price_range_ll);
        // Picks the first price range, which the extras below must carry as 5000 to 10000.
        prices.getChildAt(0).findViewById(R.id.category_tv3).performClick();
        activity.findViewById(R.id.ensure_tv).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.loser.activity.media.MediaCategoryDetailActivity", next.getComponent().getClassName());
        // The chosen platform shows up as mediaName 微博 with mediaType 2, and the chosen category
        // as typeId 202. The defaults of 0 make a missing extra fail.
        assertEquals("微博", next.getStringExtra("mediaName"));
        assertEquals(2, next.getIntExtra("mediaType", 0));
        assertEquals(202, next.getIntExtra("typeId", 0));
        MediaPriceRangeSelectBean price = (MediaPriceRangeSelectBean) next.getSerializableExtra("price");
        assertEquals(5000, price.getPriceStart());
        assertEquals(10000, price.getPriceEnd());
    }
}
