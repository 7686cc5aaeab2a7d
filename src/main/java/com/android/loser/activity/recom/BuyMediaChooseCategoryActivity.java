/*
 * Lets the user pick a media category and a price range on one of three platform tabs, then opens
 * MediaCategoryDetailActivity filtered by that choice. requestCategories sends one combined
 * request whose three sub-requests fetch the category lists for platType 1, 2 and 3.
 * handleCombinationResult fills the three lists by position and, when the first two are non-empty,
 * showContent builds the tab bar and both grids. The platform field chooses which list, price step
 * array and pair of stored indices each redraw and the final confirmation use. Each tab keeps its
 * own selections while another tab is shown.
 */
package com.android.loser.activity.recom;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.media.MediaCategoryDetailActivity;
import com.android.loser.dialog.MediaPriceDialog;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaPriceRangeSelectBean;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.ResultCallback;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类选择页面
 */
public class BuyMediaChooseCategoryActivity extends LoserBaseActivityWithTitleBar {
    /**
     * Host for the empty, error and overlay views shown around the network request.
     */
    RelativeLayout rootLayout;
    private ScrollView scrollView;
    private TextView ensureTv;
    /**
     * Current tab: 1, 2 or 3. It matches the platType of the sub-request whose list the tab shows
     * and the PRICE_STEPS_TYPE array it uses, and it starts on tab 1.
     */
    private int platform = 1;
    /**
     * The six indices all start at 0, so the first category and first price cell of each tab are
     * selected until the user picks another. They are positions in the tab's category list or
     * price step array.
     */
    private int wxIndex;    // 微信选择的index
    private int wbIndex;    // 微博选择的index
    private int zbIndex;    // 直播选择的index
    /**
     * A price index k stands for the range from step k-1 (or 0 when k is 0) up to step k, both in
     * the label createPriceRow shows and in what confirmSelection sends.
     */
    private int wxPriceIndex;   // 微信价格选择的index
    private int wbPriceIndex;   // 微博价格选择的index
    private int zbPriceIndex;   // 直播价格选择的index

    /**
     * Filled only by handleCombinationResult, which replaces each list's contents with the newly
     * parsed categories.
     */
    private ArrayList<MediaCategoryBean> wxCategories = new ArrayList<>();
    /**
     * wbCategories must be non-empty for the page to show; zbCategories may stay empty, which
     * confirmSelection checks before reading it.
     */
    private ArrayList<MediaCategoryBean> wbCategories = new ArrayList<>();
    private ArrayList<MediaCategoryBean> zbCategories = new ArrayList<>();

