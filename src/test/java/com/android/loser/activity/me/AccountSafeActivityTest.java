/*
 * Drives the account-safety screen end to end against the stub server. One test changes the login
 * password through the password row. The other binds a phone for a user who signed in through a
 * third-party platform. Each test opens the safety screen with openAccountSafe, takes the Intent
 * it started and builds the next activity from it, so screens run in the order a user moves
 * through them. Server state carries over between steps, which is why later checks query the
 * server or log in with the new password.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    /**
     * Builds and shows the safety screen, waits for the given row to become visible, then clicks
     * it. The row only shows once the screen's data has loaded, so clicking earlier could hit a
     * hidden view. Callers read the started Intent from the returned activity.
     */
    private AccountSafeActivity openAccountSafe(int row) throws Exception {
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, new Intent()).setup().get();
        View view = safe.findViewById(row);
        assertTrue(TestServer.waitFor(() -> view.getVisibility() == View.VISIBLE));
        view.performClick();
        return safe;
    }

    /**
     * Casts the found view to EditText, so the id must name an EditText in that activity's layout.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenChangesIt() throws Exception {
        AccountTests.newUser("13911110007");
        AccountSafeActivity safe = openAccountSafe(R.id.password_rl);
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        View confirm = activity.findViewById(R.id.title_common_right_tv);
        type(activity, R.id.old_pwd_et, "wrong123");
        type(activity, R.id.new_pwd_et, "next1234");
        // The confirmation differs from the new password by one character, so the confirm button
        // must stay disabled.
        type(activity, R.id.check_new_pwd_et, "next12345");
        assertFalse(confirm.isEnabled());
        type(activity, R.id.check_new_pwd_et, "next1234");
        // The new passwords now match but the old one is wrong, so the server refuses and the
        // error text appears.
        confirm.performClick();
        View error = activity.findViewById(R.id.error_tv);
        assertTrue(TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE));

        // "pass1234" is the password AccountTests.register sets, so this same screen can now
        // succeed.
        type(activity, R.id.old_pwd_et, "pass1234");
        confirm.performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        // Logging in with the new password confirms the server stored it.
        TestServer.login("13911110007", "next1234");
    }

    @Test
    public void aThirdPartyUserBindsAPhone() throws Exception {
        TestServer.start();
        UserManager.getInstance().clearUser();
        // Creates the user through the authorization call, as a third-party login would, and saves
        // the returned userInfo so the app treats that user as logged in without a phone.
        JSONObject info = TestServer.ask("u/authorization",
                JSONObject.parseObject("{platform:0,openid:'wx-bind-1',unionid:'wx-bind-1',nickname:'微信用户'}"));
        UserManager.getInstance().saveUser(info.getObject("userInfo", UserBean.class));

        AccountSafeActivity safe = openAccountSafe(R.id.bind_phone_rl);
        // The bind screen is started for a result, so its Intent is kept to hand back through
        // receiveResult below.
        Intent bind = shadowOf(safe).getNextStartedActivityForResult().intent;
        BindPhonePwdActivity activity = Robolectric.buildActivity(BindPhonePwdActivity.class, bind).setup().get();
        type(activity, R.id.phone_et, "13911110008");
        View getCode = activity.findViewById(R.id.get_code_tv);
        getCode.performClick();
        // The code button turning disabled shows the code request went out; only after that can
        // lastCode read the "bind" code for this phone.
        assertTrue(TestServer.waitFor(() -> !getCode.isEnabled()));
        type(activity, R.id.code_et, StubServer.lastCode("13911110008", "bind"));
        activity.findViewById(R.id.title_common_right_tv).performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals("13911110008", UserManager.getInstance().getUser().getPhone());

        // Hands RESULT_OK back to the safety screen as the finished bind screen would. The phone
        // row appearing shows the screen reloaded, and the server's account data confirms the
        // stored phone.
        shadowOf(safe).receiveResult(bind, Activity.RESULT_OK, null);
        View phoneRow = safe.findViewById(R.id.phone_rl);
        assertTrue(TestServer.waitFor(() -> phoneRow.getVisibility() == View.VISIBLE));
        assertEquals("13911110008", TestServer.ask("u/accountsafe", null).getString("phone"));
    }
}
