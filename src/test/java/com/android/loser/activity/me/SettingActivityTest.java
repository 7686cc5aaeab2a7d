/*
 * Checks the settings screen for a logged-in user. Its rows open account safety, edit info and
 * about, and the about screen shows a version label. Logout after the confirmation dialog clears
 * the session and hides the logout row. Afterwards the account-safety row sends the user to login
 * instead.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private String nextScreen(SettingActivity activity, int row) {
        // Each call takes the next started Intent, so rows must be checked one at a time in click
        // order.
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logoutAfterConfirmEndsTheSessionAndRowsOpenTheirScreens() throws Exception {
        TestServer.start();
        TestServer.login("13800000002", "abc12345");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        assertEquals(AccountSafeActivity.class.getName(), nextScreen(activity, R.id.account_safe_tv));
        assertEquals(EditInfoActivity.class.getName(), nextScreen(activity, R.id.edit_info_tv));
        activity.findViewById(R.id.about_us_tv).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Only the prefix is checked, so the test holds whatever version the build reports.
        assertTrue(((TextView) about.findViewById(R.id.version_tv)).getText().toString().startsWith("版本 "));

        View logout = activity.findViewById(R.id.logout_ll);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The logout takes effect only after the dialog's right button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        assertTrue(TestServer.waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The logout row hides once the user is logged out.
        assertEquals(View.GONE, logout.getVisibility());
        // account and safety needs the login again
        assertEquals(LoginActivity.class.getName(), nextScreen(activity, R.id.account_safe_tv));
    }
}
