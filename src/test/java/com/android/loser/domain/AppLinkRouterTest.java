/*
 * Checks that AppLinkRouter turns a push message and a banner into the activity starts they name,
 * read back from the launching activity's shadow; the server starts once before the class and the
 * account logs in before routing.
 */
package com.android.loser.domain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.loser.TestServer;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.recom.SellerTopActivity;
import com.android.loser.domain.recom.BannerBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLinkRouterTest {

    /** Before the application is made: it loads HttpClient, which keeps the server's URL. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void aPushReadsItsMediaTypeAndBannersOpenTheScreensTheyName() throws Exception {
        TestServer.login("13800000001", "123456");
        // A bare Activity launches, so each started intent can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Type 4 opens media detail for the id in source, with media_type taken from the
        // mediaType=2 pair in extend.
        AppLinkRouter.routePush(from, JSON.parseObject("{\"type\":4,\"source\":\"m6\",\"extend\":\"mediaType=2\"}", PushMessage.class));
        Intent media = shadowOf(from).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), media.getComponent().getClassName());
        assertEquals("m6", media.getStringExtra("media_id"));
        assertEquals(2, media.getIntExtra("media_type", 0));

        BannerBean banner = new BannerBean();
        // Type 9 opens the seller ranking, passing the banner title on as the screen title.
        banner.setType(9);
        banner.setTitle("卖家成交榜");
        AppLinkRouter.routeBanner(from, banner);
        Intent sellers = shadowOf(from).getNextStartedActivity();
        assertEquals(SellerTopActivity.class.getName(), sellers.getComponent().getClassName());
        assertEquals("卖家成交榜", sellers.getStringExtra("title"));
    }
}
