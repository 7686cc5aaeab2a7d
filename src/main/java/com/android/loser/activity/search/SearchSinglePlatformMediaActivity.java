/*
 * Searches one media platform type and shows a paged list under a header that counts the type's
 * total results. loadData posts the keyword and type with a 20-row window from offset. showResults
 * merges each page into medias, resets everything when offset is 0 and rewrites the header count.
 * A first load re-arms firstLoad, so showConfirmDialog can prompt once per search. A separate
 * input dialog collects a media name; its add_tv click comes back to onClick, which posts the name
 * through loadLostMedia.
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
import com.android.loser.adapter.search.SearchMediaAdapter;
import com.android.loser.dialog.InputDialog;
import com.android.loser.dialog.TwoButtonDialog;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.search.SearchMediaHolder;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.VoidCallback;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSinglePlatformMediaActivity extends LoserBaseActivity {

    RelativeLayout rootLayout;
    private EditText searchEditText;
    View clearView;
    private PtbMoreListFrameLayout moreListLayout;
    ListView listView;
    private View headerView;
    SearchMediaAdapter adapter;
    private TextWatcher textWatcher;
    private TwoButtonDialog confirmDialog;
    private InputDialog inputDialog;

    private boolean firstLoad = true; // 是否需要提示要求媒体信息的界面。

    int searchType; // 搜索的媒体类型
    String keyWord;
    int offset;
    private int totalCount; // 某一种媒体元（如微信等）媒体的结果数量。

    /**
     * Latest search request, kept so a new first load can cancel it.
     */
    private VoidCallback pendingRequest;

    List<PtbMedia> medias = new ArrayList<PtbMedia>();

    public static void start(Activity activity, int requestCode, String keyword, int searchType) {
        if (activity != null) {
            Intent intent = new Intent(activity, SearchSinglePlatformMediaActivity.class);
            intent.putExtra("key_word", keyword);
            intent.putExtra("platform", searchType);

            // A negative requestCode starts the page without asking for a result; 0 or above
            // starts it for a result.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    void showResults(SearchMediaHolder holder) {
        boolean needScrollToTop = false;
        // offset 0 starts a new search, so the count and rows are reset before this page is added.
        if (offset == 0) {
            needScrollToTop = true;
            totalCount = 0; // 重新更新媒体的结果数量
            medias.clear();
        }

        if (holder.getList() != null) {
            totalCount = holder.getTotalNum(); // 更新媒体的结果数量
            medias.addAll(holder.getList());
            // Each returned list moves offset by 20, and more is offered only after a full page.
            // From offset 0 a 20-row page sets offset 20 and the next request asks for 20 to 40; 7
            // rows end paging.
            moreListLayout.loadMoreFinish(false, holder.getList().size() == 20);
            offset += 20;
        } else {
            moreListLayout.loadMoreFinish(true, false);
        }
        listView.setVisibility(View.VISIBLE);

        // The header is rewritten after the count changes, so type 2 with 57 results shows 57 in
        // parentheses after its label.
        buildHeader();

        adapter.setSearchKeyword(keyWord);
        adapter.notifyDataSetChanged();

        if (needScrollToTop && medias.size() > 0) {
            listView.setSelection(0);
        }

        // An empty result, from a null list or an empty first page, shows the empty-media icon and
        // message.
        if (medias.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.add_search_media_empty, 0);
        }
    }

    void loadData(boolean firstLoad) {
        if (!TextUtils.isEmpty(keyWord)) {
            if (firstLoad) {
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                }
                // Re-arming firstLoad lets showConfirmDialog prompt once more for this new search.
                this.firstLoad = true;
                showLoadingView(rootLayout, -1);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            // This endpoint takes the keyword as key and the platform as type, with the same
            // 20-row window as load-more.
            params.put("key", keyWord);
            params.put("start", offset);
            params.put("end", offset + 20);
            params.put("type", searchType);

            VoidCallback request = HttpClient.getInstance().post("media/newsearch?",
                    params, handler, new SearchSinglePlatformRequestCallback(this));
            if (firstLoad) {
                pendingRequest = request;
            } else {
                pendingRequest = request;
            }
        }
    }

    private void loadLostMedia(String mediaName) {
        // An empty name sends nothing. Otherwise the empty view covers the list while the name is
        // posted, and SearchSinglePlatformErrorCallback receives the outcome.
        if (!TextUtils.isEmpty(mediaName)) {
            showEmptyView(rootLayout);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mediaName", mediaName);

            HttpClient.getInstance().post("media/lostmedia?",
                    params, handler, new SearchSinglePlatformErrorCallback(this));
        }
    }

    private void readIntent() {
        keyWord = getIntent().getStringExtra("key_word");
        searchType = getIntent().getIntExtra("platform", 1);
    }

    private void bindViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        searchEditText = (EditText)findViewById(R.id.search_et);
        clearView = findViewById(R.id.clear_iv);
        moreListLayout = (PtbMoreListFrameLayout)findViewById(R.id.lmlvc);
        listView = (ListView)findViewById(R.id.listview);

        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(new SearchSinglePlatformLoadMoreListener(this));
        listView.setOnTouchListener(new SearchSinglePlatformTouchListener(this));

        // Scroll events are taken from the more-list frame, not from the ListView itself.
        moreListLayout.setOnScrollListener(new SearchSinglePlatformScrollListener(this));
    }

    final void showConfirmDialog() {
        // The prompt shows at most once until loadData(true) sets firstLoad again. confirmDialog
        // is created in initViews before any of this can run, and its listener is reattached on
        // each showing.
        if (firstLoad) {
            confirmDialog.setListener(new SearchSinglePlatformClickListener(this));
            confirmDialog.setText("还没找到想要的媒体？告诉品推宝吧。", "提交");
            confirmDialog.show();
            firstLoad = false;
        }
    }

    final void showInputDialog() {
        // Created on first use and reused afterwards, with this activity as confirm listener and
        // input capped at 40 characters.
        if (inputDialog == null) {
            inputDialog = InputDialog.create(this, "告诉品推宝你想找的媒体", "提交");
            inputDialog.setConfirmListener(this);
            inputDialog.setMaxLength(40);
            inputDialog.getInputEt().setHint("输入微信号ID、微博昵称、主播昵称");
        }
        inputDialog.show();
    }

    private void setupViews() {
        setDefaultAnchorId(R.id.search_rl);
        clearView.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        // With a preset keyword the keyboard starts hidden. The keyword is written before the
        // watcher is attached, so filling it in does not reach the watcher.
        if (!TextUtils.isEmpty(keyWord)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        textWatcher = new SearchSinglePlatformTextWatcher(this);

        if (!TextUtils.isEmpty(keyWord)) {
            searchEditText.setText(keyWord);
            clearView.setVisibility(View.VISIBLE);
            // The cursor goes to the keyword's end but never past 50: 12 characters put it at 12,
            // 70 at 50.
            int length = keyWord.length() > 50 ? 50 : keyWord.length() ;
            searchEditText.setSelection(length);
        }
        searchEditText.addTextChangedListener(textWatcher);

        // Types 1 to 3 each get their own hint; any other type keeps the layout's hint.
        if (searchType == 1) {
            searchEditText.setHint("搜索微信媒体");
        } else if (searchType == 2) {
            searchEditText.setHint("搜索微博媒体");
        } else if (searchType == 3) {
            searchEditText.setHint("搜索直播媒体");
        }
    }

    private void setupList() {
        buildHeader();
        // The header is added only if none exists, and before setAdapter, since ListView on older
        // platform versions accepts header views only before an adapter is set.
        if (listView.getHeaderViewsCount() <= 0) {
            listView.addHeaderView(headerView);
        }

        // The first call builds the adapter over medias; a later call only updates the keyword and
        // refreshes.
        if (adapter == null) {
            adapter = new SearchMediaAdapter(this, medias);
            adapter.setSearchKeyword(keyWord);
            listView.setAdapter(adapter);
        } else {
            adapter.setSearchKeyword(keyWord);
            adapter.notifyDataSetChanged();
        }

        // The list stays hidden until showResults makes it visible.
        listView.setVisibility(View.GONE);

    }

    private View buildHeader() {
        // Inflated once and reused, so each call only rewrites the title with the current
        // totalCount; other types leave the title unchanged.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.header_view_search_single_media, null);
        }
        TextView titleTv = (TextView)headerView.findViewById(R.id.search_result_title_tv);
        if (searchType == 1) {
            titleTv.setText("微信媒体(" + totalCount + ")");
        } else if (searchType == 2) {
            titleTv.setText("微博媒体(" + totalCount + ")");
        } else if (searchType == 3) {
            titleTv.setText("直播媒体(" + totalCount + ")");
        }

        return headerView;
    }

    final void hideEmptyView() {
        // Shows the network-or-server error over the root layout and reports the load-more as
        // finished with more pages still available.
        showNetOrServerError(rootLayout);
        moreListLayout.loadMoreFinish(false, true);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_single_platform_media);
        confirmDialog = TwoButtonDialog.create(this);
        readIntent();
        bindViews();
        setupViews();
        setupList();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Without a preset keyword the box gets focus and the keyboard, and loadData then returns
        // at once because the keyword is empty.
        if (TextUtils.isEmpty(keyWord)) {
            FormatUtils.focusAndShowKeyboard(handler, searchEditText);
        }
        loadData(true);
    }

    @Override
    public void finish() {
        super.finish();
        FormatUtils.hideSoftInput(this);
    }

    @Override
    public void onErrorRetry() {
        // Retry repeats a first load at the current offset, cancelling the tracked request and
        // re-arming the prompt.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Cancel returns RESULT_OK to a caller that started this page for a result, so the
                // all-platform search closes on request code 100. Back finishes with the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.clear_iv:
                searchEditText.setText("");
                break;

            case R.id.back_iv:
                finish();
                break;

            case R.id.add_tv:
                // This branch reads inputDialog, so it relies on showInputDialog having created
                // it. The name is posted before the dialog and keyboard are closed.
                String name = this.inputDialog.getInputText();
                loadLostMedia(name);
                this.inputDialog.dismiss();
                FormatUtils.hideSoftInput(context);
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
}
