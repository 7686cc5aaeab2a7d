/*
 * Registers new accounts through the screen reached from the login title bar, against the stub
 * server whose lastCode returns the verification code it issued. One test completes registration
 * and expects the new user to be logged in and the screen to close. The other test checks two
 * failure cases. A phone that is already registered is reported when asking for a code. A wrong
 * code keeps the screen open and leaves nobody logged in.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private RegistActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        // Clearing the stored user makes the final login checks depend only on what this
        // registration does.
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.title_common_right_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void requestCode(String phone) throws Exception {
        type(R.id.phone_et, phone);
        TextView getCode = (TextView) activity.findViewById(R.id.get_code_tv);
        getCode.performClick();
        TextView codeError = (TextView) activity.findViewById(R.id.code_error_prompt_tv);
        // The error text is cleared after the click so that any error seen during the wait belongs
        // to this request. The wait ends when the button disables for its countdown or when an
        // error appears.
        codeError.setText("");
        assertTrue(TestServer.waitFor(() -> !getCode.isEnabled() || codeError.length() > 0));
    }

    @Test
    public void registerLogsTheNewUserInAndCloses() throws Exception {
        requestCode("13911110001");
        type(R.id.code_et, StubServer.lastCode("13911110001", "register"));
        type(R.id.password_et, "12345");
        View submit = activity.findViewById(R.id.register_tv);
        // A five-character password keeps register disabled.
        assertFalse(submit.isEnabled());
        type(R.id.password_et, "pass1234");
        submit.performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals("13911110001", UserManager.getInstance().getUser().getPhone());
    }

    @Test
    public void takenPhoneAndWrongCodeAreReported() throws Exception {
        requestCode("13800000001");
        TextView codeError = (TextView) activity.findViewById(R.id.code_error_prompt_tv);
        // For a taken phone the error shows and get-code stays enabled, since no countdown
        // started.
        assertEquals(View.VISIBLE, codeError.getVisibility());
        assertTrue(activity.findViewById(R.id.get_code_tv).isEnabled());

        requestCode("13911110002");
        // One of 000000 and 111111 always differs from the issued code, so the typed code is wrong
        // whatever was sent.
        type(R.id.code_et, "000000".equals(StubServer.lastCode("13911110002", "register")) ? "111111" : "000000");
        type(R.id.password_et, "pass1234");
        activity.findViewById(R.id.register_tv).performClick();
        assertTrue(TestServer.waitFor(() -> codeError.getVisibility() == View.VISIBLE && codeError.length() > 0));
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
