/*
 * Pages hot Weibo-type articles (request type 2) into a list 20 at a time, with pull-to-refresh
 * and load-more handlers built around this fragment. offset is the shared cursor: reset to 0 by
 * reload, sent as start and start + 20, and advanced by 20 on each response. initViews finds the
 * views, installs the handlers and creates the adapter before initData issues the first request
 * with the loading prompt. Package-private methods and fields give other classes in this package a
 * way to drive loading and read state.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboArticleTopFragment extends LoserBaseFragment {

	private com.android.loser.adapter.media.WeiboArticleAdapter adapter;
	private List<WeiboArticle> articles = new ArrayList<WeiboArticle>();

	private PtbPtrFrameLayout pullLayout;
	private PtbMoreListFrameLayout loadMoreLayout;

	/**
	 * Start of the next page; package-private, so classes in this package can read or reset it.
	 */
	int offset;

	RelativeLayout rootLayout;
	ListView listView;

	/**
	 * the callback when request hot articles finish. will update UI based on
	 * the response data
	 */
	void onArticlesLoaded(List<WeiboArticle> articleList) {
		hideLayout(rootLayout);

		// A first-page response replaces the rows.
		if (offset == 0) {
			articles.clear();
		}

		// Advances even when the page is short or empty.
		offset += 20;

		if (articleList != null && articleList.size() > 0) {
			articles.addAll(articleList);
			// loadMoreFinish(emptyResult, hasMore): 20 items keep load-more on, 13 turn it off.
			loadMoreLayout.loadMoreFinish(false,
					20 == articleList.size());
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}

		pullLayout.refreshComplete();

		// An empty list updates any adapter, then gets the footer. A non-empty list with no
		// adapter goes through initList.
		if (articles.size() == 0) {
			if (adapter != null)
				adapter.notifyDataSetChanged();
			showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list,
					R.string.media_top_empty_default_msg, 0);
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			initList();
		}
	}

	/**
	 * request hot articles
	 */
	void requestArticles(boolean showLoading) {
		if(showLoading) {
			// Only calls with showLoading set cover the page with the loading prompt.
			showLayout(rootLayout, -1);
		}

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("start", offset);
		// Example: offset 20 asks for start 20, end 40.
		params.put("end", offset + 20);
		params.put("type", 2);
		HttpClient.getInstance().post("media/hotarticles?", params,
				handler, new ArticleTopCallback(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.loser.fragment.base.LoserBaseFragment#initViews()
	 */
	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.fragment_article_top, null);

		findViews();
		initList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.loser.fragment.base.LoserBaseFragment#initData()
	 */
	@Override
	protected void initData() {
		requestArticles(true);
	}

	@Override
	public void onReload() {
		offset = 0;
		requestArticles(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.android.loser.fragment.base.LoserBaseFragment#onClick(android.view
	 * .View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findView(R.id.root);
		loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
		pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
		listView = (ListView) findView(R.id.listview);
	}

	private void initList() {
		pullLayout.setDurationToClose(1000);
		// Handlers are replaced each time initList runs; the adapter is created once and
		// afterwards only notified.
		pullLayout.setPtrHandler(new ArticleTopRefreshHandler(this));

		loadMoreLayout.useDefaultFooter();
		loadMoreLayout
				.setLoadMoreHandler(new ArticleTopLoadMoreHandler(this));

		if (adapter == null) {
			adapter = new com.android.loser.adapter.media.WeiboArticleAdapter(context, articles);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMessage(Message msg) {

	}
	
	final void onLoadEmpty() {
		// Leaves load-more enabled and closes the pull without moving offset; the network error
		// prompt is shown only when no rows are held.
		loadMoreLayout.loadMoreFinish(false, true);
		pullLayout.refreshComplete();

		if (articles.size() == 0) {
			showNetError(rootLayout);
		}
	}
}
