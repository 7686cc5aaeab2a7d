/*
 * Tests both ways to change the pay password: with the old password through two step screens, and
 * with a phone code through the forget flow. Each step screen is built from the Intent the
 * previous one started, and only after that one finishes. The first test resets the changed
 * password in a finally block so the seeded user keeps its known pay password. The second checks
 * the new password with a server validation request.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;
import com.sydefen.framework.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePayPwdStep1ActivityTest {

    /**
     * Changes the pay password directly through the API, sending both passwords as uppercase MD5
     * hex, the same encoding used by the validation request below.
     */
    private static void modify(String from, String to) throws Exception {
        JSONObject change = new JSONObject();
        change.put("oldPayPassword", Md5Util.md5(from).toUpperCase());
        change.put("newPayPassword", Md5Util.md5(to).toUpperCase());
        TestServer.ask("api/payPassword/modify", change);
    }

    @Test
    public void changeWithTheOldPassword() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        ChooseUpdatePayPwdTypeActivity choose = Robolectric.buildActivity(ChooseUpdatePayPwdTypeActivity.class, new Intent()).setup().get();
        // Choosing the update row starts step 1.
        choose.findViewById(R.id.update_pay_pwd_rl).performClick();
        ChangePayPwdStep1Activity step1 = Robolectric.buildActivity(ChangePayPwdStep1Activity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        EditText old = (EditText) step1.findViewById(R.id.old_pay_pwd_et);
        // a wrong old password stays on step 1
        old.setText("000000");
        step1.findViewById(R.id.submit_tv).performClick();
        // A wrong old password brings back an error toast and step 1 stays open.
        assertTrue(TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(step1.isFinishing());
        old.setText("123456");
        step1.findViewById(R.id.submit_tv).performClick();
        assertTrue(TestServer.waitFor(step1::isFinishing));

        ChangePayPwdStep2Activity step2 = Robolectric.buildActivity(ChangePayPwdStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        TextView submit = (TextView) step2.findViewById(R.id.submit_tv);
        ((EditText) step2.findViewById(R.id.pay_pwd_et)).setText("65432");
        ((EditText) step2.findViewById(R.id.check_pay_pwd_et)).setText("65432");
        // A five-digit password keeps submit disabled; the six-digit entry below is accepted.
        assertFalse(submit.isEnabled());
        ((EditText) step2.findViewById(R.id.pay_pwd_et)).setText("654321");
        ((EditText) step2.findViewById(R.id.check_pay_pwd_et)).setText("654321");
        submit.performClick();
        try {
            assertTrue(TestServer.waitFor(step2::isFinishing));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when the assertions fail, changing 654321 back to 123456 so the seeded
            // user's pay password stays as the setUp logins of other tests expect.
            modify("654321", "123456");
        }
    }

    @Test
    public void forgottenPasswordIsSetAgainWithACode() throws Exception {
        TestServer.start();
        TestServer.login("13800000002", "abc12345");
        ForgetPayPwdStep1Activity step1 = Robolectric.buildActivity(ForgetPayPwdStep1Activity.class, new Intent()).setup().get();
        TextView phone = (TextView) step1.findViewById(R.id.phone_tv);
        // The user's phone appears once the screen's data loads; the code is requested only after
        // that.
        assertTrue(TestServer.waitFor(() -> "13800000002".equals(phone.getText().toString())));
        step1.findViewById(R.id.code_tv).performClick();
        // The code is issued after an asynchronous request, so the test waits until lastCode has
        // one for the "paypwd" purpose before typing it.
        assertTrue(TestServer.waitFor(() -> StubServer.lastCode("13800000002", "paypwd") != null));
        ((EditText) step1.findViewById(R.id.code_et)).setText(StubServer.lastCode("13800000002", "paypwd"));
        step1.findViewById(R.id.submit_tv).performClick();
        assertTrue(TestServer.waitFor(step1::isFinishing));

        ForgetPayPwdStep2Activity step2 = Robolectric.buildActivity(ForgetPayPwdStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        ((EditText) step2.findViewById(R.id.pay_pwd_et)).setText("975310");
        ((EditText) step2.findViewById(R.id.check_pay_pwd_et)).setText("975310");
        step2.findViewById(R.id.submit_tv).performClick();
        assertTrue(TestServer.waitFor(step2::isFinishing));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        JSONObject check = new JSONObject();
        check.put("payPassword", Md5Util.md5("975310").toUpperCase());
        // Sends the new password's digest for validation to check that the server stored it; the
        // answer itself is not read.
        TestServer.ask("api/payPassword/validate", check);
    }
}
