package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * One bar of a statistics chart: the day (time in ms) and the count of that day.
 */
public class MediaDetailStatisticsCountBean implements Serializable {

    private long time;
    private long num;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
