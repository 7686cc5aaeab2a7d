/*
 * Checks the update prompt screen, built from an UpdateBean passed the same way the app passes it.
 * A normal update shows its title and description and closes from the left button. A forced update
 * hides that button and ignores the back key.
 */
package com.android.loser.activity;

import static com.android.loser.activity.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.android.loser.domain.UpdateBean;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class UpdateActivityTest {

    /**
     * Builds the prompt with a fixed 3.3.0 update; isForce 0 gives an optional update and 1 a
     * forced one, and the activity reads the bean from the UpdateBean extra.
     */
    private static UpdateActivity open(int isForce) {
        UpdateBean update = new UpdateBean();
        update.setVersion("3.3.0");
        update.setTitle("发现新版本 3.3.0");
        update.setDes("修复了一些问题");
        update.setIsForce(isForce);
        // as AppUpdateHelper opens it: UpdateActivity.start(act, rc, update)
        return Robolectric.buildActivity(UpdateActivity.class, new Intent().putExtra("UpdateBean", update)).setup().get();
    }

    @Test
    public void thePromptShowsTheUpdateAndAForcedOneCannotBeLeft() {
        UpdateActivity prompt = open(0);
        assertEquals("发现新版本 3.3.0", text(prompt.getWindow().getDecorView(), R.id.title));
        assertEquals("修复了一些问题", text(prompt.getWindow().getDecorView(), R.id.content));
        prompt.findViewById(R.id.left_btn).performClick();
        // For an optional update the left button closes the prompt, so the activity is finishing
        // right after the click.
        assertTrue(prompt.isFinishing());

        UpdateActivity forced = open(1);
        // A forced update removes the way out: the left button is GONE and back does not finish
        // the screen.
        assertEquals(View.GONE, forced.findViewById(R.id.left_btn).getVisibility());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());
    }
}
