/*
 * Orders Pair entries of (last-message time, conversation) newest first for
 * ImUtils.getSortedConversations. Elements are cast from Object, so any element that is not such a
 * Pair makes compare throw.
 */
package com.android.loser.util;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

final class ConversationComparator implements Comparator {
    public int comparePairs(Pair<Long, EMConversation> o1, Pair<Long, EMConversation> o2) {
        if (o1.first.equals(o2.first)) {
            return 0;
        } else {
            // A larger timestamp sorts earlier: with o1 at 100 and o2 at 200 this returns 1, so o1
            // is placed after o2.
            return (o2.first > o1.first) ? 1 : -1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePairs((Pair<Long, EMConversation>)o1, (Pair<Long, EMConversation>)o2);
    }
}
