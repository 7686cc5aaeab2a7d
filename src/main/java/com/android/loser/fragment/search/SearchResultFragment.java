/*
 * Searches u/media/search for a keyword, asking for the first 3 results, and draws the Weixin and
 * Weibo matches as rows inside a single list header instead of through an adapter. setKeyword
 * stores a non-empty keyword and sends the request. showSearchResult copies totals and lists into
 * fields, and refreshHeader rebuilds the header from those fields, adding a "more" row with the
 * remaining count when a total exceeds 3. The fragment registers with EventBus in initViews and
 * unregisters in onDestroyView; an AddMediaEvent repeats the search, while a DelMediaEvent drops
 * matching items locally and rebuilds the header.
 */
package com.android.loser.fragment.search;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.AddMediaSearchActivity;

import com.android.loser.activity.search.SearchMoreActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.domain.search.SearchHolder;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.callback.ResultCallback;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 搜索结果页面
 */
public class SearchResultFragment extends LoserBaseFragment{
    /**
     * Created once by refreshHeader and then reused; each refresh clears its rows and adds them
     * again.
     */
    private View headerView;
    private ListView listView;
    RelativeLayout rootLayout;
    /**
     * Last non-empty keyword; it is used by reloads, by the "more" screens and for highlighting.
     */
    private String keyword;
    /**
     * Total count reported by the server; refreshHeader compares it with 3 to decide whether to
     * show the "more" row, so it can exceed the list size.
     */
    private int weixinTotal;
    private List<WeixinMedia> weixinList = new ArrayList<WeixinMedia>();
    private int weiboTotal;
    private List<WeiboMedia> weiboList = new ArrayList<WeiboMedia>();

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_search_result, null);
        // This registration is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // findViews must run before setupListView, because setupListView uses listView.
        findViews();
        setStatusLayout(R.id.root);
        setupListView();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {

    }


    /**
     * 传入关键字并搜索
     * @param keyword
     */
    public void setKeyword(String keyword) {
        // A null or empty keyword is ignored, so the previous keyword and its results stay in
        // place.
        if(!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            requestSearch(false);
        }
    }

    @Override
    public void onReload() {
        // Retries with the stored keyword and shows the loading overlay, unlike setKeyword.
        requestSearch(true);
    }

    @Override
    public void onLeftClick() {
        AddMediaSearchActivity.startWithKeyword(getActivity(), -1, 1, keyword);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.weixin_result_more_rl:
                SearchMoreActivity.start( getActivity(), 100, keyword, 1);
                break;
            // The Weibo section and the media group section both open the more screen with type 2.
            case R.id.weibo_result_more_rl:
                SearchMoreActivity.start( getActivity(), 100, keyword, 2);
                break;
            case R.id.media_group_result_more_rl:
                SearchMoreActivity.start( getActivity(), 100, keyword, 2);
                break;
            default:
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 保存并展示搜索结果
     * @param holder
     */
    private void showSearchResult(SearchHolder holder) {
        hideLayout(rootLayout);
        // 微信
        weixinTotal = 0;
        weixinList.clear();
        if (holder.getWeixin() != null) {
            weixinTotal = holder.getWeixin().getTotalNum();
            if (holder.getWeixin().getList() != null) {
                weixinList.addAll(holder.getWeixin().getList());
            }
        }

        // 微博
        weiboTotal = 0;
        weiboList.clear();
        if (holder.getWeibo() != null) {
            weiboTotal = holder.getWeibo().getTotalNum();
            if (holder.getWeibo().getList() != null) {
                weiboList.addAll(holder.getWeibo().getList());
            }
        }

        // 刷新界面
        refreshHeader();

        // The empty view appears only when both lists are empty, whatever the reported totals are.
        if (weixinList.size() == 0 && weiboList.size() == 0 ) {
            ((LoserBaseActivity) getActivity()).showErrorView(rootLayout, R.mipmap.icon_search_empty, R.string.search_media_empty, 0, R.string.to_add_media, 0, this);
        }
    }

    final void showSearchError() {
        showNetError(rootLayout);
    }

    /**
     * 搜索网络请求
     *
     * @param needShowLoading
     */
    private void requestSearch(boolean needShowLoading) {
        if(needShowLoading) {
            showLayout(rootLayout, R.id.root);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", keyword);
        // The 0 to 3 window matches the three-row preview and the threshold of 3 used in
        // refreshHeader.
        params.put("start", 0);
        params.put("end", 3);
        params.put("type", 0);
        HttpClient.getInstance().post("u/media/search?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                showSearchResult(JSON.parseObject(result.getJson(), SearchHolder.class));
            }

            @Override
            public void onFailure(RequestResult result) {
                showSearchError();
            }
        });
    }

    /**
     * 初始化View
     */
    private void findViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        listView = (ListView) rootView.findViewById(R.id.listview);
    }

    /**
     * Highlights characters one by one rather than the whole keyword: every occurrence of each
     * keyword character in destString is colored red. For example, keyword "ab" and name "abcab"
     * color indices 0, 1, 3 and 4, while the "c" stays plain. index++ moves the search past each
     * hit, and the loop ends when indexOf returns -1.
     */
    private SpannableStringBuilder highlightKeyword(String destString) {
        SpannableStringBuilder builder = new SpannableStringBuilder(destString);
        if(!TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < keyword.length(); i++) {
                char curCh = keyword.charAt(i);
                int index = 0;
                while (index != -1) {
                    index = destString.indexOf(curCh, index);
                    if (index >= 0) {
                        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red_ff3d00));
                        builder.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        index++;
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Builds one header row for a Weixin item; the tag icon is shown only when isAuth equals 1.
     */
    private View createWeixinItemView(int position) {
        final WeixinMedia media = weixinList.get(position);
        View view = View.inflate(getActivity(), R.layout.item_search_result, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView cover = (ImageView) view.findViewById(R.id.user_cover_iv);
        ImageLoaderManager.getInstance().display(media.getMediaImage(), cover, R.mipmap.icon_media_default_wx);
        ImageView tag = (ImageView) view.findViewById(R.id.user_tag_iv);
        if(media.getIsAuth() == 1) {
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.mipmap.icon_weixin_media_account_tag);
        } else {
            tag.setVisibility(View.GONE);
        }
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText(highlightKeyword(media.getMediaName()));
        return view;
    }

    private View createWeiboItemView(int position) {
        final WeiboMedia media = weiboList.get(position);
        View view = View.inflate(getActivity(), R.layout.item_search_result, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView cover = (ImageView) view.findViewById(R.id.user_cover_iv);
        ImageLoaderManager.getInstance().display(media.getMediaImage(), cover, R.mipmap.icon_media_default_wb);

        ImageView tag = (ImageView) view.findViewById(R.id.user_tag_iv);
        // isAuth 1 shows the yellow tag, 2 the blue tag, and any other value hides the tag.
        if(media.getIsAuth() == 1) {
            tag.setImageResource(R.mipmap.icon_user_tag_yellow);
            tag.setVisibility(View.VISIBLE);
        } else if(media.getIsAuth() == 2) {
            tag.setImageResource(R.mipmap.icon_user_tag_blue);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText(highlightKeyword(media.getMediaName()));

        return view;
    }

    private View createMediaGroupItemView(int position) {
        View view = View.inflate(getActivity(), R.layout.item_search_result_media_group, null);

        return view;
    }

    private void setupListView() {
        // Runs first so that headerView exists; with both lists still empty, every section starts
        // hidden.
        refreshHeader();
        // The header is added before setAdapter because ListView wraps existing headers into its
        // adapter at that point; with a null adapter, the list shows only the header.
        listView.addHeaderView(headerView);
        listView.setAdapter(null);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void refreshHeader() {
        if(headerView == null) {
            headerView = View.inflate(getActivity(), R.layout.header_view_search_result, null);
        }

        // 1、 微信
        View titleTv = headerView.findViewById(R.id.weixin_result_title_tv);
        // A section title is visible only when its section has rows.
        if(weixinList.size() > 0) {
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        LinearLayout resultLl = (LinearLayout) headerView.findViewById(R.id.weixin_result_ll);
        // Old rows are removed before new ones are added so that repeated refreshes do not
        // duplicate them.
        resultLl.removeAllViews();
        for(int i = 0; i < weixinList.size(); i++) {
            resultLl.addView(createWeixinItemView(i));
        }
        View bottom = headerView.findViewById(R.id.weixin_result_more_rl);
        bottom.setOnClickListener(this);
        TextView bottomTv = (TextView) headerView.findViewById(R.id.weixin_result_more_tv);
        // For example, a total of 8 shows "还有5个搜索结果", since 8 minus 3 is 5.
        if(weixinTotal > 3) {
            bottom.setVisibility(View.VISIBLE);
            bottomTv.setText("还有" + (weixinTotal - 3) + "个搜索结果");
        } else {
            bottom.setVisibility(View.GONE);
        }

        // 2、微博
        View weitv = headerView.findViewById(R.id.weibo_result_title_tv);
        if(weiboList.size() > 0) {
            weitv.setVisibility(View.VISIBLE);
        } else {
            weitv.setVisibility(View.GONE);
        }
        LinearLayout reswb = (LinearLayout) headerView.findViewById(R.id.weibo_result_ll);
        reswb.removeAllViews();
        for(int i = 0; i < weiboList.size(); i++) {
            reswb.addView(createWeiboItemView(i));
        }
        View botwb = headerView.findViewById(R.id.weibo_result_more_rl);
        botwb.setOnClickListener(this);
        TextView btmtwb = (TextView) headerView.findViewById(R.id.weibo_result_more_tv);
        if(weiboTotal > 3) {
            botwb.setVisibility(View.VISIBLE);
            btmtwb.setText("还有" + (weiboTotal - 3) + "个搜索结果");
        } else {
            botwb.setVisibility(View.GONE);
        }

        // 3、自建组
        weitv = headerView.findViewById(R.id.media_group_result_title_tv);
        weitv.setVisibility(View.GONE);
        reswb = (LinearLayout) headerView.findViewById(R.id.media_group_result_ll);
        reswb.removeAllViews();
        botwb = headerView.findViewById(R.id.media_group_result_more_rl);
        botwb.setOnClickListener(this);
        btmtwb = (TextView) headerView.findViewById(R.id.media_group_result_more_tv);
        btmtwb.setVisibility(View.GONE);
    }

    //  界面刷新的事件开始
    @Subscribe
    public void onEvent(AddMediaEvent event) {
        // Any add event triggers a full new search with the loading overlay, whatever the event
        // type.
        requestSearch(true);
    }

    /**
     * handle action when media has been deleted
     */
    @Subscribe
    public void onEvent(DelMediaEvent event) {
        // For each deleted id, the first match in each list is removed; break stops the scan right
        // after the removal, which shifts later indexes. The totals are not changed, so the "more"
        // counts stay as before.
        if (event != null && event.getpMidList() != null && !(event.getpMidList().size() == 0)) {
            List<String> deleteMidlist = event.getpMidList();
            for (int i = 0; i < deleteMidlist.size(); i++) {
                String pMid = deleteMidlist.get(i);
                for (int j = 0; j < weixinList.size(); j++) {
                    WeixinMedia media = weixinList.get(j);
                    if (!TextUtils.isEmpty(pMid) && pMid.equals(media.getpMid())) {
                        weixinList.remove(media);
                        break;
                    }
                }
                for (int j = 0; j < weiboList.size(); j++) {
                    WeiboMedia media = weiboList.get(j);
                    if (!TextUtils.isEmpty(pMid) && pMid.equals(media.getpMid())) {
                        weiboList.remove(media);
                        break;
                    }
                }
            }
            refreshHeader();
        }
    }

    //  界面刷新的事件结束
}
