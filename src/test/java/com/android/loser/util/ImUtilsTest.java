/*
 * Checks ImUtils' conversation-time text by pattern, relative to the current time, so the clock's
 * exact value does not matter.
 */
package com.android.loser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** The times that the conversation list shows: today, yesterday, the day before, then dates. */
@RunWith(RobolectricTestRunner.class)
public class ImUtilsTest {

    /**
     * One day in milliseconds; the checks step back whole days from now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void conversationTimesNameTheLastThreeDaysThenTheDate() {
        long now = System.currentTimeMillis();
        assertTrue(ImUtils.formatConversationTime(now).matches("\\d\\d:\\d\\d"));
        assertTrue(ImUtils.formatConversationTime(now - DAY).matches("昨天 \\d\\d:\\d\\d"));
        assertTrue(ImUtils.formatConversationTime(now - 2 * DAY).matches("前天 \\d\\d:\\d\\d"));

        // A year back, taken in the GMT+8 calendar, shows year, month and day instead of a clock
        // time.
        Calendar lastYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        lastYear.setTimeInMillis(now);
        lastYear.add(Calendar.YEAR, -1);
        assertTrue(ImUtils.formatConversationTime(lastYear.getTimeInMillis()).matches("\\d{4}年\\d\\d月\\d\\d日"));
        // A time of 0 gives an empty date.
        assertEquals("", ImUtils.formatDate(0));
    }
}
