package com.android.loser.activity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.search.SearchAllPlatformMediaActivity;
import com.android.loser.adapter.MediaCategoryAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *媒体分类，搜索媒体选择分类的activity
 */
public class MediaCategoryActivity extends LoserBaseActivity {


    RelativeLayout rootLayout;

    //搜索按钮
    private LTextView searchTextView;

    //分类概况
    private GridView gridView;

    //平台切换按钮
    private View weixinLayout, weiboLayout, zhiboLayout;

    private LImageView weixinImageView,weiboImageView,zhiboImageView;

    private View weixinSelectView, weiboSelectView, zhiboSelectView;


    //媒体类型：1 微信，2 微博，3 直播
    int platType = -1;

    /**
     * Per-platform caches filled by parseResult; once a list is non-empty, switching back to that
     * platform reuses it without a request.
     */
    ArrayList<MediaCategoryBean> weixinList = new ArrayList<MediaCategoryBean>();
    ArrayList<MediaCategoryBean> weiboList = new ArrayList<MediaCategoryBean>();
    ArrayList<MediaCategoryBean> zhiboList = new ArrayList<MediaCategoryBean>();

    private MediaCategoryAdapter adapter;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_category);

        setDefaultAnchorId(R.id.top_ll);
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        searchTextView = (LTextView) findViewById(R.id.search_tv);
        searchTextView.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.gridview);


        weixinLayout  = findViewById(R.id.weixin_ll);
        weixinImageView = (LImageView) findViewById(R.id.weixin_iv);
        weixinSelectView = findViewById(R.id.weixin_select_iv);
        weixinLayout.setOnClickListener(this);

        weiboLayout  = findViewById(R.id.weibo_ll);
        weiboImageView = (LImageView) findViewById(R.id.weibo_iv);
        weiboSelectView = findViewById(R.id.weibo_select_iv);
        weiboLayout.setOnClickListener(this);

        zhiboLayout  = findViewById(R.id.zhibo_ll);
        zhiboImageView = (LImageView) findViewById(R.id.zhibo_iv);
        zhiboSelectView = findViewById(R.id.zhibo_select_iv);
        zhiboLayout.setOnClickListener(this);

    }

    @Override
    public void onMessage(Message message) {

    }



    @Override
    protected void initData() {


    }

    @Override
    protected void initListeners() {


        //设置adapter
        adapter = new MediaCategoryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MediaCategoryItemClickListener(this));

        //初始化默认选择
        inflateView(1);
        // Shows the loading view rather than the empty prompt, since this first load has nothing
        // to show yet.
        loadData(true);
    }


    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_tv:
                SearchAllPlatformMediaActivity.start(this);
                break;
            case R.id.weixin_ll:
                inflateView(1);
                loadData(false);
                break;
            case R.id.weibo_ll:
                inflateView(2);
                loadData(false);
                break;
            case R.id.zhibo_ll:
                inflateView(3);
                loadData(false);
                break;

        }
    }


    /**
     * Does nothing when the platform is already selected; the first call always applies because
     * platType starts at -1. All three icons are reset before one is highlighted, so exactly one
     * is selected for types 1 to 3 and none for any other value.
     */
    private void inflateView(int type) {

        if (platType != type) {

            platType = type;

            weixinImageView.setImageResource(R.mipmap.icon_search_wx_media);
            weixinSelectView.setVisibility(View.GONE);

            weiboImageView.setImageResource(R.mipmap.icon_search_wb_media);
            weiboSelectView.setVisibility(View.GONE);

            zhiboImageView.setImageResource(R.mipmap.icon_search_zb_media);
            zhiboSelectView.setVisibility(View.GONE);

            if (platType == 1) {

                weixinImageView.setImageResource(R.mipmap.icon_search_wx_media_s);
                weixinSelectView.setVisibility(View.VISIBLE);

            } else if (platType == 2) {

                weiboImageView.setImageResource(R.mipmap.icon_search_wb_media_s);
                weiboSelectView.setVisibility(View.VISIBLE);

            } else if (platType == 3) {

                zhiboImageView.setImageResource(R.mipmap.icon_search_zb_media_s);
                zhiboSelectView.setVisibility(View.VISIBLE);

            }

        }
    }


    //已有该平台的分类则直接显示，否则请求
    private void loadData(boolean dialog) {
        // An empty cached list counts as not loaded, so a platform whose reply had no categories
        // is requested again on every switch.
        if (platType == 1 && weixinList.size() > 0) {

            adapter.setItems(weixinList);

        } else if (platType == 2 && weiboList.size() > 0) {

            adapter.setItems(weiboList);

        } else if (platType == 3 && zhiboList.size() > 0) {

            adapter.setItems(zhiboList);

        } else {
            removeErrorView(rootLayout);
            // Only the first load and error retry pass true; a tab switch shows the empty prompt
            // while the request runs.
            if (dialog) {
                showLoadingView(rootLayout, -1);
            } else {
                showEmptyPrompt(rootLayout, -1);
            }

            Map<String, Object> params = new HashMap<>();
            // start 0 with end Integer.MAX_VALUE asks for the whole category list in a single
            // request.
            params.put("start", 0);
            params.put("end", Integer.MAX_VALUE);
            params.put("platType", platType);

            HttpClient.getInstance().post("media/typelistV2?", params, handler, new MediaCategoryRequestCallback(this, platType));
        }
    }

    void parseResult(RequestResult result, int type) {
        JSONObject jsonObject = JSONObject.parseObject(result.getJson());

        List<MediaCategoryBean> actions = JSONObject.parseArray(jsonObject.getString("mediaTypes"), MediaCategoryBean.class);
        // A missing or null mediaTypes field leaves the caches and the adapter unchanged.
        if (actions != null) {

            // The result goes to the platform that was requested and replaces its list; it is
            // shown only while that platform is still selected.
            if (type == 1) {
                weixinList.clear();
                weixinList.addAll(actions);
                if (type == platType) {
                    adapter.setItems(weixinList);
                }
            } else if (type == 2) {
                weiboList.clear();
                weiboList.addAll(actions);
                if (type == platType) {
                    adapter.setItems(weiboList);
                }
            } else if (type == 3) {
                zhiboList.clear();
                zhiboList.addAll(actions);
                if (type == platType) {
                    adapter.setItems(zhiboList);
                }
            }


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns false without calling super, so the default handling does
        // not close this screen; auto-repeated presses still reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            return false;
        }

        return super.onKeyDown(keyCode, event);

    }
}
