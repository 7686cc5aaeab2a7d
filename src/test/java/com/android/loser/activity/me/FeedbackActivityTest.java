/*
 * Opens the feedback screen the way a user does, from the settings screen's feedback row, while
 * logged in as the seeded account. It checks that the contact field is prefilled with the login
 * phone, that submitting needs content, and that a sent feedback closes the screen with a success
 * toast.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackNeedsContentAndIsSent() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        setting.findViewById(R.id.feedback_tv).performClick();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // The contact field is filled from the logged-in user's phone before anything is typed.
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.contact_et)).getText().toString());
        View submit = activity.findViewById(R.id.title_common_right_tv);
        // Submit stays disabled while the feedback text is empty, and typing any content enables
        // it.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.feedback_content_et)).setText("列表加载太慢");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Finishing is the test's sign that the server accepted the feedback; the toast is read
        // only after that.
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    }
}
