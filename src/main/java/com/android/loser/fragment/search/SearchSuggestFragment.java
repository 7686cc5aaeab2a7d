/*
 * Shows the stored search history followed by four fixed suggestion words, in a list framed by a
 * header and by a footer with a clear button. List positions include the header, so
 * onSuggestItemClick maps position p to suggestions.get(p - 1), treats 0 as the header and
 * suggestions.size() + 1 as the footer. Tapping a suggestion passes it to SearchActivity as the
 * search text, while the footer and its clear button only show a toast.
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
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Description: 搜索建议
 */
public class SearchSuggestFragment extends BaseFragment {
    private ListView listView;
    private SearchHistoryAdapter adapter;
    private List<String> suggestions;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_search_history, null);
        findListView();
        setupListView();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {

    }

    private void findListView() {
        listView = (ListView) rootView.findViewById(R.id.listview);
    }

    private void setupListView() {
        // The four words are appended to the list that getHistory returns, not to a new list.
        suggestions = SearchHistoryHelper.getHistory();
        suggestions.add("青春");
        suggestions.add("文学");
        suggestions.add("校园");
        suggestions.add("言情");
        // Header and footer are added before setAdapter, so ListView wraps them around the
        // adapter's rows.
        listView.addHeaderView(createHeaderView());
        listView.addFooterView(createFooterView());
        // A null listener is passed here; the clear button's click reaches onClick through the
        // listener set in createFooterView instead.
        adapter = new SearchHistoryAdapter(getActivity(), suggestions, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSuggestItemClick(position);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void onSuggestItemClick(int position) {
        // For example, 2 history entries plus 4 words make 6 suggestions: the header is position
        // 0, positions 1 to 6 map to indexes 0 to 5, and the footer is position 7.
        if (position == 0) {
            // do nothing
        } else if (position == suggestions.size() + 1) {
            showToast("清空历史");
        } else if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).setSearchText(suggestions.get(position - 1));

        }
    }

    private View createHeaderView() {
        View view = View.inflate(getActivity(), R.layout.header_view_search_history, null);
        return view;
    }

    private View createFooterView() {
        View view = View.inflate(getActivity(), R.layout.footer_view_search_history, null);
        // Sends the footer's clear_tv click to onClick.
        view.findViewById(R.id.clear_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.clear_tv:
                showToast("清空历史");
                break;
            default:

        }
    }
}
