/*
 * Shows the stored search history as a list whose first row is a "搜索历史" label placed in front of
 * the entries, and hands a tapped entry to SearchActivity as its search text. refresh reloads
 * historyList in place from SearchHistoryHelper; it creates the adapter on the first call and
 * afterwards only notifies it. clearHistory empties the store and then calls refresh.
 */
package com.android.loser.fragment.search;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.loser.activity.search.SearchActivity;
import com.android.loser.activity.search.SearchHistoryHelper;
import com.android.loser.adapter.search.SearchHistoryAdapter;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索历史
 */
public class SearchHistoryFragment extends LoserBaseFragment {
    private ListView listView;
    /**
     * Shared with the adapter; loadHistory clears and refills this same list so the adapter sees
     * the change.
     */
    private List<String>  historyList = new ArrayList<String>();
    private SearchHistoryAdapter adapter;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_search_history, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // Fills the list as soon as the view is built, because initData does nothing here.
        refresh();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {

    }

    /**
     * 重新加载历史并设置
     */
    public void refresh() {
        loadHistory();
        // The adapter and listeners are created only on the first call; later calls just notify
        // the existing adapter.
        if(adapter == null) {
            // Passing this routes the adapter's clear_tv click to onClick, which clears the
            // history.
            adapter = new SearchHistoryAdapter(getActivity(), historyList, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectHistoryItem(position);
                }
            });
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        SearchHistoryHelper.clearHistory();
        refresh();
    }

    private void loadHistory() {
        historyList.clear();
        historyList.addAll(SearchHistoryHelper.getHistory());
        // The label is added only when at least one entry exists, so an empty history shows no
        // rows; two entries give three rows with the label at index 0.
        if (historyList.size() > 0) {
            historyList.add(0, "搜索历史");
        }
    }


    private void selectHistoryItem(int index) {
        // Index 0 is the label row and is skipped; the size check rejects positions past the end
        // of the list.
        if (index != 0 && getActivity() instanceof SearchActivity && historyList.size() > index) {
            ((SearchActivity) getActivity()).setSearchText(historyList.get(index));

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.clear_tv) {
            clearHistory();
        }

    }
}
