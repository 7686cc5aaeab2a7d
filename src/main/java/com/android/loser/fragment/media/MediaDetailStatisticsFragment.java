/*
 * Shows a media's statistics in the header list, built from a detail object passed in through
 * setDetail rather than fetched here. The detail is stored as a Weixin or Weibo object according
 * to the media type, and each call rebuilds the adapter. Before the views exist only the detail is
 * kept, and initData builds the list once they do. A pull reaches only the base class's
 * RefreshCallback, and refresh() closes the pull animation.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.adapter.media.StatisticsAdapter;
import com.android.loser.adapter.media.WeiboStatisticsAdapter;
import com.android.loser.adapter.media.WeixinStatisticsAdapter;
import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.domain.media.WeiboMediaDetail;
import com.android.loser.domain.media.WeixinMediaDetail;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;

import java.util.ArrayList;
import java.util.List;

public class MediaDetailStatisticsFragment extends BaseHeaderFragment {

	private WeixinMediaDetail weixinDetail;
	private WeiboMediaDetail weiboDetail;

	private ListView listView;

	private PtbPtrFrameLayout pullLayout;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sydefen.framework.base.BaseFragment#initViews()
	 */
	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.fragment_media_detail_statistics,
				null);

		listView = (ListView) findView(R.id.listview);
		pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);

		pullLayout.setDurationToClose(1000);
		// This fragment is the pull handler, so the base class decides whether a pull may start
		// and forwards it.
		pullLayout.setPtrHandler(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sydefen.framework.base.BaseFragment#initData()
	 */
	@Override
	protected void initData() {
		onStatisticsChanged(true);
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

	private int getMediaType() {
		if (getActivity() instanceof MediaDetailActivity) {
			MediaDetailActivity activity = (MediaDetailActivity) getActivity();
			return activity.getMediaType();
		}
		return 1;
	}

	private void onStatisticsChanged(boolean isRefreshList) {
		// Nothing is built until setDetail has supplied at least one detail.
		if (weiboDetail != null || weixinDetail != null) {
			refreshList();
		}
	}

	private void refreshList() {
		if (listView != null) {
			if (headerView != null) {
				// refreshList runs on every setDetail, so the header is added only the first time,
				// and before setAdapter as older Android versions require.
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(headerView);
				}
			}

			// A fresh adapter is built from the current detail on each call instead of notifying
			// the old one.
			listView.setAdapter(buildAdapter());
			getListView().setSelectionFromTop(0, headerView.getTop());

			listView.setOnScrollListener(scrollListener);
		}
	}

	private ListAdapter buildAdapter() {

		List<List<MediaDetailStatisticsCountBean>> listList = new ArrayList<List<MediaDetailStatisticsCountBean>>();
		List<String> titleList = new ArrayList<String>();
		List<String> actTitleList = new ArrayList<String>();
		StatisticsAdapter adapter = null;
		// The three lists are parallel: index i of listList, titleList and actTitleList form one
		// statistics block, so any addition must keep all three in step.
		if (getMediaType() == 1) {
			// Type 1 reads weixinDetail directly, so setDetail must already have stored a
			// WeixinMediaDetail.
			listList.add(weixinDetail.getHlRead());
			listList.add(weixinDetail.getSdRead());
			listList.add(weixinDetail.getTdRead());
			titleList.add("头条阅读数");
			titleList.add("二条阅读数");
			titleList.add("三条阅读数");
			actTitleList.add("阅读总数");
			actTitleList.add("阅读总数");
			actTitleList.add("阅读总数");

			adapter = new WeixinStatisticsAdapter(
					context, weixinDetail.getStatistics(), titleList,
					actTitleList, listList);
		} else {
			// Any other type reads weiboDetail, which must likewise have been stored.
			listList.add(weiboDetail.getSpread());
			listList.add(weiboDetail.getComment());
			listList.add(weiboDetail.getZan());
			titleList.add("日总转发数");
			titleList.add("日总评论数");
			titleList.add("日总点赞数");
			actTitleList.add("转发总数");
			actTitleList.add("评论总数");
			actTitleList.add("点赞总数");

			adapter = new WeiboStatisticsAdapter(
					context, weiboDetail.getStatistics(),
					titleList, actTitleList, listList);
		}
		return adapter;
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onLoadMore(LoadMoreContainer frame) {

	}

	public void setDetail(Object object) {
		if (getMediaType() == 1) {
			// The cast follows the host's current media type: type 1 needs a WeixinMediaDetail and
			// any other type a WeiboMediaDetail, otherwise a ClassCastException is thrown.
			weixinDetail = (WeixinMediaDetail) object;
		} else {
			weiboDetail = (WeiboMediaDetail) object;
		}

		refreshList();
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	public void refresh() {
		// Null-checked because it can be called before initViews has created the layout.
		if (pullLayout != null) {
			pullLayout.refreshComplete();
		}
	}
}
