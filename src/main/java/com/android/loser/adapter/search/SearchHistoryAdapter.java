package com.android.loser.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydefen.framework.adapter.BaseListAdapter;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Rows of search words. With a click listener the first row is the list's label, and its clear
 * text goes to that listener; the rows themselves are left to the list's item clicks.
 */
public class SearchHistoryAdapter extends BaseListAdapter<String> {

    private View.OnClickListener clearListener;

    public SearchHistoryAdapter(Context context, List<String> words, View.OnClickListener clearListener) {
        super(context, words);
        this.clearListener = clearListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_history, null);
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(items.get(position));
        View clearView = convertView.findViewById(R.id.clear_tv);
        if (position == 0 && clearListener != null) {
            clearView.setVisibility(View.VISIBLE);
            clearView.setOnClickListener(clearListener);
        } else {
            clearView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
