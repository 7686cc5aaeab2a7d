package com.android.loser.fragment.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter of the statistics tab: its one row is the fragment's statisticsLayout (count grid,
 * day tabs and charts) under the list's header.
 */
class StatisticsListAdapter extends BaseAdapter {
    final MediaStatisticsFragment fragment;

    StatisticsListAdapter(MediaStatisticsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.statisticsLayout == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return fragment.statisticsLayout;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.statisticsLayout;
    }
}
