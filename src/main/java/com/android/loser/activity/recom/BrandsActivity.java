/*
 * Lists brands as tabs, each paired with a BrandsFragment inside a BaseGroupFragment in
 * content_fl. initListeners shows the loading view and posts a single request for the range 0 to
 * 99 with a BrandsRequestCallback. loadBrands turns a reply into tab titles and fragments, or
 * shows an empty prompt. An error retry sends the same request again.
 */
package com.android.loser.activity.recom;

import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.BrandsBean;
import com.android.loser.fragment.recom.BrandsFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌
 */
public class BrandsActivity extends LoserBaseActivityWithTitleBar {
    RelativeLayout rootLayout;
    CommonTopTabLl tabLayout;
    BaseGroupFragment groupFragment;
    int currentPage = 0;
    /**
     * Brands gathered from replies; tab i and fragment i both come from entry i.
     */
    private List<BrandsBean> brands = new ArrayList<BrandsBean>();



    @Override
    public void onMessage(Message msg) {

    }

    /**
     * Parses the "list" array of the reply into BrandsBean objects. brands is never cleared, so a
     * second reply is appended after the earlier entries, and the tabs and fragments are rebuilt
     * from the whole list.
     */
    void loadBrands(RequestResult result) {
        JSONObject jsonObject = JSONObject.parseObject(result.getJson());
        String jsonStr = jsonObject.getString("list");
        List<BrandsBean> list = JSON.parseArray(jsonStr, BrandsBean.class);
        if (list != null && list.size() > 0) {
            brands.addAll(list);
            // Tab titles follow the order of brands, matching the fragment order built in
            // initSwipeBack.
            String[] tabs = new String[brands.size()];
            for (int i = 0; i < brands.size(); i++) {
                tabs[i] = brands.get(i).getName();
            }
            tabLayout.setTabs(tabs);
            initSwipeBack();
        } else {
            // A null or empty list shows the empty prompt with an icon on rootLayout, and no tabs
            // are set.
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.empty_prompt, 0);
        }
    }

    /**
     * Each call replaces content_fl with a new group that opens on currentPage and gets a
     * BrandsPageListener.
     */
    private void showFragments(List<BaseFragment> fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        groupFragment = new BaseGroupFragment();
        groupFragment.setFragments(fragments);
        groupFragment.setCurrentPage(currentPage);
        transaction.replace(R.id.content_fl, groupFragment);
        transaction.commitAllowingStateLoss();
        groupFragment.setOnPageChangeListener(new BrandsPageListener(this));
    }

    /**
     * Builds one BrandsFragment per brand, in list order, and shows them.
     */
    private void initSwipeBack() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        int size = brands.size();
        for (int i = 0; i < size; i++) {
            BrandsFragment fragment = new BrandsFragment();
            fragment.setBrandsBean(brands.get(i));
            fragments.add(fragment);
        }
        showFragments(fragments);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_brands);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        tabLayout = (CommonTopTabLl) findViewById(R.id.tab_ll);
        tabLayout.setOnTabSelectListener(new BrandsTabListener(this));
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("品牌");
    }

    @Override
    protected void initListeners() {
        removeErrorView(rootLayout);
        showLoadingView(rootLayout, -1);
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the range 0 to 99 in one request; the screen does no further paging.
        params.put("start", 0);
        params.put("end", 99);
        HttpClient.getInstance().post("common/recommendlist?", params, handler, new BrandsRequestCallback(this));
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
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
