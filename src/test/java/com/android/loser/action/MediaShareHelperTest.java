/*
 * Drives the media and article share helpers from inside a real screen of the app while the stub
 * server answers their requests. The first test follows one share popup to a chat card, whose key
 * routes back to the shared media, and then to QQ and WeChat. The second test checks that empty or
 * unknown content is refused before any popup appears. setUp logs in before each test so the
 * helpers' requests carry a token. The callback writes each event it gets into heard, which the
 * tests read after idling the looper with waitFor.
 */
package com.android.loser.action;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.android.loser.TestServer;
import com.android.loser.activity.me.SystemMessagesActivity;
import com.android.loser.activity.media.MediaListAddActivity;
import com.android.loser.domain.AppLinkRouter;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.util.ImUtils;
import com.shvnya.ptb.R;
import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.domain.ShareData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaShareHelperTest {

    /** Before the application is made: it loads HttpClient, which keeps the server's URL. */
    @BeforeClass
    public static void startServer() {
        // TestServer.start is synchronized and starts the server only once per process; any later
        // call just returns the URL it already has.
        TestServer.start();
    }

    private SystemMessagesActivity screen;
    private RelativeLayout root;
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     * synchronizedList makes every add and read take the list's lock.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Turns each share event into one word in heard, so a test can compare the whole sequence;
     * after the QQ tap it must be exactly ["start"].
     */
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onStart() {
            heard.add("start");
        }

        @Override
        public void onSuccess(Object result, ShareData data) {
            heard.add("success");
        }

        @Override
        public void onError(Exception e) {
            heard.add("error");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        // A seeded user of the stub server; login stores the session through UserManager, and the
        // helpers' later requests read their token from it.
        TestServer.login("13800000001", "123456");
        // a screen of the app hosts the share helpers, as the media and article screens do
        screen = Robolectric.buildActivity(SystemMessagesActivity.class, new Intent().putExtra("type", 2)).setup().get();
        // The helpers take this layout as their third argument.
        root = (RelativeLayout) screen.findViewById(R.id.root);
    }

    /**
     * Builds a minimal media with only its pMid, type 1 and name set.
     */
    private static PtbMedia media(String pMid, String name) {
        PtbMedia m = new PtbMedia();
        m.setpMid(pMid);
        m.setType(1);
        m.setMediaName(name);
        return m;
    }

    @Test
    public void mediaShareGetsALinkAndGoesToChatQqOrWechat() throws Exception {
        MediaShareHelper helper = new MediaShareHelper(screen.handler, screen, root);
        helper.share(Arrays.asList(media("m1", "科技每日谈"), media("m3", "吃货地图")), callback);
        // The popup is awaited rather than checked at once, because waitFor idles the main looper
        // in 20 ms steps, for at most 5 s, while the share's request is answered.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        // forward to a chat: the card names the share's key, and the key opens the shared media
        ShadowDialog.getLatestDialog().findViewById(R.id.share_xiaomi).performClick();
        // The card waiting to be forwarded: custom type 2 and a title built from the first media's
        // name plus the count. Two media, the first named 科技每日谈, give 科技每日谈...共2个媒体.
        EMMessageExtras card = ImUtils.getInstance().getPendingExtras();
        assertEquals(2, card.getCustomType());
        assertEquals("科技每日谈...共2个媒体", card.getTitle());
        String key = card.getExtras().getKey();
        assertTrue(key != null && key.length() > 0);
        // Consumes whatever the forward click started, so the next getNextStartedActivity returns
        // only the intent started by the router.
        shadowOf(screen).getNextStartedActivity();
        AppLinkRouter.routeUri(screen, Uri.parse("ptb://mediaAdd?key=" + key));
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaListAddActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(key, list.getStringExtra("key"));

        // QQ (not installed): the share starts and the user can only go back
        helper.share(Collections.singletonList(media("m1", "科技每日谈")), callback);
        // The helper is reused, and the latest dialog is now the new popup of this second share.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        // heard was still empty here, since the chat forward reported nothing to the callback; the
        // next assert proves it by expecting exactly one entry.
        assertTrue(waitFor(() -> heard.contains("start")));
        // nothing is reported as shared
        assertEquals(Collections.singletonList("start"), heard);

        // WeChat (not installed)
        helper.share(Collections.singletonList(media("m1", "科技每日谈")), callback);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_friends).performClick();
        // Read without waiting: the WeChat tap is expected to show its toast at once.
        assertEquals("微信尚未安装，请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesWithoutContentAreRefused() throws Exception {
        // An empty list is refused with a toast straight away, so the toast is read without
        // waiting.
        new MediaShareHelper(screen.handler, screen, root).share(new ArrayList<PtbMedia>(), callback);
        assertEquals("请选择要分享的媒体", ShadowToast.getTextOfLatestToast());
        // An article with no URL is refused in the same way.
        new ArticleShareHelper(screen.handler, screen, root).share(new PtbMediaArticle(), 1, callback);
        assertEquals("分享文章的url地址有问题", ShadowToast.getTextOfLatestToast());

        // an article the server does not know: its refusal is shown, no popup
        PtbMediaArticle unknown = new PtbMediaArticle();
        // A URL the server has no article for; its refusal comes back as an answer, so the toast
        // has to be awaited.
        unknown.setUrl("http://127.0.0.1/none.html");
        new ArticleShareHelper(screen.handler, screen, root).share(unknown, 1, callback);
        assertTrue(waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast())));
        // No dialog has been shown in this test at all.
        assertNull(ShadowDialog.getLatestDialog());
        // None of the three refusals reached the callback.
        assertTrue(heard.isEmpty());
    }
}
