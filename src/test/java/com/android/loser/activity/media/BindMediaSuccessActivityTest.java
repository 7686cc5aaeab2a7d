/*
 * Checks that the bind-success screen shows its title and finishes when the title bar's right-hand
 * done button is pressed.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindMediaSuccessActivityTest {

    @Test
    public void successScreenClosesOnDone() {
        BindMediaSuccessActivity activity = Robolectric.buildActivity(BindMediaSuccessActivity.class).setup().get();
        assertEquals("代理成功", ((TextView) activity.findViewById(R.id.title_common_title_tv)).getText().toString());
        // The right text button of the common title bar is the done action, and it finishes the
        // activity at once without a network call.
        activity.findViewById(R.id.title_common_right_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
