/*
 * Shows a media's hot articles below the shared header in pages of 20. Pull-to-refresh and reload
 * restart from the first page, while load-more fetches the next one. offset is the shared cursor:
 * set to 0 by refresh and reload, sent as the start of a 20-item window, and advanced by 20 on
 * each response whether or not a full page arrived. Media type and id come from a
 * MediaDetailActivity host. initViews finds the views and adds the header, and initData then
 * attaches the adapter and either requests the first page or restores the load-more state from
 * rows already held.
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

public class MediaDetailHotArticleListFragment extends BaseHeaderFragment {

	private com.sydefen.framework.adapter.BaseListAdapter adapter;
	/**
	 * A field of the fragment, so rows survive a rebuilt view and initData can skip the request.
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
		// A first-page response replaces the rows rather than appending.
		if (offset == 0) {
			articles.clear();
		}

		// Moves forward by a whole page regardless of size: offset 20 with 4 items becomes 40.
		offset += 20;
		
		if (object != null) {
			@SuppressWarnings("unchecked")
			List<BaseArticle> list = (List<BaseArticle>) object;
			articles.addAll(list);
			// loadMoreFinish(emptyResult, hasMore): hasMore is true only for exactly 20 items; a
			// short page or null stops load-more.
			if (list.size() == 20) {
				loadMoreLayout.loadMoreFinish(false, true);
			} else {
				loadMoreLayout.loadMoreFinish(false, false);
			}
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}
		
		// With no rows at all, load-more is flagged empty and the empty prompt is added as the
		// list footer.
		if (articles.size() == 0) {
			loadMoreLayout.loadMoreFinish(true, false);
			showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
		}

		// Relies on initData having built the adapter before any response arrives.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * request hot articles
	 */
	void requestArticles(boolean showLoading) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Example: offset 0 asks for start 0, end 20.
		params.put("start", offset);
		params.put("end", offset + 20);
		params.put("atype", "hot");// recent:最新文章 hot:热门文章
		params.put("type", getMediaType());
		params.put("pMid", getMediaId());
		HttpClient.getInstance().post("media/articlelist?", params, handler,
				new DetailHotArticleCallback(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.loser.fragment.base.LoserBaseFragment#initViews()
	 */
	@Override
	protected void initViews() {
		rootView = View.inflate(context,
				R.layout.fragment_media_detail_hot_article_list, null);

		findViews();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.loser.fragment.base.LoserBaseFragment#initData()
	 */
	@Override
	protected void initData() {
		initAdapter();
		listView.setAdapter(adapter);
		// Restores the header's top position once the adapter is in place.
		getListView().setSelectionFromTop(0, headerView.getTop());
		if (articles.size() == 0) {
			requestArticles(true);
		} else {
			// Restored rows: 60 keeps load-more on as a full last page, 45 turns it off.
			if (articles.size() % 20 == 0) {
				loadMoreLayout.loadMoreFinish(false, true);
			} else {
				loadMoreLayout.loadMoreFinish(false, false);
			}
		}
	}

	@Override
	public void onReload() {
		// Reload restarts at the first page and replaces the rows when the response arrives.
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

	private void initAdapter() {
		if (adapter == null) {
			// Both types share one adapter; each row counts by its article's own type.
			if (getMediaType() == 1) {
				adapter = new BaseArticleAdapter<BaseArticle>(getActivity(), articles);
			} else {
				adapter = new BaseArticleAdapter<BaseArticle>(getActivity(), articles);
			}
		}
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findView(R.id.root);
		loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
		pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
		listView = (ListView) findView(R.id.listview);
		// Added before initData sets the adapter.
		if (headerView != null) {
			listView.addHeaderView(headerView);
		}
		
		listView.setOnItemClickListener(new HotArticleItemClickListener(this));
		loadMoreLayout.setOnScrollListener(scrollListener);

		pullLayout.setDurationToClose(1000);
		pullLayout.setPtrHandler(this);
		loadMoreLayout.useDefaultFooter();
		loadMoreLayout.setLoadMoreHandler(this);
	}

	/**
	 * Falls back to type 1 when the host is not a MediaDetailActivity; getMediaId falls back to an
	 * empty id.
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

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		super.onRefreshBegin(ptrFrameLayout);
		// super hands the pull to any RefreshCallback; the list then refetches from offset 0.
		offset = 0;
		requestArticles(false);
	}

	@Override
	public void onLoadMore(LoadMoreContainer frame) {
		// Uses the offset already advanced by the previous response.
		requestArticles(false);
	}

	@Override
	public ListView getListView() {
		return listView;
	}
	
	final void onLoadEmpty() {
		// Leaves hasMore true and closes the pull without moving offset; the network error
		// replaces the page only when no rows exist.
		loadMoreLayout.loadMoreFinish(false, true);
		pullLayout.refreshComplete();
		
		if (articles.size() == 0) {
			showNetError(rootLayout);
		}
	}
}
