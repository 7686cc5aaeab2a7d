/*
 * Searches for media to bind under one platform type and shows them as a paged list of
 * ProductInfoBean rows. loadData posts the keyword and platform with a 20-row window starting at
 * offset. showResults merges a page into products, and the listeners and callback classes are
 * built with this activity. A first load cancels the tracked request and shows the loading view,
 * while load-more only fetches the next window. The page registers with EventBus in initViews and
 * unregisters in onDestroy; onEvent copies product updates into matching rows.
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

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media2.ProductAdapter;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.VoidCallback;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchBindMediaActivity extends LoserBaseActivity {

    RelativeLayout rootLayout;
    private EditText searchEditText;
    View clearView;
    private PtbMoreListFrameLayout moreListLayout;
    ListView listView;
    ProductAdapter adapter;
    private TextWatcher textWatcher;

    private int platform; // 添加的媒体类型
    String keyWord;
    /**
     * Start of the next window to request: 0 for a fresh search, then 20 higher for each page that
     * returns a list.
     */
    int offset;

    /**
     * First-page and load-more requests are kept, so a new search can cancel the previous one.
     */
    private VoidCallback pendingRequest;

    /**
     * The adapter is built over this same list, so changes here appear after notifyDataSetChanged.
     */
    List<ProductInfoBean> products = new ArrayList<ProductInfoBean>();

    /**
     * 添加账号的页面启动
     * @param activity 启动Activity
     * @param requestCode 模糊搜索直接返回的CODE
     * @param keyword 关键字
     * @param platform 自定义类型
     */
    public static void start(Activity activity, int requestCode, String keyword, int platform) {
        if (activity != null) {
            Intent intent = new Intent(activity, SearchBindMediaActivity.class);
            intent.putExtra("key_word", keyword);
            intent.putExtra("platform", platform);
            // A negative requestCode starts the page without asking for a result.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    void showResults(List<ProductInfoBean> list) {
        boolean needScrollToTop = false;
        // offset 0 marks the first page of a search, so earlier rows are dropped and the list
        // returns to the top once rows exist.
        if (offset == 0) {
            needScrollToTop = true;
            products.clear();
        }

        if (list != null) {
            products.addAll(list);
            // More pages are offered only after a full 20 rows. With offset 20 and 20 rows, offset
            // becomes 40 and the next request asks for 40 to 60; 13 rows end paging.
            moreListLayout.loadMoreFinish(false, list.size() == 20);
            offset += 20;
        } else {
            moreListLayout.loadMoreFinish(true, false);
        }
        listView.setVisibility(View.VISIBLE);

        adapter.setKeyword2(keyWord);
        adapter.notifyDataSetChanged();

        if (needScrollToTop && products.size() > 0) {
            listView.setSelection(0);
        }

        // An empty result, whether from a null list or an empty first page, shows the empty-media
        // icon and message over the root layout.
        if (products.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.add_search_media_empty, 0);
        }
    }

    void loadData(boolean firstLoad) {
        // An empty or null keyword requests nothing, so there is no loading view and no
        // cancellation then.
        if (!TextUtils.isEmpty(keyWord)) {
            if (firstLoad) {
                // Only a first load cancels the tracked request; load-more calls never do.
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                }
                showLoadingView(rootLayout, -1);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mediaName", keyWord);
            // The window is start to end, 20 rows wide: offset 40 sends start 40 and end 60.
            params.put("start", offset);
            params.put("end", offset + 20);
            params.put("mediaType", platform);

            VoidCallback request = HttpClient.getInstance().post("u/mediabind/search?",
                    params, handler, new SearchBindRequestCallback(this));
            if (firstLoad) {
                pendingRequest = request;
            } else {
                pendingRequest = request;
            }
        }
    }

    private void readIntent() {
        keyWord = getIntent().getStringExtra("key_word");
        // platform is 1 when the extra is absent.
        platform = getIntent().getIntExtra("platform", 1);
    }

    private void bindViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        searchEditText = (EditText)findViewById(R.id.search_et);
        clearView = findViewById(R.id.clear_iv);
        moreListLayout = (PtbMoreListFrameLayout)findViewById(R.id.lmlvc);
        listView = (ListView)findViewById(R.id.listview);
    }

    private void setupViews() {
        setDefaultAnchorId(R.id.search_rl);
        clearView.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        if (!TextUtils.isEmpty(keyWord)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        textWatcher = new SearchBindTextWatcher(this);

        // The preset keyword is written before the watcher is attached, so filling it in does not
        // reach the watcher; initListeners runs the first search instead.
        if (!TextUtils.isEmpty(keyWord)) {
            searchEditText.setText(keyWord);
            clearView.setVisibility(View.VISIBLE);
            int length = keyWord.length() > 50 ? 50 : keyWord.length() ;
            searchEditText.setSelection(length);
        }
        searchEditText.addTextChangedListener(textWatcher);
    }

    private void setupList() {
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(new SearchBindLoadMoreListener(this));
        listView.setOnTouchListener(new SearchBindTouchListener(this));
        listView.setOnItemClickListener(new SearchBindItemClickListener(this));

        adapter = new ProductAdapter(this, products);
        listView.setAdapter(adapter);
        // The list stays hidden until showResults makes it visible.
        listView.setVisibility(View.GONE);
    }

    /**
     * Ends a load-more that brought no new rows. With rows present, more pages are offered only
     * when the count is a multiple of 20: 40 yes, 33 no. With no rows, the network-or-server error
     * is shown.
     */
    final void refreshEmptyState() {
        if (products.size() != 0) {
            moreListLayout.loadMoreFinish(false, products.size() % 20 == 0);
        } else {
            moreListLayout.loadMoreFinish(true, products.size() % 20 == 0);
            showNetOrServerError(rootLayout);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_bind_media);
        EventBus.getDefault().register(this);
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
        // Retry repeats a first load at the current offset, cancelling any tracked request.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;

            case R.id.clear_iv:
                searchEditText.setText("");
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies price, state and description into the first row with the same id. Unbound rows have
     * no id and never match.
     */
    @Subscribe
    public void onEvent(ProductInfoBean product) {
        if (product != null) {
            for (int i=0;i<products.size();i++) {
                ProductInfoBean innerProduct = products.get(i);
                if (product.getId().equals(innerProduct.getId())) {
                    innerProduct.setPrice(product.getPrice());
                    innerProduct.setState(product.getState());
                    innerProduct.setProductDesc(product.getProductDesc());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
