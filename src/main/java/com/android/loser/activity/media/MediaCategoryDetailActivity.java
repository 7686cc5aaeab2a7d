/*
 * Shows a paged list of media for one platform type, narrowed by category, sort order and price
 * range. initViews wires the pull-to-refresh and load-more containers. initListeners then reads
 * the intent extras and either fetches the category list first (platType 1 or 2 with no categories
 * passed in) or loads the first page straight away. requestMediaList sends the current filters,
 * and replies reach onMediaListResult or onMediaListFailed through callback objects. All three
 * share the offset field, which is reset to 0 for a fresh load and grows by 20 after each page;
 * the activity is registered on EventBus between initViews and onDestroy.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.search.SearchAllPlatformMediaActivity;
import com.android.loser.adapter.media.MediaCategoryAdapter;
import com.android.loser.dialog.MediaCategoryDialog;
import com.android.loser.dialog.MediaPriceDialog;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaPriceRangeSelectBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自媒体平台列表页
 */
public class MediaCategoryDetailActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {

    /**
     * Category choices; null or empty disables the category button, and showCategoryDialog then
     * does nothing.
     */
    List<MediaCategoryBean> categoryList;
    RelativeLayout rootLayout;
    PtbPtrFrameLayout ptrLayout;
    private LTextView categoryTv;
    private LTextView sortTv;
    private LTextView selectOptionTv;
    private ListView listView;
    private TextView titleTv;
    private PtbMoreListFrameLayout moreListLayout;

    private MediaCategoryAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    List<PtbMedia> mediaList = new ArrayList<PtbMedia>();

    private SortDialog sortDialog;
    private MediaCategoryDialog categoryDialog;
    private MediaPriceDialog priceDialog;
    /**
     * Never null once initListeners has run, because a default instance replaces a missing extra;
     * requestMediaList dereferences it on every call.
     */
    MediaPriceRangeSelectBean priceRange;
    /**
     * Selects the sort label and value tables: 1 and 2 are matched directly, other values only
     * when DisplayUtils.isDirectType accepts them.
     */
    private int platType = 0;

    /**
     * A value of 0 or below leaves typeId out of the list request; -1 is the default when no
     * typeId extra was given.
     */
    int typeId = 0;
    /**
     * Start index of the next page to request; pages hold 20 items.
     */
    int offset = 0;
    /**
     * Index into the SortDialog label and value arrays for the current platType, so it must stay
     * within the bounds of that array.
     */
    int sortIndex = 0;

    /**
     * 自媒体平台列表页面
     *
     * @param typeId     自媒体类目id
     * @param types      自媒体类目实体类
     * @param priceRange 选择价格
     */
    public static void start(Context context, String mediaName, int mediaType, int typeId, ArrayList<MediaCategoryBean> types, MediaPriceRangeSelectBean priceRange) {
        // The extra keys written here must match the ones read in initListeners; types is passed
        // as an ArrayList so it can travel as a Serializable extra.
        Intent intent = new Intent(context, MediaCategoryDetailActivity.class);
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("mediaName", mediaName);
        intent.putExtra("typeId", typeId);
        intent.putExtra("types", types);
        intent.putExtra("price", priceRange);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_category_detail);
        // Paired with the unregister call in onDestroy, which stops ProductInfoBean events from
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
        setDefaultAnchorId(R.id.top_rl);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        ptrLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        moreListLayout = (PtbMoreListFrameLayout) findViewById(R.id.pmlfl);
        listView = (ListView) findViewById(R.id.listview);
        sortTv = (LTextView) findViewById(R.id.sort_tv);
        selectOptionTv = (LTextView) findViewById(R.id.select_option_tv);
        categoryTv = (LTextView) findViewById(R.id.category_tv);
        categoryTv.setOnClickListener(this);
        sortTv.setOnClickListener(this);
        selectOptionTv.setOnClickListener(this);

