/*
 * Shows a paged list of articles for the one media passed in the intent under "media". initViews
 * registers with EventBus, reads the media, finds the views and wires the header, list, refresh
 * and load-more handlers. initListeners then requests the first page. loadArticles sends a 20-item
 * window starting at offset, and onArticlesLoaded merges each page into the shared articles list
 * and advances offset. Choosing a different sort order resets offset to 0 and reloads.
 * Collect-change events from EventBus copy the collected flag onto loaded articles, matching them
 * by URL.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.BaseArticleAdapter;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.helper.ArticleSwipeHelper2;
import com.android.loser.http.HttpClient;
import com.android.loser.view.MessageView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.android.loser.widget.popup.ArticleOrderPopup;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 某个媒体的文章列表
 *
 */
public class MediaArticleActivity extends LoserBaseActivityWithTitleBar {
	// 待加载的文章的offset
	int offset;
	String pendingText;
	/**
	 * Holds either "recent" or "hot", the two values onClick passes in. It is sent as atype, and
	 * setOrderType compares against it so that picking the current order does nothing.
	 */
	private String orderType = "recent";
	BaseMedia media;
	protected List<BaseArticle> articles = new ArrayList<BaseArticle>();
	BaseArticleAdapter<BaseArticle> adapter;
	String collectUrl;
	private MessageView messageView;
	/**
	 * 打开某个媒体的文章列表
	 */
	public static void start(Context context, BaseMedia media) {
		if (context != null && media != null) {
			Intent intent = new Intent(context, MediaArticleActivity.class);
			intent.putExtra("media", media);
			context.startActivity(intent);
		}
	}

