/*
 * Drives the profile-editing screen under Robolectric against the local test server. A fresh user
 * is created, the nickname is changed through a dialog, and the position row is checked to refuse
 * until real-name material is sent. The brief is then edited on its own screen and checked both in
 * the cached user and on the server. Each server-backed step is awaited with TestServer.waitFor,
 * because the answers arrive asynchronously.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Test
    public void nicknameBriefAndAuthRows() throws Exception {
        AccountTests.newUser("13911110004");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, new Intent()).setup().get();
        View realName = activity.findViewById(R.id.real_name_auth_ll);
        // The test takes the real-name row turning visible as the sign that the screen's load has
        // answered, so no row is clicked before then.
        assertTrue(TestServer.waitFor(() -> realName.getVisibility() == View.VISIBLE));

        activity.findViewById(R.id.nickname_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tag_et)).setText("新昵称");
        dialog.findViewById(R.id.add_tv).performClick();
        TextView nickname = (TextView) activity.findViewById(R.id.nickname_tv);
        assertTrue(TestServer.waitFor(() -> "新昵称".equals(nickname.getText().toString())));
        // Reading u/info from the server as well as the label proves the nickname was stored, not
        // only displayed.
        assertEquals("新昵称", TestServer.ask("u/info", null).getJSONObject("userInfo").getString("nickName"));

        // a position needs the real name passed first; the real-name row opens its form
        activity.findViewById(R.id.company_position_auth_ll).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先提交实名认证材料"));
        realName.performClick();
        assertEquals(RealNameAuthActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.desc_rl).performClick();
        ChangeDescActivity desc = Robolectric.buildActivity(ChangeDescActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View done = desc.findViewById(R.id.title_common_right_tv);
        // With the brief still empty, the done button starts disabled.
        assertFalse(done.isEnabled());
        ((EditText) desc.findViewById(R.id.desc_et)).setText("  只做美食号  ");
        // The text is nine characters with its spaces, but the counter reads 5: it counts the five
        // characters left after trimming two leading and two trailing spaces, out of a limit of
        // 100.
        assertEquals("5/100", ((TextView) desc.findViewById(R.id.desc_num_tv)).getText().toString());
        done.performClick();
        assertTrue(TestServer.waitFor(desc::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(desc).getResultCode());
        // Both the cached user and the server hold the trimmed brief, so the padding typed above
        // never reaches storage.
        assertEquals("只做美食号", UserManager.getInstance().getUser().getBrief());
        assertEquals("只做美食号", TestServer.ask("u/info", null).getJSONObject("userInfo").getString("brief"));
    }
}
