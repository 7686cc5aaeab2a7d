/*
 * Shows headline articles as one page per category, with a scrollable tab strip above the pages.
 * initListeners posts the category request, and handleCategories parses a category result, stores
 * the categories, picks the starting page from the "classification" extra and calls showFragments.
 * showFragments builds one HeadlinesFragment per category inside a BaseGroupFragment, then
 * initSwipeBack inflates one tab per category, so tab i and page i share the same index.
 * inflateView marks the selected tab and scrolls the strip. currentIndex is the selection shared
 * by the pages and the tabs.
 */
package com.android.loser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.HeadlineCategoryBean;
import com.android.loser.fragment.recom.HeadlinesFragment;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头条
 */
public class HeadlinesActivity extends LoserBaseActivity {


    /**
     * A null context returns silently. classification is a category type id, later matched against
     * each category's getTypeId to choose the first page shown.
     */
    public static void start(Context context, int classification) {
        if (context == null)
            return;
        Intent intent = new Intent(context, HeadlinesActivity.class);
        intent.putExtra("classification", classification);
        context.startActivity(intent);
    }

    RelativeLayout rootLayout;

    protected LinearLayout tabContainer;

    protected HorizontalScrollView tabScroll;

    BaseGroupFragment fragmentGroup;

    int currentIndex = 0;

    private ArrayList<HeadlineCategoryBean> categories = new ArrayList<>();

    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_headlines);

        setDefaultAnchorId(R.id.line_tv);

        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        tabContainer = (LinearLayout) findViewById(R.id.tab_ll);
        tabScroll = (HorizontalScrollView) findViewById(R.id.tab_hsv);

    }

    /**
     * An empty or missing tagList shows the error view instead of pages. If the extra is absent
     * (-1) or no category matches it, currentIndex keeps its value, 0 at first. Example: extra 7
     * with category ids 3, 7, 9 sets currentIndex to 1.
     */
    void handleCategories(RequestResult result) {
        JSONObject object = JSONObject.parseObject(result.getJson());
        List<HeadlineCategoryBean> beans = JSONObject.parseArray(object.getString("tagList"),
                HeadlineCategoryBean.class);
        if (beans != null && beans.size() > 0) {

            // Clearing first makes a retried request replace the categories rather than append to
            // them.
            categories.clear();
            categories.addAll(beans);

            int classification = getIntent().getIntExtra("classification", -1);
            if (classification != -1) {
                for (int i = 0; i < beans.size(); i++) {
                    if (classification == beans.get(i).getTypeId()) {
                        currentIndex = i;
                        break;
                    }
                }
            }

            showFragments();
        } else {
            showNetOrServerError(rootLayout);
        }
    }

    private void showFragments() {

        // Cleared so that a repeated load rebuilds the pages instead of adding to them; fragment i
        // is bound to category i.
        fragments.clear();
        int categorySize = categories.size();
        for (int i = 0; i < categorySize; i++) {
            HeadlinesFragment fragment = new HeadlinesFragment();
            fragment.setCategory(categories.get(i));
            fragments.add(fragment);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentGroup = new BaseGroupFragment();
        fragmentGroup.setFragments(fragments);
        fragmentGroup.setCurrentPage(currentIndex);
        transaction.replace(R.id.content_fl, fragmentGroup);
        // commitAllowingStateLoss lets the commit go through even when the response arrives after
        // the activity state was saved; in that case the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();

        fragmentGroup.setOnPageChangeListener(new HeadlinesTabChangeListener(this));

        // Builds the tab row for the categories just stored and selects currentIndex.
        initSwipeBack();
    }

    /**
     * Sets the selected state on the text and underline of tab index and clears it on every other
     * tab. The strip then scrolls so that the chosen tab sits where tab 1 begins: for index 0 or
     * 1, x is minus tab 1's left, and smoothScrollTo clamps that to 0; for index 3, with tab 1 at
     * left 100 and tab 3 at left 400, x is 300. Scrolling needs at least two tabs, since it reads
     * child 1.
     */
    public void inflateView(int index) {
        currentIndex = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            final View t = tabContainer.getChildAt(i);
            TextView tv = (TextView) t.findViewById(R.id.tab_tv);
            TextView line = (TextView) t.findViewById(R.id.tab_line);
            tv.setSelected(currentIndex == i);
            line.setSelected(currentIndex == i);

        }

        if (tabContainer.getChildCount() > 1) {
            int x = 0;
            if (currentIndex > 1) {
                x = tabContainer.getChildAt(currentIndex).getLeft();
            }

            x = x - tabContainer.getChildAt(1).getLeft();
            tabScroll.smoothScrollTo(x, 0);
        }

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Clears any earlier error view before the loading view, since onErrorRetry comes back
        // through here.
        removeErrorView(rootLayout);
        showLoadingView(rootLayout, -1);
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the range start 0 to end 99 in a single request; categories are not paged here.
        params.put("start", 0);
        params.put("end", 99);
        HttpClient.getInstance().post("article/classification?", params, handler,
                new HeadlinesRequestCallback(this));
    }

    public void initSwipeBack() {

        // Without categories there is nothing to build, and any existing tabs stay in place.
        if (categories == null || categories.size() == 0)
            return;
        tabContainer.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < categories.size(); i++) {
            View child = View.inflate(context, R.layout.view_common_top_tab_item, null);
            // Each tab carries its index as its tag and shares one click listener.
            child.setTag(i);
            child.setOnClickListener(tabClickListener);

            TextView tv = (TextView) child.findViewById(R.id.tab_tv);
            tv.setText(categories.get(i).getTagName());

            if (i != 0) {
                params.leftMargin = AppUtil.dp2px(25.0F);
            }
            tabContainer.addView(child, params);
        }

        // Must follow the loop, because inflateView reads the tab views it has just added.
        inflateView(currentIndex);
    }

    /**
     * Created at construction, before any tab exists, so every tab gets the same listener.
     */
    private View.OnClickListener tabClickListener = new HeadlinesTabClickListener(this);

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // A retry sends the category request again, showing the loading view.
        initListeners();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