    /**
     * Does nothing when context is null.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, BuyMediaChooseCategoryActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_buy_media_choose_category);
        // findViews caches rootLayout, scrollView and ensureTv, which requestCategories, the
        // callbacks and showContent all use, so it has to run before them.
        findViews();
    }

    @Override
    protected void initData() {

        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("买媒体");
    }

    @Override
    protected void initListeners() {
        requestCategories();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Repeats the whole combined request. Lists whose sub-response parses again are replaced;
        // the others keep what they held.
        requestCategories();
    }

    /**
     * 请求分类和价格
     */
    private void requestCategories() {

        // The empty view goes into rootLayout before the request, and both callbacks remove the
        // overlays again before showing content or the error.
        showEmptyView(rootLayout);

        Map<String, Object> params = new HashMap<String, Object>();
        // All three category queries travel in one request under "actions", and
        // handleCombinationResult relies on the response listing their results in this same order.
        params.put("actions", buildCombinationRequests());
        HttpClient.getInstance().post("media/combination?", params, handler,
                new ResultCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        // 去除弹窗
                        removeOverlays(rootLayout);

                        handleCombinationResult(result);
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        // 去除弹窗
                        removeOverlays(rootLayout);
                        showNetOrServerError(rootLayout);
                    }
                });
    }

    /**
     * 构造复合的参数
     */
    private List<CombinationRequestBean> buildCombinationRequests() {

        // Builds three sub-requests to the same path that differ only in platType 1, 2 and 3. Each
        // carries HttpClient.commonParams plus a data map asking for items from 0 to
        // Integer.MAX_VALUE, so the whole list comes back.
        List<CombinationRequestBean> list = new ArrayList<CombinationRequestBean>();

        CombinationRequestBean requestBean = new CombinationRequestBean();
        requestBean.setUrl("/media//typelistV2");
        requestBean.setMethod("post");
        Map<String, Object> body = new HashMap<>();
        body.putAll(HttpClient.commonParams);
        Map<String, Object> data = new HashMap<>();
        data.put("start", 0);
        data.put("end", Integer.MAX_VALUE);
        data.put("platType", 1);
        body.put("data", data);
        requestBean.setBody(body);
        list.add(requestBean);

        CombinationRequestBean requestBean2 = new CombinationRequestBean();
        requestBean2.setUrl("/media//typelistV2");
        requestBean2.setMethod("post");
        // body and data are reassigned to new maps rather than cleared, because the previous
        // request bean still holds the old ones.
        body = new HashMap<>();
        body.putAll(HttpClient.commonParams);
        data = new HashMap<>();
        data.put("start", 0);
        data.put("end", Integer.MAX_VALUE);
        data.put("platType", 2);
        body.put("data", data);
        requestBean2.setBody(body);
        list.add(requestBean2);

        CombinationRequestBean requestBean3 = new CombinationRequestBean();
        requestBean3.setUrl("/media//typelistV2");
        requestBean3.setMethod("post");
        body = new HashMap<>();
        body.putAll(HttpClient.commonParams);
        data = new HashMap<>();
        data.put("start", 0);
        data.put("end", Integer.MAX_VALUE);
        data.put("platType", 3);
        body.put("data", data);
        requestBean3.setBody(body);
        list.add(requestBean3);

        return list;

    }

    /**
     * 组合请求返回结果的处理
     */
    void handleCombinationResult(RequestResult result) {

        // Each element of the "actions" array carries a body string with its own code and a
        // data.mediaTypes array of categories.
        JSONObject json = JSON.parseObject(result.getJson());
        JSONArray array = json.getJSONArray("actions");

        // A missing or empty actions array shows the error view and leaves all three lists
        // untouched.
        if (array == null || array.size() == 0) {
            // 数据为空
            showNetOrServerError(rootLayout);
        } else {

            // Results are matched to tabs by position: index 0 fills wxCategories, index 1 fills
            // wbCategories, and every later index fills zbCategories. The order built in
            // buildCombinationRequests therefore matters.
            for (int i = 0; i < array.size(); i++) {

                JSONObject object = (JSONObject) array.get(i);
                if (i == 0) {
                    // 查询微信分类
                    JSONObject jsonData = JSON.parseObject(object.getString("body"));
                    // A sub-response with a non-zero code, or a mediaTypes value that parses to
                    // null, leaves that list as it was.
                    if (jsonData.getIntValue("code") == 0) {
                        List<MediaCategoryBean> list = JSON.parseArray(jsonData.getJSONObject("data").getString("mediaTypes"), MediaCategoryBean.class);
                        if (list != null) {
                            wxCategories.clear();
                            wxCategories.addAll(list);
                        }
                    }
                } else if (i == 1) {
                    // 查询微博分类
                    JSONObject jsonData = JSON.parseObject(object.getString("body"));
                    if (jsonData.getIntValue("code") == 0) {
                        List<MediaCategoryBean> list = JSON.parseArray(jsonData.getJSONObject("data").getString("mediaTypes"), MediaCategoryBean.class);
                        if (list != null) {
                            wbCategories.clear();
                            wbCategories.addAll(list);
                        }
                    }
                } else {
                    // 查询直播分类
                    JSONObject jsonData = JSON.parseObject(object.getString("body"));
                    if (jsonData.getIntValue("code") == 0) {
                        List<MediaCategoryBean> list = JSON.parseArray(jsonData.getJSONObject("data").getString("mediaTypes"), MediaCategoryBean.class);
                        if (list != null) {
                            zbCategories.clear();
                            zbCategories.addAll(list);
                        }
                    }
                }
            }

            // Only the first two lists are required. An empty zbCategories still shows the page,
            // and confirmSelection returns without action on that tab.
            if (wxCategories.size() == 0 || wbCategories.size() == 0) {
                showNetOrServerError(rootLayout);
            } else {
                showContent();
            }
        }
    }

    private void showContent() {

        // The content, the tab listeners and the confirm listener are set only here, so these
        // clicks are handled only after data has arrived.
        scrollView.setVisibility(View.VISIBLE);
        updatePlatformTabs();
        findViewById(R.id.platform_wx_tv).setOnClickListener(this);
        findViewById(R.id.platform_wb_tv).setOnClickListener(this);
        findViewById(R.id.platform_zb_tv).setOnClickListener(this);
        findViewById(R.id.platform_zb_tv).setOnClickListener(this);

        refreshCategories();
        refreshPriceRanges();

        ensureTv.setVisibility(View.VISIBLE);
        ensureTv.setOnClickListener(this);
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ensureTv = (TextView) findViewById(R.id.ensure_tv);
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * 点击走这里
     */
    @Override
    public void onClick(View v) {
        // The base class sees every click first; the three tabs map to platform 1, 2 and 3.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;

            case R.id.platform_wx_tv:
                inflateView(1);
                break;
            case R.id.platform_wb_tv:
                inflateView(2);
                break;
            case R.id.platform_zb_tv:
                inflateView(3);
                break;

            case R.id.ensure_tv:
                // 点击确定
                confirmSelection();
                break;

            default:
                break;
        }
    }

    /**
     * 点击切换tab
     */
    private void inflateView(int pf) {

        // Tapping the current tab is ignored. Otherwise the tab bar, category grid and price grid
        // are all rebuilt for the new platform, using that platform's stored selections.
        if (pf != platform) {
            platform = pf;
            // Tab更新
            updatePlatformTabs();
            refreshCategories();
            refreshPriceRanges();
        }
    }

    /**
     * 更新顶部平台
     */
    private void updatePlatformTabs() {

        ((TextView) findViewById(R.id.platform_wx_tv)).setSelected(platform == 1);
        ((TextView) findViewById(R.id.platform_wb_tv)).setSelected(platform == 2);
        ((TextView) findViewById(R.id.platform_zb_tv)).setSelected(platform == 3);
    }

    private void refreshCategories() {

        // Platform 3 gets its own heading, while tabs 1 and 2 share one.
        TextView titleTv = (TextView) findViewById(R.id.category_title_tv);
        if (platform == 3) {
            titleTv.setText("直播平台");
        } else {
            titleTv.setText("常用投放类别");
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.category_ll);
        // Rows are removed and rebuilt from scratch on every refresh, including after each
        // selection.
        linearLayout.removeAllViews();

        List<MediaCategoryBean> list = new ArrayList<MediaCategoryBean>();
        if (platform == 1) {
            list.addAll(wxCategories);
        } else if (platform == 2) {
            list.addAll(wbCategories);
        } else {
            list.addAll(zbCategories);
        }

        // Rounds up to whole rows of four. For example, 9 categories give (9 + 3) / 4 = 3 rows,
        // the last with one visible cell, and an empty list gives no rows.
        int lines = (list.size() + 3) / 4;

        for (int i = 0; i < lines; i++) {
            linearLayout.addView(createCategoryRow(i, list));
        }
    }

    /**
     * 分类布局构造
     */
    private View createCategoryRow(int line, List<MediaCategoryBean> list) {

        // Fills one row of four cells for list positions line*4 to line*4+3. Cells past the end of
        // the list are made INVISIBLE rather than GONE, so they still take up their space in the
        // row.
        View view = View.inflate(this, R.layout.item_buy_media_choose_category, null);

        int size = list.size();

        // 第一列必须存在
        MediaCategoryBean bean1 = list.get(line * 4);
        // The first cell always has an item, because refreshCategories only builds rows where
        // line*4 is below the list size.
        TextView tv1 = (TextView) view.findViewById(R.id.category_tv1);
        // A cell is marked selected when its position equals the current tab's stored category
        // index, and its tag holds that position.
        if (platform == 1) {
            tv1.setSelected(wxIndex == line * 4);
        } else if (platform == 2) {
            tv1.setSelected(wbIndex == line * 4);
        } else {
            tv1.setSelected(zbIndex == line * 4);
        }
        tv1.setText(bean1.getName());
        tv1.setTag(line * 4);
        tv1.setOnClickListener(categoryClickListener);

        // 第二列，可能不存在
        TextView tv2 = (TextView) view.findViewById(R.id.category_tv2);
        // Hidden when the list ends before this column. For example, in row 2 of a 9-item list,
        // size 9 <= 9 hides this cell.
        if (size <= line * 4 + 1) {
            tv2.setVisibility(View.INVISIBLE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            if (platform == 1) {
                tv2.setSelected(wxIndex == line * 4 + 1);
            } else if (platform == 2) {
                tv2.setSelected(wbIndex == line * 4 + 1);
            } else {
                tv2.setSelected(zbIndex == line * 4 + 1);
            }
            tv2.setText(list.get(line * 4 + 1).getName());
            tv2.setTag(line * 4 + 1);
            tv2.setOnClickListener(categoryClickListener);
        }

        // 第三列，可能不存在
        TextView tv3 = (TextView) view.findViewById(R.id.category_tv3);
        if (size <= line * 4 + 2) {
            tv3.setVisibility(View.INVISIBLE);
        } else {
            tv3.setVisibility(View.VISIBLE);
            if (platform == 1) {
                tv3.setSelected(wxIndex == line * 4 + 2);
            } else if (platform == 2) {
                tv3.setSelected(wbIndex == line * 4 + 2);
            } else {
                tv3.setSelected(zbIndex == line * 4 + 2);
            }
            tv3.setText(list.get(line * 4 + 2).getName());
            tv3.setTag(line * 4 + 2);
            tv3.setOnClickListener(categoryClickListener);
        }

        // 第四列，可能不存在
        TextView tv4 = (TextView) view.findViewById(R.id.category_tv4);
        if (size <= line * 4 + 3) {
            tv4.setVisibility(View.INVISIBLE);
        } else {
            tv4.setVisibility(View.VISIBLE);
            if (platform == 1) {
                tv4.setSelected(wxIndex == line * 4 + 3);
            } else if (platform == 2) {
                tv4.setSelected(wbIndex == line * 4 + 3);
            } else {
                tv4.setSelected(zbIndex == line * 4 + 3);
            }
            tv4.setText(list.get(line * 4 + 3).getName());
            tv4.setTag(line * 4 + 3);
            tv4.setOnClickListener(categoryClickListener);
        }

        return view;
    }

    /**
     * This field initializer runs when the activity is constructed, before any row is built, so
     * every category cell shares this one listener.
     */
    private View.OnClickListener categoryClickListener = new BuyMediaCategoryClickListener(this);

    /**
     * Stores a new category index for the current tab and rebuilds only the category grid. Tapping
     * the already selected cell does nothing.
     */
    void selectCategory(int index) {

        if (platform == 1) {
            if (wxIndex == index) {
                return;
            } else {
                wxIndex = index;
                refreshCategories();
            }
        } else if (platform == 2) {
            if (wbIndex == index) {
                return;
            } else {
                wbIndex = index;
                refreshCategories();
            }
        } else {
            if (zbIndex == index) {
                return;
            } else {
                zbIndex = index;
                refreshCategories();
            }
        }
    }

    /**
     * Picks the price step array for the current tab and lays out one cell per step, four per row,
     * in the same way as the category grid.
     */
    private void refreshPriceRanges() {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.price_range_ll);
        linearLayout.removeAllViews();

        long[] arrays = null;
        if (platform == 1) {
            arrays = MediaPriceDialog.PRICE_STEPS_TYPE1;
        } else if (platform == 2) {
            arrays = MediaPriceDialog.PRICE_STEPS_TYPE2;
        } else {
            arrays = MediaPriceDialog.PRICE_STEPS_TYPE3;
        }

        // For example, 6 steps give (6 + 3) / 4 = 2 rows, with two visible cells in the second
        // row.
        int lines = (arrays.length + 3) / 4;

        for (int i = 0; i < lines; i++) {
            linearLayout.addView(createPriceRow(i, arrays));
        }
    }

    /**
     * 价格区间布局构造
     */
    private View createPriceRow(int line, long[] array) {

        // Each cell shows the range from the previous step to its own step, where the step before
        // index 0 counts as 0. start carries each cell's upper bound forward to be the next cell's
        // lower bound.
        View view = View.inflate(this, R.layout.item_buy_media_choose_category, null);

        int size = array.length;
        long last1, last2, start, end;

        // 第一列必须存在
        last1 = line * 4 > 0 ? array[line * 4 - 1] : 0;
        // For row 1, last1 is array[3] and start is array[4], so the first cell reads from
        // array[3] to array[4].
        start = array[line * 4];
        TextView tv1 = (TextView) view.findViewById(R.id.category_tv1);
        if (platform == 1) {
            tv1.setSelected(wxPriceIndex == line * 4);
        } else if (platform == 2) {
            tv1.setSelected(wbPriceIndex == line * 4);
        } else {
            tv1.setSelected(zbPriceIndex == line * 4);
        }
        tv1.setText(formatPriceRange(last1, start));
        tv1.setTag(line * 4);
        tv1.setOnClickListener(priceClickListener);

        // 第二列，可能不存在
        TextView tv2 = (TextView) view.findViewById(R.id.category_tv2);
        if (size <= line * 4 + 1) {
            tv2.setVisibility(View.INVISIBLE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            if (platform == 1) {
                tv2.setSelected(wxPriceIndex == line * 4 + 1);
            } else if (platform == 2) {
                tv2.setSelected(wbPriceIndex == line * 4 + 1);
            } else {
                tv2.setSelected(zbPriceIndex == line * 4 + 1);
            }
            last2 = start;
            start = array[line * 4 + 1];
            tv2.setText(formatPriceRange(last2, start));
            tv2.setTag(line * 4 + 1);
            tv2.setOnClickListener(priceClickListener);
        }

        // 第三列，可能不存在
        TextView tv3 = (TextView) view.findViewById(R.id.category_tv3);
        if (size <= line * 4 + 2) {
            tv3.setVisibility(View.INVISIBLE);
            last2 = 0;
        } else {
            tv3.setVisibility(View.VISIBLE);
            if (platform == 1) {
                tv3.setSelected(wxPriceIndex == line * 4 + 2);
            } else if (platform == 2) {
                tv3.setSelected(wbPriceIndex == line * 4 + 2);
            } else {
                tv3.setSelected(zbPriceIndex == line * 4 + 2);
            }
            last2 = start;
            start = array[line * 4 + 2];
            tv3.setText(formatPriceRange(last2, start));
            tv3.setTag(line * 4 + 2);
            tv3.setOnClickListener(priceClickListener);
        }

        // 第四列，可能不存在
        TextView tv4 = (TextView) view.findViewById(R.id.category_tv4);
        if (size <= line * 4 + 3) {
            tv4.setVisibility(View.INVISIBLE);
        } else {
            tv4.setVisibility(View.VISIBLE);
            if (platform == 1) {
                tv4.setSelected(wxPriceIndex == line * 4 + 3);
            } else if (platform == 2) {
                tv4.setSelected(wbPriceIndex == line * 4 + 3);
            } else {
                tv4.setSelected(zbPriceIndex == line * 4 + 3);
            }
            // start still holds array[line*4+2] from the third cell, because the fourth cell is
            // only visible when the third one is.
            tv4.setText(formatPriceRange(start, array[line * 4 + 3]));
            tv4.setTag(line * 4 + 3);
            tv4.setOnClickListener(priceClickListener);
        }

        return view;
    }

    /**
     * 格式化价格区间
     */
    private String formatPriceRange(long start, long end) {

        // Turns a pair of steps into a label. An end of 0 reads as unlimited, and an end equal to
        // Integer.MAX_VALUE reads as start in ten-thousands and above. An end below 10000 reads as
        // up to end, and anything else is a range counted in units of 10000.
        StringBuilder builder = new StringBuilder();
        if (end == 0) {
            builder.append("不限");
        } else if (end == Integer.MAX_VALUE) {
            // For example, a start of 500000 gives 50万以上.
            builder.append(start / 10000 + "万以上");
        } else if (end < 10000) {
            builder.append(end + "以下");
        } else {
            // Both bounds are cut to whole ten-thousands, so 20000 to 50000 gives 2万-5万. A start
            // below 10000 is printed as it is, as in 5000-2万.
            long _end = end / 10000;
            long _start = start / 10000;
            if (_start > 0) {
                builder.append(_start + "万" + "-" + _end + "万");
            } else {
                builder.append(start + "-" + _end + "万");
            }
        }
        return builder.toString();
    }

    /**
     * Shared by every price cell, just as categoryClickListener is shared by the category cells.
     */
    private View.OnClickListener priceClickListener = new BuyMediaTagClickListener(this);

    /**
     * Applies the same rule as selectCategory to the current tab's price index: an unchanged index
     * is ignored, and a new one rebuilds only the price grid.
     */
    void selectPriceRange(int index) {

        if (platform == 1) {
            if (wxPriceIndex == index) {
                return;
            } else {
                wxPriceIndex = index;
                refreshPriceRanges();
            }
        } else if (platform == 2) {
            if (wbPriceIndex == index) {
                return;
            } else {
                wbPriceIndex = index;
                refreshPriceRanges();
            }
        } else {
            if (zbPriceIndex == index) {
                return;
            } else {
                zbPriceIndex = index;
                refreshPriceRanges();
            }
        }
    }

    /**
     * Reads the current tab's category and price selections and opens MediaCategoryDetailActivity
     * filtered by them.
     */
    private void confirmSelection() {

        MediaCategoryBean bean = null;
        ArrayList<MediaCategoryBean> list = null;
        String title = null;
        long[] arrays = null;
        int index = 0;

        // Tabs 1 and 2 pass their whole category list along with a fixed platform title. Tab 3
        // passes a null list, uses the chosen category's name as the title, and returns early when
        // it has no categories.
        if (platform == 1) {
            bean = wxCategories.get(wxIndex);
            list = wxCategories;
            title = "微信";
            arrays = MediaPriceDialog.PRICE_STEPS_TYPE1;
            index = wxPriceIndex;
        } else if (platform == 2) {
            bean = wbCategories.get(wbIndex);
            list = wbCategories;
            title = "微博";
            arrays = MediaPriceDialog.PRICE_STEPS_TYPE2;
            index = wbPriceIndex;
        } else {
            if (zbCategories.isEmpty()) {
                return;
            }
            bean = zbCategories.get(zbIndex);
            title = bean.getName();
            arrays = MediaPriceDialog.PRICE_STEPS_TYPE3;
            index = zbPriceIndex;
        }

        // The filter type and id both come from the selected category bean.
        int filterType = bean.getMediaType();
        int filterId = bean.getTypeId();

        long priceStart = 0, priceEnd = 0;
        // Price index k becomes the range from step k-1 to step k. For k = 0, priceStart stays 0,
        // which matches the label shown for the first cell.
        priceEnd = arrays[index];
        if (index > 0) {
            priceStart = arrays[index - 1];
        }

        MediaPriceRangeSelectBean mediaPriceRangeSelectBean = new MediaPriceRangeSelectBean();
        // mediaRange is set to 1 for every tab.
        mediaPriceRangeSelectBean.setMediaRange(1);
        mediaPriceRangeSelectBean.setPriceStart(priceStart);
        mediaPriceRangeSelectBean.setPriceEnd(priceEnd);

        MediaCategoryDetailActivity.start(context, title, filterType, filterId, list, mediaPriceRangeSelectBean);
    }



}
