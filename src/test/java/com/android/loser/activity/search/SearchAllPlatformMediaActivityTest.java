/*
 * Drives the all-platform media search. With an empty box, platform entries open the
 * single-platform search. Typed text fills one section per platform that has hits, and a result
 * opens the media detail and records its name in history. A platform with more hits than shown
 * gets a "more" row, Enter saves the typed word, and clearing the box brings the platform entries
 * back. A second test opens the screen in binding mode and checks the bind hint and the
 * empty-result prompt.
 */
package com.android.loser.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.TestServer;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.media.MediaTests;
import com.shvnya.ptb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAllPlatformMediaActivityTest {

    @Test
    public void typedWordShowsEachPlatformAndResultOpensDetailAndSavesHistory() throws Exception {
        TestServer.start();
        SearchAllPlatformMediaActivity activity = Robolectric.buildActivity(SearchAllPlatformMediaActivity.class,
                new Intent()).setup().get();
        // Runs queued work for about 100 ms before checking that the bind hint is hidden when the
        // screen is not in binding mode.
        MediaTests.idle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.search_medias_for_bind_ll).getVisibility());
        activity.findViewById(R.id.wb_media_tv).performClick();
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSinglePlatformMediaActivity.class.getName(), single.getComponent().getClassName());
        // The entry tapped here opens the single-platform search with platform 2.
        assertEquals(2, single.getIntExtra("platform", 0));

        EditText box = (EditText) activity.findViewById(R.id.search_et);
        // This word hits three platform sections, from 微信 first to 直播 last. 微信 has a single hit,
        // so its "more" row stays hidden.
        box.setText("每");
        assertTrue(TestServer.waitFor(() -> activity.findViewById(R.id.content_ll) != null
                && ((ViewGroup) activity.findViewById(R.id.content_ll)).getChildCount() == 3));
        ViewGroup sections = (ViewGroup) activity.findViewById(R.id.content_ll);
        assertEquals("微信媒体", ((TextView) sections.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("直播媒体", ((TextView) sections.getChildAt(2).findViewById(R.id.title_tv)).getText().toString());
        ViewGroup weixin = (ViewGroup) sections.getChildAt(0).findViewById(R.id.media_result_ll);
        assertEquals(1, weixin.getChildCount());
        assertEquals(View.GONE, sections.getChildAt(0).findViewById(R.id.more_result_ll).getVisibility());

        weixin.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("media_id"));
        assertEquals("from_search", detail.getStringExtra("source"));
        assertEquals("每", detail.getStringExtra("search_keyword"));
        // Opening a result stores the media's name, not the typed word, at the top of the history.
        assertEquals("科技每日谈", SearchHistoryHelper.getHistory().get(0));

        // A wider word: 4 微信 hits, 3 shown and the "more" row opens that platform's search.
        box.setText("a");
        // The wider word leaves only the 微信 section: three rows of four hits, with the total shown
        // in the more row.
        assertTrue(TestServer.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.content_ll)).getChildCount() == 1
                && ((ViewGroup) activity.findViewById(R.id.media_result_ll)).getChildCount() == 3));
        assertEquals("更多微信媒体(4)", ((TextView) activity.findViewById(R.id.more_result_tv)).getText().toString());
        activity.findViewById(R.id.more_result_ll).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("a", more.getStringExtra("key_word"));
        // The more row carries the typed word and platform 1.
        assertEquals(1, more.getIntExtra("platform", 0));

        // Enter saves the word, newest first; an emptied box brings the platform entries back.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter puts the typed word first, which moves the earlier media name to index 1.
        assertEquals("a", SearchHistoryHelper.getHistory().get(0));
        assertEquals("科技每日谈", SearchHistoryHelper.getHistory().get(1));
        box.setText("");
        // Once the box is empty, the platform entry views exist again.
        assertTrue(TestServer.waitFor(() -> activity.findViewById(R.id.wx_media_tv) != null));
    }

    @Test
    public void bindingModeShowsTheBindHintAndNothingFoundShowsThePrompt() throws Exception {
        TestServer.start();
        SearchAllPlatformMediaActivity activity = Robolectric.buildActivity(SearchAllPlatformMediaActivity.class,
                new Intent().putExtra("forBind", true)).setup().get();
        MediaTests.idle(100);
        // The forBind extra makes the bind hint visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_medias_for_bind_ll).getVisibility());
        ((EditText) activity.findViewById(R.id.search_et)).setText("没有这个媒体");
        String empty = activity.getString(R.string.add_search_media_empty);
        // The empty-result prompt may sit in any view, so the whole window is searched for it.
        assertTrue(TestServer.waitFor(() -> hasText(activity.getWindow().getDecorView(), empty)));
    }

    /**
     * Searches the view tree depth first for a visible TextView whose text contains the given
     * string. A matching TextView that is not shown returns false, but the caller's loop then goes
     * on to its siblings. Any other leaf view returns false.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
