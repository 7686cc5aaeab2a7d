/*
 * Checks the sellers' deal ranking screen. It shows its title, lists the three users with products
 * on sale, and a tapped row opens that user's personal homepage with the matching user id. Which
 * seller ranks first is not fixed by the test: the first row is compared with its own bean, and
 * the names are compared as a set.
 */
package com.android.loser.activity.recom;

import static com.android.loser.TestServer.waitFor;
import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.loser.TestServer;
import com.android.loser.activity.HomeTestApp;
import com.android.loser.domain.media.MediaUserBean;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class SellerTopActivityTest {

    @Test
    public void theSellersAreListedAndARowOpensTheSellersHomepage() throws Exception {
        TestServer.start();
        // the home header's left card without a banner: start(ctx, "")
        SellerTopActivity activity = Robolectric.buildActivity(SellerTopActivity.class,
                new Intent().putExtra("title", "")).setup().get();
        assertEquals("卖家成交榜", text(activity.getWindow().getDecorView(), R.id.title_common_title_tv));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // the three users with products on sale, best revenue first
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // Only the first row's view is built, so its username label can be compared with the bean
        // at position 0.
        MediaUserBean best = (MediaUserBean) list.getAdapter().getItem(0);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(best.getUserName(), text(first, R.id.username_tv));
        assertEquals(new HashSet<>(Arrays.asList("张伟", "李娜", "王磊")), new HashSet<>(Arrays.asList(best.getUserName(),
                ((MediaUserBean) list.getAdapter().getItem(1)).getUserName(),
                ((MediaUserBean) list.getAdapter().getItem(2)).getUserName())));
        // Clicking the first row must start the personal homepage carrying that same bean's user
        // id under "user_id".
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.loser.activity.me.PersonalHomepageActivity", next.getComponent().getClassName());
        assertEquals(best.getUserId(), next.getStringExtra("user_id"));
    }
}
