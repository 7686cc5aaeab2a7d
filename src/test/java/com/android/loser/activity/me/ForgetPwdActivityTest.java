/*
 * Walks the password-reset flow that starts from the login screen's forgot-password link. An
 * unregistered number is refused first. Then a code is sent to the registered phone and read back
 * from the stub server, and a new password is set. That logs the user in, and the reset screen's
 * RESULT_OK, fed back to the login screen, makes the login screen finish too.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetPasswordLogsInAndClosesTheLoginScreen() throws Exception {
        String phone = "13911110003";
        AccountTests.register(phone);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.forgot_pwd_tv).performClick();
        // The login screen starts the reset screen for a result, so the intent is kept to hand the
        // result back later.
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        EditText phoneEdit = (EditText) activity.findViewById(R.id.phone_et);
        View getCode = activity.findViewById(R.id.get_code_tv);
        TextView phoneError = (TextView) activity.findViewById(R.id.phone_error_prompt_tv);

        // an unknown number is refused under the phone field
        phoneEdit.setText("13911119999");
        getCode.performClick();
        // For an unknown number the error appears under the phone field instead of a code being
        // sent.
        assertTrue(TestServer.waitFor(() -> phoneError.getVisibility() == View.VISIBLE && phoneError.length() > 0));

        phoneEdit.setText(phone);
        getCode.performClick();
        // The get-code button turning disabled is the sign that a code was sent, and the earlier
        // phone error is hidden again.
        assertTrue(TestServer.waitFor(() -> !getCode.isEnabled()));
        assertEquals(View.GONE, phoneError.getVisibility());
        ((EditText) activity.findViewById(R.id.code_et)).setText(StubServer.lastCode(phone, "find"));
        ((EditText) activity.findViewById(R.id.password_et)).setText("new12345");
        // The code typed above is the one the stub server issued for this phone under the "find"
        // purpose, so the reset succeeds.
        activity.findViewById(R.id.login_tv).performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Resetting the password also logs the user in, so the cached user now carries this phone.
        assertEquals(phone, UserManager.getInstance().getUser().getPhone());

        // Handing RESULT_OK back to the login screen makes it finish, so the user lands past both
        // screens.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }
}
