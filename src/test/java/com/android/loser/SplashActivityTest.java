/*
 * Runs the app under Robolectric with the test stub server started. One test follows the launcher
 * from SplashActivity to TabMainActivity and switches tabs; the other sends a link of the app's
 * ptb scheme and checks which screens the splash starts and with what extras.
 */
package com.android.loser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.android.loser.activity.HomeActivity;
import com.android.loser.activity.MyActivity;
import com.android.loser.activity.media.MediaListAddActivity;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The program's start: the manifest's launcher goes on to the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherReachesTheMainScreenWhoseTabBarSwitchesTabs() {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls the main looper in 100 ms steps, at most 50 times, so the splash has up to five
        // seconds of looper time to start its next screen.
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash goes on", next);
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the very intent the splash sent.
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class, next).setup().get();
        ActivityGroup group = main;
        // Without a tap, the current tab activity is HomeActivity.
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        // Tapping the tab bar's my entry must switch the group's current activity to MyActivity.
        main.findViewById(R.id.tab_main_my_rl).performClick();
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof MyActivity);
    }

    /** A link of the app's own scheme starts the launcher, which opens the link's screen over the main one. */
    @Test
    public void aLinkOfTheAppsSchemeOpensItsScreenOverTheMainScreen() {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Host mediaAdd carries the query key k42 and platform wx.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ptb://mediaAdd?key=k42&platform=wx"));
        // The manifest must send this link to SplashActivity.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // A single 1600 ms idle must be enough for the splash to start both screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent list = shadowOf(splash).getNextStartedActivity();
        assertEquals(MediaListAddActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(TabMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The link's key reaches the list screen as an extra, and isSystem is set to true.
        assertEquals("k42", list.getStringExtra("key"));
        assertTrue(list.getBooleanExtra("isSystem", false));
    }
}
