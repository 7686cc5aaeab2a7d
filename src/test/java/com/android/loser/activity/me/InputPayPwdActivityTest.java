/*
 * Checks the pay-password entry screen, opened with a type extra of 1 for the seeded logged-in
 * user. Six digits are checked against the server as soon as they are typed. A wrong password is
 * refused with a toast and the field is cleared, and a right one finishes the screen with its MD5
 * as the result.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;
import com.sydefen.framework.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputPayPwdActivityTest {

    @Test
    public void sixDigitsAreCheckedAndTheMd5GoesBack() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        Activity activity = Robolectric.buildActivity(InputPayPwdActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.password_et);
        // a wrong one is refused and cleared
        input.setText("111111");
        // Typing the sixth digit triggers the check by itself, with no button press; an empty
        // field afterwards shows the wrong entry was cleared.
        assertTrue(TestServer.waitFor(() -> input.getText().length() == 0));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        input.setText("123456");
        // The correct six digits end the screen without further input.
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The caller receives the upper-case MD5 of the digits under "paypwd", never the digits
        // themselves.
        assertEquals(Md5Util.md5("123456").toUpperCase(), shadowOf(activity).getResultIntent().getStringExtra("paypwd"));
    }
}
