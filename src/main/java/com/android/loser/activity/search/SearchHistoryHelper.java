/*
 * Keeps up to ten recent search words in a private preferences file, under the keys "0", "1" and
 * so on, with the newest at "0". saveWord reads the whole list, puts a new word at the front,
 * trims the list and rewrites every key. getHistory reads the keys back in index order.
 */
package com.android.loser.activity.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.loser.LoserApp;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHelper {

    /**
     * Cap on stored words; saveWord drops the oldest entries beyond it.
     */
    private static int maxHistorySize = 10;

    public static List<String> getHistory() {
        List<String> history = new ArrayList<String>();
        SharedPreferences sp = LoserApp.getAppContext().getSharedPreferences("search_history_words",
                Context.MODE_PRIVATE);
        // The number of stored entries is used as the key count, which holds because saveHistory
        // writes consecutive keys starting at 0.
        int length = sp.getAll().size();
        for (int i = 0; i < length; i++) {
            String word = sp.getString(Integer.toString(i), null);
            history.add(word);
        }

        return history;
    }

    public static void clearHistory() {
        LoserApp.getAppContext().getSharedPreferences("search_history_words", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    public static void saveWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }

        List<String> list = getHistory();
        int index = indexOfIgnoreCase(word, list);
        // Matching ignores case: with "Music" saved, saving "music" changes nothing, not even its
        // position.
        if (index == -1) {
            list.add(0, word);
        } else {
            // 已存在的词不重复保存
            return;
        }

        // With ten words stored, a new word goes to index 0 and the old index 10 is removed.
        while (list.size() > maxHistorySize) {
            list.remove(list.size() - 1);
        }

        saveHistory(list);
    }

    private static int indexOfIgnoreCase(String word, List<String> list) {
        if (list == null || list.size() == 0) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(word)) return i;
        }
        return -1;
    }

    private static void saveHistory(List<String> history) {
        // An empty list writes nothing; clearHistory is what empties the file.
        if (history == null || history.size() == 0) return;
        SharedPreferences.Editor editor = LoserApp.getAppContext()
                .getSharedPreferences("search_history_words", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < history.size(); i++) {
            editor.putString(Integer.toString(i), history.get(i));
        }
        editor.commit();
    }

}
