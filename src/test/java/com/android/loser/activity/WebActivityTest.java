/*
 * Checks how the web screen builds the address it loads from its url, title and type extras. For
 * type 2 the logged-in user's token is appended as a query parameter; for type 1 the url is loaded
 * unchanged.
 */
package com.android.loser.activity;

import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class WebActivityTest {

    /**
     * Builds the page with a fixed title of 活动 and the given url and type.
     */
    private static WebActivity open(String url, int type) {
        // as WebActivity.start(ctx, url, title, type) puts it
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)
                .putExtra("title", "活动").putExtra("type", type)).setup().get();
    }

    @Test
    public void aType2PageCarriesTheTokenAndOthersDoNot() throws Exception {
        String base = TestServer.start();
        TestServer.login("13800000001", "123456");
        String token = UserManager.getInstance().getToken();
        // The url already has a query (?a=1), so the token is expected to be joined with & and not
        // with a second ?.
        WebActivity page = open(base + "/static/h5/agreement.html?a=1", 2);
        assertEquals("活动", text(page.getWindow().getDecorView(), R.id.title_common_title_tv));
        assertEquals(base + "/static/h5/agreement.html?a=1&token=" + token,
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The same page with type 1 is expected to load exactly the given url, even though a user
        // is logged in.
        page = open(base + "/static/h5/agreement.html", 1);
        assertEquals(base + "/static/h5/agreement.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
