/*
 * Checks the environment switch. Choosing the test server stores ENV_TEST and logs the user out,
 * and choosing it again only brings a toast saying it is already selected. The stored environment
 * is set back to ENV_ONLINE at the end so that later tests run with that setting.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.loser.AppPreferences;
import com.android.loser.ServerConfig;
import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchEnvironmentActivityTest {

    @Test
    public void switchingEndsTheSessionAndTheSameOneIsRefused() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        SwitchEnvironmentActivity activity = Robolectric.buildActivity(SwitchEnvironmentActivity.class, new Intent())
                .setup().get();
        activity.findViewById(R.id.test).performClick();
        assertEquals(ServerConfig.ENV_TEST, AppPreferences.getInstance().getEnvironment());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // A second click on the current environment is answered with a toast.
        activity.findViewById(R.id.test).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已经是"));
        AppPreferences.getInstance().setEnvironment(ServerConfig.ENV_ONLINE);
    }
}
