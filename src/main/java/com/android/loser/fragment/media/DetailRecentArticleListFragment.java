/*
 * Shows a media's recent articles below the shared header in pages of 20, with pull-to-refresh
 * reloading from the start and load-more fetching the next page. offset is the shared cursor:
 * reset to 0 by refresh and reload, sent as start and start + 20, and advanced by 20 on each
 * response. Media type and id come from a MediaDetailActivity host. initViews must run before
 * initData, which attaches the adapter and then either requests the first page or restores the
 * load-more state from rows already held.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.adapter.media.BaseArticleAdapter;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailRecentArticleListFragment extends BaseHeaderFragment {

	private com.sydefen.framework.adapter.BaseListAdapter adapter;
	/**
	 * A field of the fragment, so rows survive a rebuilt view and initData can reuse them.
	 */
	List<BaseArticle> articles = new ArrayList<BaseArticle>();

	private PtbPtrFrameLayout pullLayout;
	private PtbMoreListFrameLayout loadMoreLayout;
	private ListView listView;
	private int offset;// start index of the next page

	RelativeLayout rootLayout;

	/**
	 * the callback when the article list request finishes. the returned
	 * object's type is based on the media type
	 */
	void onDataLoaded(Object object) {
		hideLayout(rootLayout);

		pullLayout.refreshComplete();
		// A response for offset 0 replaces the rows, so refresh and reload never append to old
		// ones.
		if (offset == 0) {
			articles.clear();
		}

		// Advances even on a short or null page: offset 0 with 7 items still becomes 20.
		offset += 20;

		if (object != null) {
			@SuppressWarnings("unchecked")
			List<BaseArticle> list = (List<BaseArticle>) object;
			articles.addAll(list);
			// loadMoreFinish(emptyResult, hasMore): only a full page of 20 keeps hasMore true; 7
			// items or a null response turn it off.
			if (list.size() == 20) {
				loadMoreLayout.loadMoreFinish(false, true);
			} else {
				loadMoreLayout.loadMoreFinish(false, false);
			}
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}

		// Nothing held at all, so load-more is marked as an empty result and the empty prompt goes
		// in as the list footer.
		if (articles.size() == 0) {
			loadMoreLayout.loadMoreFinish(true, false);
			showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * request latest article list
	 */
	void requestArticles(boolean showLoading) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Example: offset 40 asks for start 40, end 60.
		params.put("start", offset);
		params.put("end", offset + 20);
		params.put("atype", "recent");// recent:最新文章 hot:热门文章
		params.put("type", getMediaType());
		params.put("pMid", getMediaId());
		HttpClient.getInstance().post("media/articlelist?", params, handler,
				new RecentArticleCallback(this));
	}

	@Override
	protected void initViews() {
		rootView = View.inflate(context,
				R.layout.fragment_media_detail_recent_article_list, null);
		rootLayout = (RelativeLayout) findView(R.id.root);
		loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
		pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
		listView = (ListView) findView(R.id.listview);
		// Header is added here, before initData attaches the adapter.
		if (headerView != null) {
			listView.addHeaderView(headerView);
		}

		listView.setOnItemClickListener(new RecentArticleItemClickListener(
				this));
		loadMoreLayout.setOnScrollListener(scrollListener);

		pullLayout.setDurationToClose(1000);
		pullLayout.setPtrHandler(this);
		loadMoreLayout.useDefaultFooter();
		loadMoreLayout.setLoadMoreHandler(this);
	}

	@Override
	public void onReload() {
		offset = 0;
		requestArticles(true);
	}

	@Override
	protected void initData() {
		initAdapter();
		listView.setAdapter(adapter);
		// Restores the header's top position after the adapter is attached.
		getListView().setSelectionFromTop(0, headerView.getTop());
		if (articles.size() == 0) {
			requestArticles(true);
		} else {
			// Restored rows decide hasMore: 40 rows count as a full last page and keep load-more
			// on, 33 rows turn it off.
			if (articles.size() % 20 == 0) {
				loadMoreLayout.loadMoreFinish(false, true);
			} else {
				loadMoreLayout.loadMoreFinish(false, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		super.onRefreshBegin(ptrFrameLayout);

		// super forwards the pull to any RefreshCallback first; the list then reloads itself from
		// offset 0.
		offset = 0;
		requestArticles(false);
	}

	@Override
	public void onLoadMore(LoadMoreContainer frame) {
		// Uses the offset the last response already advanced.
		requestArticles(false);
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	private void initAdapter() {
		if (adapter == null) {
			// Both types share one adapter, each row counting by its article's own type. The
			// adapter is built only once per fragment.
			if (getMediaType() == 1) {
				adapter = new BaseArticleAdapter<BaseArticle>(getActivity(), articles);
			} else {
				adapter = new BaseArticleAdapter<BaseArticle>(getActivity(), articles);
			}
		}
	}

	/**
	 * Without a MediaDetailActivity host the type falls back to 1; getMediaId likewise falls back
	 * to an empty id.
	 */
	final int getMediaType() {
		if (getActivity() instanceof MediaDetailActivity) {
			MediaDetailActivity activity = (MediaDetailActivity) getActivity();
			return activity.getMediaType();
		}
		return 1;
	}

	private String getMediaId() {
		if (getActivity() instanceof MediaDetailActivity) {
			MediaDetailActivity activity = (MediaDetailActivity) getActivity();
			return activity.getMediaId();
		}
		return "";
	}

	final void onLoadEmpty() {
		// Ends both the load-more and pull states with hasMore left true, without moving offset;
		// the network error prompt appears only when no rows are held, so loaded rows stay
		// visible.
		loadMoreLayout.loadMoreFinish(false, true);
		pullLayout.refreshComplete();

		if (articles.size() == 0) {
			showNetError(rootLayout);
		}
	}
}
