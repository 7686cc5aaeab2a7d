/*
 * Checks the error-page helpers of the base activity through AboutActivity: showing a second error
 * page on a root replaces the first one instead of stacking both.
 */
package com.android.loser.activity.base;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.activity.me.AboutActivity;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoserBaseActivityTest {

    /** A screen whose load failed and then came back empty shows the empty page alone. */
    @Test
    public void aNewErrorPageReplacesTheOldOneOnItsRoot() {
        TestServer.start();
        // AboutActivity serves only as a concrete screen that has the base activity's helpers; the
        // server is started first so its startup calls have something to answer them.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A fresh, empty root so the child count below counts only the error pages.
        RelativeLayout root = new RelativeLayout(activity);
        activity.showNetErrorView(root);
        // The icon prompt goes on the same root as the network error; with a 0 last argument it is
        // expected to show only icon and text.
        activity.showErrorWithIcon(root, R.mipmap.icon_empty_media_list, R.string.empty_prompt, 0);
        // One child left, and it is the empty page with its prompt text, so the network error view
        // was removed.
        assertEquals(1, root.getChildCount());
        assertEquals("暂无数据", ((TextView) root.getChildAt(0).findViewById(R.id.prompt_msg_tv)).getText().toString());
    }
}
