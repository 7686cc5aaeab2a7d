/*
 * Shows the articles of one headline category in a list, with both pull-to-refresh and
 * scroll-to-load-more. Each request asks for 20 articles starting at offset.
 * HeadlinesRequestCallback ends the refresh animation and then calls onHeadlinesLoaded or
 * onLoadFailed, which merge the rows, set the footer state and move the offset forward.
 * setCategory has to run before initData so that the adapter and the request both see the
 * category.
 */
package com.android.loser.fragment.recom;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.adapter.list.HeadlinesAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.domain.recom.HeadlineCategoryBean;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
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

/**
 *
 * 分类文章的新闻列表
 *
 */
public class HeadlinesFragment extends LoserBaseFragment implements LoadMoreHandler, PtrHandler {

    RelativeLayout rootLayout;

	/**
	 * Package-visible so HeadlinesRequestCallback can call refreshComplete on it once any request
	 * finishes.
	 */
	PtbPtrFrameLayout pullLayout;

	private PtbMoreListFrameLayout loadMoreLayout;

	private ListView listView;

	private HeadlinesAdapter adapter;

	/**
	 * Moves forward by 20 only after a successful load. A failed request leaves it unchanged, so
	 * the retry asks for the same page.
	 */
	private int offset = 0;// 分页偏移

	private List<PtbMediaArticle> articleList = new ArrayList<PtbMediaArticle>();

	private HeadlineCategoryBean category;

	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.common_listview_pull_more, null);
		setStatusLayout(R.id.top_rl);
        rootLayout=(RelativeLayout)findView(R.id.root);
		pullLayout=(PtbPtrFrameLayout)findView(R.id.ppfl);
		loadMoreLayout=(PtbMoreListFrameLayout)findView(R.id.pmlfl);
		listView=(ListView)findView(R.id.listview);

		pullLayout.setDurationToClose(1000);
		pullLayout.setPtrHandler(this);
		loadMoreLayout.useDefaultFooter();
		loadMoreLayout.setLoadMoreHandler(this);
		adapter = new HeadlinesAdapter(context, articleList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		offset = 0;
		// The adapter gets the category before the first rows arrive, so even the first page is
		// drawn with it.
		adapter.setCategory(category);
		loadHeadlines(true);
	}

	/**
	 * 加载分类的文章
	 *
	 */
	private void loadHeadlines(boolean isShowLoading) {
		if(isShowLoading)
			showLayout(rootLayout,-1);
		Map<String, Object> params = new HashMap<String, Object>();
		// With no category the typeId parameter is left out entirely, not sent as null.
		if (category != null)
			params.put("typeId", category.getTypeId());
		params.put("start", offset);
		params.put("end", offset + 20);
		HttpClient.getInstance().post("article/headlines?", params, handler, new HeadlinesRequestCallback(this));
	}

	/**
	 * 新闻列表请求成功
	 *
	 * @param result
	 */
	@SuppressWarnings("ConstantConditions")
	void onHeadlinesLoaded(RequestResult result) {
		removeLayout(rootLayout);
		JSONObject data = JSON.parseObject(result.getJson());
		// Articles are read from the "articleList" field of the reply object.
		List<PtbMediaArticle> tempArticleList = JSON.parseArray(data.getString("articleList"), PtbMediaArticle.class);
		// Offset 0 means a first page or a refresh, so the previous rows are dropped before the
		// new ones are added.
		if (offset == 0) {
			articleList.clear();
		}
		if (tempArticleList != null && tempArticleList.size() > 0) {
			articleList.addAll(tempArticleList);
			// Reports that more articles may follow only when a full page of 20 arrived, e.g. 20
			// gives true and 13 gives false.
			loadMoreLayout.loadMoreFinish(false, tempArticleList.size() == 20);
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}
		// The empty placeholder depends on the whole list, so an empty later page keeps the
		// earlier rows visible.
		if (articleList.size() == 0) {
			showLayoutWithButton(rootLayout,R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        } else {
			adapter.notifyDataSetChanged();
		}
		if (offset == 0 && articleList.size() > 0) {
			listView.setSelection(0);
		}
		offset += 20;
	}

	/**
	 * 新闻列表请求失败
	 */
	void onLoadFailed(RequestResult result) {
		// Guesses from the count on screen whether more pages may exist: 40 rows gives true, 35
		// gives false, and 0 rows gives true, so a failed first load can still be retried from the
		// footer.
		loadMoreLayout.loadMoreFinish(false, articleList.size() % 20 == 0);
        if (articleList.size() == 0) {
            showNetError(rootLayout);
        }
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		loadHeadlines(false);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reset before loading so that onHeadlinesLoaded replaces the rows instead of adding to
		// them.
		offset = 0;
		loadHeadlines(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	/**
	 * Call before initData, because initData hands the category to the adapter and loadHeadlines
	 * reads its type id.
	 */
	public void setCategory(HeadlineCategoryBean category) {
		this.category = category;
	}

	@Override
	public void onReload() {
		offset = 0;
		loadHeadlines(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