        ptrLayout.setPtrHandler(this);
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(this);
    }

    @Override
    protected void initListeners() {
        // platType falls back to 1 and typeId to -1 when the caller omitted them.
        platType = getIntent().getIntExtra("mediaType", 1);
        String platName = getIntent().getStringExtra("mediaName");
        titleTv.setText(platName);
        typeId = getIntent().getIntExtra("typeId", -1);

        categoryList = (List<MediaCategoryBean>) getIntent().getSerializableExtra("types");
        //自媒体价格范围
        priceRange = (MediaPriceRangeSelectBean) getIntent().getSerializableExtra("price");
        if (priceRange == null) {//new 出所有的范围
            priceRange = new MediaPriceRangeSelectBean();
        }
        initData();

        adapter = new MediaCategoryAdapter(MediaCategoryDetailActivity.this, mediaList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MediaCategoryItemClickListener(this));

        // With no categories supplied and platType 1 or 2, only the category request is sent here
        // and the method returns before updating the labels or asking for media. Other platTypes
        // with no categories fall through with typeId unchanged.
        if (categoryList == null || categoryList.size() == 0) {
            if (platType == 1 || platType == 2) {
                requestCategoryTypes();
                return;
            }
        } else {
            // With no typeId given, the first category is used; for example, types with ids 5 and
            // 8 give typeId 5.
            if (typeId == -1) {
                typeId = categoryList.get(0).getTypeId();
            }
        }
        updateCategoryText();
        updateSortText();
        requestMediaList(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull-down refresh only while the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleTv = ((TextView) findViewById(R.id.title_common_title_tv));

        ImageButton rightBtn = (ImageButton) findViewById(R.id.title_common_right_ib);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setImageResource(R.mipmap.icon_search_black);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting offset makes the result replace the list; no full-screen loading view is shown
        // because the pull header already shows progress.
        offset = 0;
        requestMediaList(false);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        requestMediaList(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer frame) {
        // Uses the offset already advanced by the previous result, so each call asks for the
        // following 20 items.
        requestMediaList(false);
    }

    @Override
    public void onMessage(Message msg) {

    }

    private void showCategoryDialog() {
        if (!hasCategoryTypes()) {
            return;
        }
        // The dialog is built once, and the selected index is computed only then. The loop keeps
        // the last category whose id equals typeId, or index 0 when none matches.
        if (categoryDialog == null) {
            categoryDialog = MediaCategoryDialog.create(this);
            categoryDialog.setSelectListener(new MediaCategoryChangeListener(this));
            int categoryIndex = 0;
            for (int i = 0; i < categoryList.size(); i++) {
                if (typeId == categoryList.get(i).getTypeId()) {
                    categoryIndex = i;
                }
            }
            categoryDialog.setCategories(categoryList, categoryIndex);
        }
        categoryDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.category_tv:
                showCategoryDialog();
                break;
            case R.id.sort_tv:
                showSortDialog();
                break;
            case R.id.select_option_tv:
                // The price option opens the price range dialog.
                initSwipeBack();
                break;
            case R.id.title_common_right_ib:
                SearchAllPlatformMediaActivity.start(this);
                break;
        }
    }

    //价格筛选
    private void initSwipeBack() {
        if (priceDialog == null) {
            priceDialog = MediaPriceDialog.create(this);
            priceDialog.setListener(new MediaCategoryPriceRangeListener(MediaCategoryDetailActivity.this));
        }
        // bindData runs on every open, not just on creation, so the reused dialog shows the
        // current platType and priceRange.
        priceDialog.bindData(platType, priceRange);
        priceDialog.show();
    }

    final void updateCategoryText() {
        if (!hasCategoryTypes()) {
            categoryTv.setEnabled(false);
            categoryTv.setTextColor(getResources().getColor(R.color.gray_d4d4d4));
            categoryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down_gray, 0);
        } else {
            categoryTv.setEnabled(true);
            categoryTv.setTextColor(getResources().getColor(R.color.gray_252525));
            // If typeId matches no category, the text is left as it was.
            for (int i = 0; i < categoryList.size(); i++) {
                if (typeId == categoryList.get(i).getTypeId()) {
                    categoryTv.setText(categoryList.get(i).getName());
                }
            }
        }
    }

    final void updateSortText() {
        // For a platType that is neither 1, 2 nor a direct type, the sort text is never set.
        if (platType == 1) {
            sortTv.setText(SortDialog.SORT_LABELS_TYPE1[sortIndex]);
        } else if (platType == 2) {
            sortTv.setText(SortDialog.SORT_LABELS_TYPE2[sortIndex]);
        } else if (DisplayUtils.isDirectType(platType)) {
            sortTv.setText(SortDialog.SORT_LABELS_TYPE3[sortIndex]);
        }
    }

    private void showSortDialog() {
        if (sortDialog == null) {
            sortDialog = SortDialog.create(this);
            sortDialog.setOptionListener(new MediaCategoryTypeSelectListener(this));
        }

        // The dialog is not shown at all for platTypes outside these three cases.
        if (platType == 1) {
            sortDialog.show("选择排序方式", SortDialog.SORT_LABELS_TYPE1, this.sortIndex);
        } else if (platType == 2) {
            sortDialog.show("选择排序方式", SortDialog.SORT_LABELS_TYPE2, this.sortIndex);
        } else if (DisplayUtils.isDirectType(platType)) {
            sortDialog.show("选择排序方式", SortDialog.SORT_LABELS_TYPE3, this.sortIndex);
        }
    }

    /**
     * 请求自媒体类型列表
     */
    private void requestCategoryTypes() {
        showLoadingView(rootLayout, -1);
        Map<String, Object> pairs = new HashMap<String, Object>();
        // A start of 0 and an end of Integer.MAX_VALUE ask for every category in one call.
        pairs.put("start", 0);
        pairs.put("end", Integer.MAX_VALUE);
        pairs.put("platType", platType);
        HttpClient.getInstance().post("media/typelistV2?", pairs, handler, new MediaCategoryRequestCallback(this));
    }

    /**
     * 是否有类型
     */
    private boolean hasCategoryTypes() {
        if (categoryList != null && categoryList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 请求自媒体
     */
    void requestMediaList(boolean hasLoading) {
        if (hasLoading) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> pairs = new HashMap<String, Object>();
        if (typeId > 0) {
            pairs.put("typeId", typeId);
        }
        pairs.put("platType", platType);

        //自媒体排序类型
        int sortType = 0;
        if (platType == 1) {
            sortType = SortDialog.SORT_VALUES_TYPE1[sortIndex];
        } else if (platType == 2) {
            sortType = SortDialog.SORT_VALUES_TYPE2[sortIndex];
        } else if (DisplayUtils.isDirectType(platType)) {
            sortType = SortDialog.SORT_VALUES_TYPE3[sortIndex];
        }

        pairs.put("sortType", sortType);
        // The seller and price filters are sent only when mediaRange is nonzero, and prices only
        // when priceEnd is positive. They are sent multiplied by 100 as longs, so a range of 50 to
        // 200 becomes startPrice 5000 and endPrice 20000. The long arithmetic keeps large ints
        // from overflowing.
        if (priceRange.getMediaRange() != 0) {
            pairs.put("hasSeller", 1);

            if (priceRange.getPriceEnd() > 0) {//价格
                pairs.put("startPrice", priceRange.getPriceStart() * 100L);

                // An end of Integer.MAX_VALUE means no upper bound, so endPrice is omitted and
                // only startPrice narrows the results.
                if (priceRange.getPriceEnd() != Integer.MAX_VALUE) {//最大值不用传值
                    pairs.put("endPrice", priceRange.getPriceEnd() * 100L);
                }
            }
        }

        pairs.put("start", offset);
        // Requests the window from offset to offset + 20, for example 40 to 60 for the third page.
        pairs.put("end", offset + 20);
        HttpClient.getInstance().post("media/list?", pairs, handler, new MediaCategoryRefreshCallback(this));
    }

    /**
     * 获取自媒体平台列表返回数据
     */
    void onMediaListResult(RequestResult result) {
        // The response is expected to be an object whose "list" field holds the media array.
        JSONObject jb = JSON.parseObject(result.getJson());
        String listStr = jb.getString("list");
        List<PtbMedia> temp = JSON.parseArray(listStr, PtbMedia.class);

        // An offset of 0 means a first page from initial load, refresh or event, so earlier items
        // are dropped.
        if (offset == 0) {
            mediaList.clear();
        }

        if (temp != null && temp.size() > 0) {
            mediaList.addAll(temp);
            // More pages are assumed only when a full page of 20 came back; a page of 13 turns
            // load-more off.
            moreListLayout.loadMoreFinish(false, temp.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        adapter.notifyDataSetChanged();
        if (mediaList.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        }

        // Scrolls back to the top after a first page so a refreshed list does not keep its old
        // scroll position.
        if (offset == 0 && mediaList.size() > 0) {
            listView.setSelection(0);
        }

        // Advanced even after an empty page, so the next load-more asks past the end.
        offset += 20;
    }

    /**
     * 获取自媒体平台列表出错
     */
    void onMediaListFailed(RequestResult result) {
        // Load-more stays on only when the list size is a multiple of 20, i.e. the last page was
        // full: 40 items allow a retry and 33 do not. An empty list also counts, and then the
        // error view appears.
        moreListLayout.loadMoreFinish(false, mediaList.size() % 20 == 0);
        if (mediaList.size() == 0) {
            showNetOrServerError(rootLayout);
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ProductInfoBean bean) {
        // Any non-null ProductInfoBean reloads from the first page behind a loading view.
        if (bean != null) {
            offset = 0;
            requestMediaList(true);
        }
    }
}