	/**
	 * Offset 0 marks a refresh, so old items are dropped before the new page is added. Offset
	 * grows by 20 whether or not anything came back: after the first page it is 20, and the next
	 * request asks for start 20, end 40. Load-more stays enabled only when exactly 20 items
	 * arrived, so 20 means more and 13 means no more. If the list is still empty after merging,
	 * the empty-media placeholder is shown.
	 */
	void onArticlesLoaded(Object msg) {
		removeOverlays(rootLayout);
		if (0 == offset) {// 刷新，清空原有元素，重新填充
			articles.clear();
		}
		offset = offset + 20;// 更新offset
		if (media.getType() == 1) {// 微信公号，type为1
			@SuppressWarnings("unchecked")
			List<BaseArticle> result = (List<BaseArticle>) msg;
			if (result != null && result.size() > 0) {// 如果有查询结果
				articles.addAll(result);// 加入文章列表，即可显示文章
				moreLayout.loadMoreFinish(false, 20 == result.size());
			} else {
				moreLayout.loadMoreFinish(false, false);
			}
		} else {// 微博
			@SuppressWarnings("unchecked")
			List<BaseArticle> result = (List<BaseArticle>) msg;
			if (result != null && result.size() > 0) {
				articles.addAll(result);
				moreLayout.loadMoreFinish(false, 20 == result.size());
			} else {
				moreLayout.loadMoreFinish(false, false);
			}
		}
		refreshLayout.refreshComplete();
		if (articles.size() == 0) {
			showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list,
					R.string.media_detail_article_empty_default_msg, 0);
		}
		adapter.notifyDataSetChanged();
	}

	private void setOrderType(String orderType) {
		if (!orderType.equals(this.orderType)) {// 如果人为选择的排序方式和原有的排序方式不相同 则进行文章列表刷新操作
			this.orderType = orderType;
			refreshOrderText();
			offset = 0;// 置offset为0 刷新文章
			loadArticles(true);// 默认显示加载框
		}
	}

	/**
	 * Builds one page request with start = offset and end = offset + 20, plus the media type, the
	 * sort order and pMid. The reply is handled by ArticleListCallback through handler. When
	 * showProgress is true, a loading view covers rootLayout first.
	 */
	void loadArticles(boolean showProgress) {
		if (showProgress) {
			showLoadingView(rootLayout, -1);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("start", offset);
		params.put("end", offset + 20);
		params.put("type", media.getType());
		params.put("atype", orderType);
		params.put("pMid", media.getpMid());
		HttpClient.getInstance().post("media/articlelist?", params, handler,
				new ArticleListCallback(this));
	}

	private void readMedia() {
		media = (BaseMedia) getIntent().getSerializableExtra("media");

		// A missing media finishes the activity.
		if (media == null) {
			finish();
		}
	}

	RelativeLayout rootLayout;
	PtbPtrFrameLayout refreshLayout;
	private PtbMoreListFrameLayout moreLayout;
	SwipeMenuListView listView;
	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.refresh_lv);
		moreLayout = (PtbMoreListFrameLayout) findViewById(R.id.more_lv);
		listView = (SwipeMenuListView) findViewById(R.id.listview);
	}

	private void setupHeader() {
		setDefaultAnchorId(R.id.top_rl);
		findViewById(R.id.article_order_type_ll).setOnClickListener(this);
		refreshOrderText();
		setupList();
	}

	private void refreshOrderText() {
		findViewById(R.id.article_order_type_ll).setOnClickListener(this);
		TextView orderTypeTv = (TextView) findViewById(R.id.article_order_type_tv);
		// 根据orderType进行显示
		if ("recent".equals(orderType)) {
			orderTypeTv.setText("发布时间");
		} else {
			orderTypeTv.setText("文章热度");
		}
	}

	/**
	 * Needs findViews to have run, because it uses refreshLayout, moreLayout and listView. The
	 * swipe menu creator and the item click handling both come from one ArticleSwipeHelper2, which
	 * reports collect actions to ArticleCollectListener.
	 */
	private void setupList() {
		refreshLayout.setLoadingMinTime(1000);
		refreshLayout.setPtrHandler(new ArticleResponseCallback(
				this));
		moreLayout.useDefaultFooter();
		moreLayout.setLoadMoreHandler(new ArticleLoadMoreHandler(this));
		// The adapter gets the same list instance as articles. This is why other code clears and
		// refills articles rather than replacing it, and why notifyDataSetChanged is enough to
		// redraw.
		adapter = new BaseArticleAdapter<BaseArticle>(this, articles);
		listView.setAdapter(adapter);

		ArticleSwipeHelper2 articleSwipeManager = new ArticleSwipeHelper2(
				handler, this, rootLayout, "from_other");
		articleSwipeManager
				.setCallback(new ArticleCollectListener(this));
		listView.setMenuCreator(articleSwipeManager.getMenuCreator());
		listView.setOnMenuItemClickListener(articleSwipeManager.getMenuItemClickListener());

		listView.setOnItemClickListener(new ArticleItemClickListener(this));
	}

	/**
	 * 显示收藏成功的提示
	 */
	final void showMessage() {
		// The view is looked up and its action listener attached only on the first call.
		if (messageView == null) {
			messageView = (MessageView) findViewById(R.id.view_message);
			messageView
					.setOnActionClickListener(new MessageActionListener(this));
		}
		messageView.show("收藏成功", "设置分组");
	}

	private ArticleOrderPopup orderPopup;

	/**
	 * sp所在区域点击后显示排序选择框
	 */
	private void showOrderPopup() {
		if (orderPopup == null)
			orderPopup = new ArticleOrderPopup(this, this);
		orderPopup.show(findViewById(R.id.top_rl), orderType);
	}

	/**
	 * 收起footer
	 *
	 */
	final void finishRefresh() {
		// Closes the footer but keeps load-more enabled. The network-or-server error overlay
		// appears only when nothing has been loaded yet.
		moreLayout.loadMoreFinish(false, true);
		if (articles.size() == 0)
			showNetOrServerError(rootLayout);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_media_article);

		EventBus.getDefault().register(this);

		// readMedia must run before setupHeader, because the list setup and the later initData
		// both use media and the views.
		readMedia();

		findViews();

		setupHeader();
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void initData() {

		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv))
				.setText(media.getMediaName());
	}

	@Override
	protected void initListeners() {
		// The first page is requested here, while offset is still 0.
		loadArticles(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.article_order_type_ll:
			showOrderPopup();
			break;
		// title_tv_1 selects "recent" and title_tv_2 selects "hot". The popup is dismissed first
		// if it has been created.
		case R.id.title_tv_1:
			if (orderPopup != null)
				orderPopup.dismiss();
			setOrderType("recent");
			break;
		case R.id.title_tv_2:
			if (orderPopup != null)
				orderPopup.dismiss();
			setOrderType("hot");
			break;

		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A failed unregister is only printed.
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each changed article, finds the first loaded article with the same non-empty URL and
	 * copies its collected flag onto it; articles with no match are ignored. For example, 2
	 * changed articles against 40 loaded ones take up to 80 comparisons.
	 */
	@Subscribe
	public void onEvent(ArticleCollectChangeEvent event) {
		if (adapter == null || event == null || event.getArticleList() == null
				|| event.getArticleList().size() == 0) {
			return;
		}
		List<? extends BaseArticle> list = event.getArticleList();
		for (int i = 0; i < list.size(); i++) {
			BaseArticle article = list.get(i);
			for (int k = 0; k < articles.size(); k++) {
				BaseArticle m = articles.get(k);
				if (!TextUtils.isEmpty(article.getUrl()) && article.getUrl()
						.equals(m.getUrl())) {
					m.setCollected(article.getCollected());
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
