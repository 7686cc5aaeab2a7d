/*
 * Checks the user's media library screen. The first test checks the platform tab counts and the
 * Weixin list against the server, and that a row opens the media detail tagged from_all_medias. It
 * also checks that the select button opens the manager for platform 1. The second test has the
 * count request fail first. An AddMediaEvent posted on the EventBus must still raise the Weixin
 * tab to one.
 */
package com.android.loser.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddMediaEvent;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryActivityTest {

    @Test
    public void libraryShowsCountsAndListRowOpensDetailAndSelectOpensManage() throws Exception {
        TestServer.start();
        // The login result supplies the user id, which both the screen and the count query need.
        String userId = TestServer.login("13800000001", "123456").getUserId();
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        JSONObject total = MediaTests.ask("u/media/total", "{type:1,userId:'" + userId + "'}");
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_ll).findViewById(R.id.common_tab_ll);
        TextView weibo = tabs.getChildAt(1).findViewById(R.id.tab_tv);
        // Tab index 1 is Weibo, and its label is the name followed by wbNum in brackets.
        assertTrue(TestServer.waitFor(() -> ("微博(" + total.getIntValue("wbNum") + ")").equals(weibo.getText().toString())));

        // Up to 100 Weixin media sorted by order 0 give the row count the list must reach,
        // ignoring footers.
        int weixin = MediaTests.ask("u/medialist", "{type:1,platform:1,sortBy:0,start:0,end:100}").getJSONArray("list").size();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == weixin));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Rows opened from the library are tagged from_all_medias, unlike the category list's
        // from_new_media.
        assertEquals("from_all_medias", detail.getStringExtra("source"));

        activity.findViewById(R.id.select_tv).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaLibraryManageActivity.class.getName(), manage.getComponent().getClassName());
        // With the Weixin tab current the manager is opened for platform 1.
        assertEquals(1, manage.getIntExtra("platform", 0));
    }

    @Test
    public void aMediaAddedWithoutCountsIsCounted() throws Exception {
        TestServer.start();
        TestServer.login("13800000001", "123456");
        // the count request fails: the server knows no such user
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class,
                new Intent().putExtra("userId", "10999")).setup().get();
        // The short wait lets the failing count request finish before the event is posted.
        MediaTests.idle(500);
        PtbMedia media = new PtbMedia();
        media.setType(1);
        // A media of type 1 is announced as added, and the screen must count it under Weixin even
        // though it never got counts from the server.
        EventBus.getDefault().post(new AddMediaEvent(Collections.singletonList(media)));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_ll).findViewById(R.id.common_tab_ll);
        // With no server counts, the single added media makes the label read 微信(1).
        assertEquals("微信(1)", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_tv)).getText().toString());
    }
}
