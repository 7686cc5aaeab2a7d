/*
 * Drives SearchHistoryHelper's static save, read and clear calls in one sequence, each check
 * seeing what earlier calls left.
 */
package com.android.loser.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHelperTest {

    @Test
    public void historyKeepsTenNewestFirstIgnoresCaseRepeatsAndEmptyWordsAndClears() {
        for (int i = 1; i <= 11; i++) {
            SearchHistoryHelper.saveWord("word" + i);
        }
        // A case-only repeat and an empty word change nothing: the size and ends below stay as
        // before.
        SearchHistoryHelper.saveWord("WORD5");
        SearchHistoryHelper.saveWord("");
        List<String> history = SearchHistoryHelper.getHistory();
        // Of eleven words ten stay: word1 drops, word11 is first, word2 last.
        assertEquals(10, history.size());
        assertEquals("word11", history.get(0));
        assertEquals("word2", history.get(9));

        SearchHistoryHelper.clearHistory();
        assertTrue(SearchHistoryHelper.getHistory().isEmpty());
        SearchHistoryHelper.saveWord("科技");
        assertEquals(1, SearchHistoryHelper.getHistory().size());
    }
}
