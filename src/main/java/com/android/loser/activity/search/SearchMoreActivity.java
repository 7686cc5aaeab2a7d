/*
 * Pages through media search results of one type for a keyword, taken from the "media_type" extra
 * (default 1) and "key_word". loadMedia posts key, start=offset, end=offset+20 and type.
 * SearchResponseCallback hands the reply to onSearchResult, which clears mediaList when offset is
 * 0, advances offset by 20, appends the list for the type and tells the list frame whether more
 * may follow. The first page loads from initListeners; further pages load through
 * LoadMoreListener, and error retries through onErrorRetry. All of these share offset, mediaList
 * and the adapter, which wraps that same list.
 */
package com.android.loser.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.AddMediaSearchActivity;
import com.android.loser.adapter.media.MediaSearchAdapter;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.search.SearchHolder;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示搜索结果更多微信号、微博号
 */
public class SearchMoreActivity extends LoserBaseActivity {

    RelativeLayout rootLayout;
    private EditText searchEditText;
    ListView listView;
    View clearView;
    MediaSearchAdapter adapter;
    private PtbMoreListFrameLayout listFrame;
    private View headerView;
    private TextWatcher textWatcher;

    private int mediaType;
    String keyWord;
    List<BaseMedia> mediaList = new ArrayList<>();

    /**
     * Start index of the next request; it grows by 20 per handled reply.
     */
    int offset;

    /**
     * Same rule as other launchers: null activity ignored, a negative requestCode starts without a
     * result.
     */
    public static void start(Activity activity, int requestCode, String keyWord, int mediaType) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, SearchMoreActivity.class);
        intent.putExtra("key_word", keyWord);
        intent.putExtra("media_type", mediaType);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    void onSearchResult(SearchHolder holder) {
        removeOverlays(rootLayout);
        listView.setVisibility(View.VISIBLE);
        // Offset 0 means the first page, so old items are dropped. After it, offset 20 makes the
        // next request ask for start 20, end 40.
        if (offset == 0) {
            mediaList.clear();
        }
        offset += 20;
        // Type 1 reads getWeixin and type 2 reads getWeibo. The second loadMoreFinish argument is
        // true only for a full page: 20 items gives true, 7 gives false. The first argument is
        // true only when the list for the type is missing.
        if (mediaType == 1 && holder.getWeixin() != null && holder.getWeixin().getList() != null) {
            mediaList.addAll(holder.getWeixin().getList());
            listFrame.loadMoreFinish(false, holder.getWeixin().getList().size() == 20);
        } else if (mediaType == 2 && holder.getWeibo() != null && holder.getWeibo().getList() != null) {
            mediaList.addAll(holder.getWeibo().getList());
            listFrame.loadMoreFinish(false, holder.getWeibo().getList().size() == 20);
        } else {
            listFrame.loadMoreFinish(true, false);
        }

        // An empty list shows the error view. Its button leads to the add-media search (see
        // onLeftClick).
        if (mediaList.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_error_net, R.string.search_media_empty, R.string.to_add_media);
        } else {
            updateAdapter();
        }
    }

    /**
     * showProgress only controls the loading overlay; the request always uses the current offset
     * and keyWord.
     */
    void loadMedia(boolean showProgress) {

        if (showProgress) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("key", keyWord);
        mapParams.put("start", offset);
        mapParams.put("end", offset + 20);
        mapParams.put("type", mediaType);
        HttpClient.getInstance().post("u/media/search?", mapParams, handler, new SearchResponseCallback(this));
    }

    private void readIntentExtras() {
        keyWord = getIntent().getStringExtra("key_word");
        // A missing "media_type" extra falls back to 1, the type-1 branch everywhere.
        mediaType = getIntent().getIntExtra("media_type", 1);
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        searchEditText = (EditText) findViewById(R.id.search_et);
        clearView = findViewById(R.id.clear_iv);
        listFrame = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (ListView) findViewById(R.id.listview);
        listFrame.useDefaultFooter();
        listFrame.setLoadMoreHandler(new LoadMoreListener(this));
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    private void setListeners() {
        setDefaultAnchorId(R.id.search_rl);
        clearView.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        // 如果有关键字，不弹出键盘
        if (!TextUtils.isEmpty(keyWord)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // Unlike SearchActivity, the watcher is attached only after the keyword is filled in. So
        // that text does not reach the watcher, and the clear view is made visible here directly.
        textWatcher = new MediaSearchTextWatcher(this);
        if (!TextUtils.isEmpty(keyWord)) {
            searchEditText.setText(keyWord);
            clearView.setVisibility(View.VISIBLE);
            int position = keyWord.length() <= 50 ? keyWord.length() : 50;
            searchEditText.setSelection(position);
        }
        searchEditText.addTextChangedListener(textWatcher);
    }

    public int getRootViewId() {
        return R.id.root;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_more);
        readIntentExtras();
        findViews();
        setListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // First page, with the loading overlay over rootLayout.
        loadMedia(true);
    }

    @Override
    public void onErrorRetry() {
        // Reloads with whatever offset is current; it is not reset to 0 here.
        loadMedia(true);
    }

    private void updateAdapter() {
        createHeaderView();
        // The header is added once; without the count check every page would stack another copy.
        // It is also added before setAdapter on the first call.
        if (listView.getHeaderViewsCount() <= 0) {
            listView.addHeaderView(headerView);
        }
        // Created once over mediaList itself. Later pages mutate that same list, so a notify is
        // enough.
        if (adapter == null) {
            adapter = new MediaSearchAdapter(this, null, mediaType, mediaList);
            adapter.setKeyword(keyWord);
            listView.setAdapter(adapter);
        } else {
            adapter.setKeyword(keyWord);
            adapter.notifyDataSetChanged();
        }
    }

    private View createHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_view_search_result_more, null);
        }

        TextView textView = (TextView) headerView.findViewById(R.id.search_result_title_tv);
        // Titles only types 1 and 2; any other type keeps the layout's own text.
        if (mediaType == 1) {
            textView.setText(R.string.weixin_account);
        } else if (mediaType == 2) {
            textView.setText(R.string.weibo_account);
        }
        return headerView;
    }

    /**
     * Removes overlays and reports loading finished with more data possible.
     */
    final void showContent() {
        removeOverlays(rootLayout);
        listFrame.loadMoreFinish(false, true);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard after finishing so it does not stay up over the previous screen.
        FormatUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_iv:
                searchEditText.setText("");
                break;
            case R.id.cancel_tv:
                // Cancel returns RESULT_OK to the caller; back finishes without setting a result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }

    @Override
    public void onLeftClick() {

        // Reached from the empty-result error view. It opens the add-media search with request
        // code -1, 1 and the current keyword.
        AddMediaSearchActivity.startWithKeyword(SearchMoreActivity.this, -1, 1, keyWord);
    }

}
