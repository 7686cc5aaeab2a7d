/*
 * Drives the account screen end to end against the local TestServer with one logged-in user and
 * two pending buyer orders. It checks the name, the balance and the order dot, then checks which
 * screen each entry row starts. It then uploads a new avatar through the picker callback and
 * finally logs out to check that entries send the user to login. All steps run in one test because
 * each step depends on the user, token and activity state left by the step before it.
 */
package com.android.loser.activity;

import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.OrderCountListener;
import com.android.loser.TestServer;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.activity.me.EditInfoActivity;
import com.android.loser.activity.me.FollowActivity;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.me.SettingActivity;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.UserBroadcasts;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * The screen under test, built inside the test method; the helper methods below read it, so
     * they only work after it is set.
     */
    private MyActivity activity;

    /**
     * Reads the current text of a TextView on the screen; it throws ClassCastException if the id
     * is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the class name of the activity that the click started, so a test
     * can compare it with an expected screen class; it fails with a NullPointerException if the
     * click started nothing.
     */
    private String open(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndBalanceAndOpensEntries() throws Exception {
        // Starts the server before login, because login talks to it.
        TestServer.start();
        // The returned bean is kept so the test can later tell when the screen's own user request
        // has replaced it.
        UserBean loggedIn = TestServer.login("13800000001", "123456");
        // Two pending buyer orders are set before the activity is built, so the order dot should
        // be visible when the screen first shows.
        OrderCountListener.getInstance().setBuyerOrderCount(2);
        activity = Robolectric.buildActivity(MyActivity.class, new Intent()).setup().get();
        // start() is called again here only for its base URL; the same token the screen uses is
        // passed so the balance is fetched for the same account.
        URL url = new URL(TestServer.start() + "/api/account/queryInfo?token=" + UserManager.getInstance().getToken());
        try (InputStream in = url.openStream()) {
            // The expected balance is read straight from the server answer, at
            // data.masterAccountMoney, rather than hard-coded.
            long master = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data")
                    .getLongValue("masterAccountMoney");
            // The balance label fills in asynchronously, so the test polls until its text equals
            // the server value as formatted by FormatUtils.formatCentsToYuan.
            assertTrue(waitFor(() -> FormatUtils.formatCentsToYuan(master).equals(text(R.id.available_balance_tv))));
        }
        assertEquals("张伟", text(R.id.user_name_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.personal_info_ll).getVisibility());
        // The dot starts visible because of the count of 2 set above; opening the buyer orders row
        // hides it, and the row itself starts no screen that the test checks.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buyer_order_dot_iv).getVisibility());
        activity.findViewById(R.id.buy_counts_rl).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buyer_order_dot_iv).getVisibility());
        // Each open() call consumes the next started activity, so the order of these checks
        // follows the order of the clicks.
        assertEquals(EditInfoActivity.class.getName(), open(R.id.personal_info_ll));
        assertEquals(SettingActivity.class.getName(), open(R.id.setting_ll));
        activity.findViewById(R.id.my_follow_ll).performClick();
        Intent follow = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), follow.getComponent().getClassName());
        // The follow screen receives the logged-in user's id as the userId string extra, here
        // 10001 for the test account.
        assertEquals("10001", follow.getStringExtra("userId"));

        // the avatar: the picker's photo is uploaded and becomes the user's head image, after the
        // page's own u/info answer has been stored, so that answer cannot bring the old one back
        assertTrue(waitFor(() -> UserManager.getInstance().getUser() != loggedIn));
        // String.valueOf turns a null head image into the text null, so the comparison below still
        // works when the account had no avatar.
        String oldHead = String.valueOf(UserManager.getInstance().getUser().getHeadImg());
        // Tapping the avatar only opens the picker dialog; the test then skips the real picker and
        // hands a file straight to the callback.
        activity.findViewById(R.id.cover_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        File photo = File.createTempFile("head", ".png");
        // A blank 32 by 32 PNG written to a temp file, enough for the upload to be accepted.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", photo);
        new ErrorCallback(activity).onPicked(photo.getPath());
        // The upload runs asynchronously; the success toast (上传成功) shows that it finished and the
        // user's head image was replaced.
        assertTrue(waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotEquals(oldHead, UserManager.getInstance().getUser().getHeadImg());

        // logged out: the login row shows and the entries ask for the login first
        UserManager.getInstance().clearUser();
        // The broadcast tells the open screen that the user left, after the stored user has
        // already been cleared.
        UserBroadcasts.sendLogoutBroadcast();
        // The broadcast is delivered on the main looper, so the looper is drained before the views
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ll).getVisibility());
        // Once logged out, the collection row starts LoginActivity instead of its own screen.
        assertEquals(LoginActivity.class.getName(), open(R.id.my_collection_ll));
    }
}
