/*
 * Sets a pay password for the seeded user who has none. The screen fills in the bound phone, sends
 * a code whose value is read from the stub server, and submits once the two password fields match.
 * Afterwards the server is asked whether a pay password exists, and it is asked to validate the
 * uppercased MD5 of the new password.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class SetPayPwdActivityTest {

    @Test
    public void setPayPasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        TestServer.start();
        // the seeded user without a pay password
        TestServer.login("13900000003", "wl888888");
        SetPayPwdActivity activity = Robolectric.buildActivity(SetPayPwdActivity.class, new Intent()).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.phone_et);
        // The phone field is filled after the screen loads, so the code request waits for it.
        assertTrue(TestServer.waitFor(() -> "13900000003".equals(phone.getText().toString())));
        activity.findViewById(R.id.code_tv).performClick();
        // isCounting turning true shows the code request went through, and only then is lastCode
        // read.
        assertTrue(TestServer.waitFor(() -> activity.isCounting));
        String code = StubServer.lastCode("13900000003", "paypwd");

        TextView submit = (TextView) activity.findViewById(R.id.submit_tv);
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.pay_pwd_et)).setText("246810");
        ((EditText) activity.findViewById(R.id.check_pay_pwd_et)).setText("246811");
        // A confirmation that does not match keeps submit disabled, and a matching one enables it.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.check_pay_pwd_et)).setText("246810");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestServer.ask("api/payPassword/haspaypwd", null).getIntValue("haspaypwd"));
        JSONObject check = new JSONObject();
        check.put("payPassword", Md5Util.md5("246810").toUpperCase());
        // The reply from validate is not inspected here.
        TestServer.ask("api/payPassword/validate", check);
    }
}
