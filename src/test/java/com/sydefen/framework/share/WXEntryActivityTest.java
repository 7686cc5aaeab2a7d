/*
 * Follows a WeChat sign-in from LoginActivity through WXEntryActivity to the login's pending
 * third-party login. The pending object is swapped by reflection for an ItemPicker subclass that
 * records the codes it receives; the test then checks that the manifest exposes
 * <package>.wxapi.WXEntryActivity as an exported alias of WXEntryActivity and hands an OK SendAuth
 * answer to onResp.
 */
package com.sydefen.framework.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.util.ItemPicker;
import com.shvnya.ptb.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void signInAnswerBringsTheCodeToThePendingWeixinLogin() throws Exception {
        TestServer.start();
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.weixin_login_tv).performClick();
        // The pending WeChat login keeps the code it is given (its own refresh asks WeChat's server).
        List<String> codes = new ArrayList<>();
        // The field is set after the click, so it is the recorder that onResp reaches.
        Field pending = LoginActivity.class.getDeclaredField("thirdPartyLogin");
        pending.setAccessible(true);
        pending.set(login, new ItemPicker(login) {
            @Override
            public void refresh(String code) {
                codes.add(code);
            }
        });

        // WeChat starts <package>.wxapi.WXEntryActivity from outside, then its SDK hands the answer to onResp.
        Intent fromWeixin = new Intent().setClassName(login, "com.shvnya.ptb.wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving the outside name returns the alias entry; targetActivity names the class that
        // runs it.
        ActivityInfo reached = login.getPackageManager().resolveActivity(fromWeixin, 0).activityInfo;
        assertTrue(reached.exported);
        assertEquals(WXEntryActivity.class.getName(), reached.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeixin).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code-7";
        entry.onResp(answer);
        // Idling the main looper runs anything onResp queued before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the code sent reaches the pending login, once, and the entry activity finishes.
        assertEquals(Collections.singletonList("wx-code-7"), codes);
        assertTrue(entry.isFinishing());
    }
}
