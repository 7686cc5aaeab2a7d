/*
 * Holds one count tile's title, its 7-day value and its 30-day value30, and StatisticsCountAdapter
 * chooses between the two values.
 */
package com.android.loser.fragment.media;

import java.io.Serializable;

class StatisticsItem implements Serializable {
    
    final MediaStatisticsFragment fragment;
    
    StatisticsItem(MediaStatisticsFragment fragment, String title, int value, int value30) {
        this.fragment = fragment;
        this.title = title;
        this.value = value;
        this.value30 = value30;
    }

    String title;
    int value;
    int value30;
}
