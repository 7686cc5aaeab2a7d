/*
 * Walks a new user through real-name verification. The screen is opened from edit info, both ID
 * card photos are supplied through PhotoPickCallback, the name and ID number are filled, and the
 * form is submitted. The server's identity info is then read back. Edit info, which is still open,
 * is expected to show a dialog when its row is tapped again.
 */
package com.android.loser.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthActivityTest {

    @Test
    public void bothPhotosAreUploadedThenTheFormIsUnderReview() throws Exception {
        AccountTests.newUser("13911110005");
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class, new Intent()).setup().get();
        View realName = info.findViewById(R.id.real_name_auth_ll);
        // The row becomes visible only after edit info has loaded, so the click waits for it.
        assertTrue(TestServer.waitFor(() -> realName.getVisibility() == View.VISIBLE));
        realName.performClick();
        RealNameAuthActivity activity = Robolectric.buildActivity(RealNameAuthActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();

        // Any readable PNG works as the photo, so a blank 64 by 40 image is written to a temporary
        // file.
        File photo = File.createTempFile("idcard", ".png");
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Each card side is clicked before its photo is handed back, in the order a user would do
        // it.
        for (int side : new int[]{R.id.id_card_left_rl, R.id.id_card_right_rl}) {
            activity.findViewById(side).performClick();
            // what the picker hands back for the chosen photo
            new PhotoPickCallback(activity).onPicked(photo.getPath());
            // Idling the main looper runs the work posted after the pick before the next side is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View submit = activity.findViewById(R.id.title_common_right_tv);
        ((EditText) activity.findViewById(R.id.real_name_et)).setText("王小明");
        ((EditText) activity.findViewById(R.id.id_card_number_et)).setText("11010519491231002");
        // A 17-character number keeps submit disabled, and adding the 18th character enables it.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.id_card_number_et)).setText("11010519491231002X");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(TestServer.waitFor(activity::isFinishing));
        assertEquals(SubmitAuthSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject personal = TestServer.ask("api/u/iden/getinfo", null).getJSONObject("personal");
        // After submission the server holds idenState 1 together with the typed name.
        assertEquals(1, personal.getIntValue("idenState"));
        assertEquals("王小明", personal.getString("fullName"));

        // edit info reloads the states: the row now shows the under-review dialog
        assertTrue(TestServer.waitFor(() -> {
            // The click is repeated inside the wait because edit info reloads its states
            // asynchronously, and an earlier tap may not open the dialog.
            realName.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
    }
}
