/*
 * Covers the login screen's three ways in, each starting logged out against the test server. A
 * code login enables its button only for an eleven-digit phone, uses the stub's code, caches the
 * user and token, and broadcasts the login-success action. A password login refuses names that are
 * neither phone nor email and shows a wrong password inline. Third-party logins show what their
 * SDK answered without logging in.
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
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.shvnya.ptb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A fresh login screen, rebuilt by setUp before each test.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        // Clearing the cached user makes every test start logged out, whatever an earlier test
        // left behind.
        UserManager.getInstance().clearUser();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    /**
     * Types text into the EditText with the given id on the current login screen.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * True only if the newest toast's text is exactly the given text.
     */
    private boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeLoginSavesUserBroadcastsAndCloses() throws Exception {
        TextView getCode = (TextView) activity.findViewById(R.id.get_code_tv);
        // Ten digits keep get-code disabled, and the eleventh enables it.
        type(R.id.phone_et, "1380000000");
        assertFalse(getCode.isEnabled());
        type(R.id.phone_et, "13800000002");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // Once the stub has sent the code, the button's label switches to a sent message and the
        // button stays disabled.
        assertTrue(TestServer.waitFor(() -> getCode.getText().toString().startsWith("验证码已发送")));
        assertFalse(getCode.isEnabled());

        // StubServer.lastCode returns the code the stub issued for this phone under the "login"
        // purpose.
        type(R.id.code_et, StubServer.lastCode("13800000002", "login"));
        activity.findViewById(R.id.login_tv).performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals("13800000002", UserManager.getInstance().getUser().getPhone());
        assertFalse(UserManager.getInstance().getToken().isEmpty());
        // Other parts of the app can react to login through the broadcast with the
        // com.ptb.action.login.success action, so the test looks for it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ptb.action.login.success".equals(i.getAction())));
    }

    @Test
    public void passwordLoginChecksNameAndShowsWrongPasswordInline() throws Exception {
        // Switches the screen from code login to username and password.
        activity.findViewById(R.id.login_mode_tv).performClick();
        View login = activity.findViewById(R.id.login_tv);
        type(R.id.username_et, "zhangwei");
        // A five-character password keeps login disabled, and six characters enable it.
        type(R.id.password_et, "12345");
        assertFalse(login.isEnabled());
        type(R.id.password_et, "123456");
        login.performClick();
        // "zhangwei" is neither a phone number nor an email, so the screen answers with a toast.
        assertTrue(toastIs("请输入正确手机号或邮箱"));

        type(R.id.username_et, "13800000001");
        type(R.id.password_et, "wrong-password");
        login.performClick();
        TextView error = (TextView) activity.findViewById(R.id.username_or_psd_error_prompt_tv);
        // A wrong password is shown in the error line under the fields rather than as a toast, and
        // the user stays logged out.
        assertTrue(TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE && error.length() > 0));
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(R.id.username_et, "zhangwei@example.com");
        type(R.id.password_et, "123456");
        login.performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        // The email login ends with user id 10001 cached.
        assertEquals("10001", UserManager.getInstance().getUser().getUserId());
    }

    @Test
    public void thirdPartyLoginsShowTheSdkAnswer() throws Exception {
        // The WeChat and QQ buttons each answer with a toast in this environment; neither starts a
        // screen.
        activity.findViewById(R.id.weixin_login_tv).performClick();
        assertTrue(toastIs("微信尚未安装，请先安装微信"));
        activity.findViewById(R.id.qq_login_tv).performClick();
        assertTrue(toastIs("取消登录"));

        activity.findViewById(R.id.weibo_login_tv).performClick();
        Intent weibo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SinaWeiBoLoginActivity.class.getName(), weibo.getComponent().getClassName());
        SinaWeiBoLoginActivity sina = Robolectric.buildActivity(SinaWeiBoLoginActivity.class, weibo).setup().get();
        // The Weibo screen finishes at once with RESULT_OK, yet once its result reaches the login
        // screen the outcome is the failure toast with nobody logged in.
        assertTrue(sina.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sina).getResultCode());
        shadowOf(activity).receiveResult(weibo, shadowOf(sina).getResultCode(), shadowOf(sina).getResultIntent());
        assertTrue(toastIs("新浪微博登录失败"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
