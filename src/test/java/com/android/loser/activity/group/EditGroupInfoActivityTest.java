/*
 * Checks the screen for editing a media group's name, remark and cover against the local server.
 * Each test first creates a real group through the API, loads its detail into a MediaGroupBean and
 * opens the screen with it. The results are then checked both in the UI (toasts, result code,
 * finishing) and by reading the group back from the server.
 */
package com.android.loser.activity.group;

import static com.android.loser.OrderTestKit.api;
import static com.android.loser.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.loser.TestServer;
import com.android.loser.activity.me.SelectPhotoFromServerActivity;
import com.android.loser.domain.group.MediaGroupBean;
import com.shvnya.ptb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditGroupInfoActivityTest {

    /**
     * Started once for the class so that the second test, which does not call start itself, finds
     * the server running.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void savesNameAndRemarkAndRefusesAnEmptyName() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // A new group per test keeps the tests independent of each other and of the fixture
        // groups.
        String id = api("u/mediamix/create", "name", "编辑测试组").getString("id");
        // The detail JSON is parsed into the bean type the screen expects in its group extra.
        MediaGroupBean group = JSON.parseObject(api("u/mediamix/detail", "id", id).toJSONString(), MediaGroupBean.class);
        EditGroupInfoActivity activity = Robolectric.buildActivity(EditGroupInfoActivity.class,
                new Intent().putExtra("group", group)).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.name_et);
        assertEquals("编辑测试组", name.getText().toString());

        // A name of only spaces counts as empty, so the save is refused with the name prompt and
        // nothing is sent.
        name.setText("   ");
        // saveGroupInfo is called directly; it is the same check that the title's right button
        // runs below.
        activity.saveGroupInfo();
        assertEquals("请输入媒体组名称", ShadowToast.getTextOfLatestToast());

        name.setText("改过的组名");
        ((EditText) activity.findViewById(R.id.remark_et)).setText("新的描述");
        // The title's right button saves; success shows 修改成功 and sets RESULT_OK for the caller.
        activity.findViewById(R.id.title_common_right_tv).performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Read back from the server to prove that both name and remark were stored, not just
        // shown.
        assertEquals("改过的组名", api("u/mediamix/detail", "id", id).getString("name"));
        assertEquals("新的描述", api("u/mediamix/detail", "id", id).getString("remark"));
    }

    @Test
    public void aServerCoverAsksBeforeLeavingAndIsSaved() throws Exception {
        TestServer.login("13800000001", "123456");
        String id = api("u/mediamix/create", "name", "封面测试组").getString("id");
        MediaGroupBean group = JSON.parseObject(api("u/mediamix/detail", "id", id).toJSONString(), MediaGroupBean.class);
        EditGroupInfoActivity activity = Robolectric.buildActivity(EditGroupInfoActivity.class,
                new Intent().putExtra("group", group)).setup().get();
        // Takes the second url of the server's stock group images, index 1, so the chosen cover
        // differs from whatever the group starts with.
        String url = api("common/groupImages", "start", 0, "end", 999).getJSONArray("list").getString(1);
        // a local photo picked first is replaced by the server's photo chosen after it
        File photo = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", photo);
        // A local photo is fed to the picker callback first, so the later server choice must
        // replace it.
        new CoverPhotoSelectCallback(activity).onPicked(photo.getPath());
        // the picker's confirm option opens the server's photos; the chosen url comes back
        new CoverPhotoSelectCallback(activity).onConfirm();
        // The confirm option starts SelectPhotoFromServerActivity for a result; the test answers
        // that request itself with the url extra.
        Intent photos = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoFromServerActivity.class.getName(), photos.getComponent().getClassName());
        shadowOf(activity).receiveResult(photos, Activity.RESULT_OK, new Intent().putExtra("url", url));

        // leaving with a changed cover asks first
        activity.onBackPressed();
        // With an unsaved cover change, back shows a confirm dialog and keeps the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.title_common_right_tv).performClick();
        // Saving from the title button uploads the change and then closes the screen; the test
        // waits for that and then checks that the server holds the chosen url as img.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(url, api("u/mediamix/detail", "id", id).getString("img"));
    }
}
