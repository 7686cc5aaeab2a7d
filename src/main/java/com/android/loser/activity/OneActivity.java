/*
 * Builds the home screen from one combined POST to media/combination? that bundles four
 * sub-requests: banners, group collections, today's media columns and article columns.
 * handleCombinationResult sends each returned action, by its url, into one of four lists, and the
 * show methods then rebuild the banner carousel and the row layouts from those lists. loadData is
 * the only reload path; initListeners, error retry, pull-to-refresh and the login and profile
 * events all call it. Each load also checks whether the hot-article and topic entries should show
 * a new badge. dispatchTouchEvent and checkCanDoRefresh share the touching flag, so a press in the
 * banner band does not start a pull-to-refresh.
 */
package com.android.loser.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.AppPreferences;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.AddMediaSearchActivity;
import com.android.loser.activity.recom.ArticleColumnListActivity;
import com.android.loser.activity.recom.KOLActivity;
import com.android.loser.activity.recom.MediaColumnListActivity;
import com.android.loser.activity.recom.MoreRecomGroupListActivity;
import com.android.loser.activity.recom.TopicListActivity;
import com.android.loser.activity.recom.WxHotActivity;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.recom.BannerBean;
import com.android.loser.domain.recom.ColumnBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.event.ProfileEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.ItemRecomGroupLl;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.AutoScrollView;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneActivity extends LoserBaseActivity implements PtrHandler {

	/** 头部搜索和消息 */
	private LImageView messageIcon;

	/**
	 * loadData stops the carousel's auto-scroll and showBanner restarts it with fresh pages.
	 */
	private AutoScrollView bannerPager;

	/**
	 * Only handleCombinationResult fills the four lists below, and the bind and show methods read
	 * them; each list is cleared just before new data for it is added.
	 */
	private List<BannerBean> banners = new ArrayList<>();

	// 分组推荐
	private List<MediaGroupBean> mediaGroups = new ArrayList<>();

	// 今日推荐
	private List<ColumnBean> mediaColumns = new ArrayList<>();

	// 专栏推荐
	private List<ColumnBean> articleColumns = new ArrayList<>();

	/**
	 * Read once when the activity is constructed; bindArticleItem sizes article images from it.
	 */
	private int screenWidth = AppUtil.getScreenWidth();

	// 热门文章入口
	LTextView hotArticleView;

	// KOL入口
	private LTextView kolView;

	// 话题榜入口
	LTextView hotTopicView;

	// 跟布局
	RelativeLayout rootLayout;

	// 下拉刷新布局
	PtbPtrFrameLayout refreshLayout;

	/**
	 * Height of the top bar in pixels: 44dp, plus the status bar height when the status bar is
	 * translucent. Set in initListeners.
	 */
	private float topBarHeight;

	/**
	 * Lower edge of the band that blocks pull-to-refresh, 124dp below the top bar. At density 3
	 * with a 72px status bar, the top bar is 132 + 72 = 204 and this edge is 204 + 372 = 576.
	 */
	private float touchAreaBottom;

	/**
	 * Set by a press inside the banner band and cleared on release; while it is true,
	 * checkCanDoRefresh refuses to start a refresh.
	 */
	private boolean touching = false;

	// view references
	private ScrollView scrollView;

	// 绑定专栏item(专栏推荐)
	private void bindArticleItem(int i, View articleLl, ImageView articleIv,
			TextView titleTv, TextView contentTv) {
		// Slots past the end of the list become INVISIBLE, not GONE, so they keep their width and
		// the other items in the row keep their size. With 4 columns, the second row binds indices
		// 3, 4 and 5 and hides 4 and 5.
		if (i > articleColumns.size() - 1) {
			articleLl.setVisibility(View.INVISIBLE);
		} else {
			articleLl.setVisibility(View.VISIBLE);
			ColumnBean column = articleColumns.get(i);
			articleLl.setOnClickListener(new ColumnClickListener(this, column));
			// Side of a square image when three fit per row after 30dp and 14dp are taken off the
			// screen width: at 1080px and density 3, (1080 - 90 - 42) / 3 = 316px.
			int itemWidth = (screenWidth - AppUtil.dp2px(30.0F) - AppUtil
					.dp2px(14.0F)) / 3;
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					itemWidth, itemWidth);
			articleIv.setLayoutParams(params);
			ImageLoaderManager.getInstance().display(column.getPicUrl(), articleIv,
					R.mipmap.bg_article_recom_default);
			titleTv.setText(column.getName());
			contentTv.setText(FormatUtils.formatArticleCountLabel(column.getMaxNum()));
		}
	}

	// 绑定媒体item(今日推荐)
	private void bindMediaItem(int i, View mediaRl, ImageView mediaIv,
			TextView titleTv, TextView contentTv) {
		// Same rule as bindArticleItem: an index past the list hides the slot, so an odd count
		// leaves the right slot of the last row blank.
		if (i > mediaColumns.size() - 1) {
			mediaRl.setVisibility(View.INVISIBLE);
		} else {
			ColumnBean column = mediaColumns.get(i);
			mediaRl.setVisibility(View.VISIBLE);
			mediaRl.setOnClickListener(new MediaClickListener(this, column));
			ImageLoaderManager.getInstance().display(column.getPicUrl(), mediaIv,
					R.mipmap.bg_media_recom_default);
			titleTv.setText(column.getName());
			// The count label is built inline here, while article items format theirs through
			// FormatUtils.
			contentTv.setText(column.getMaxNum() + "个媒体");
		}
	}

	// 页面数据请求失败
	void showLoadError(RequestResult result) {

		// Shows the shared network or server error view in the root layout; the result itself is
		// not read.
		showNetOrServerError(rootLayout);

	}

	private void loadData(boolean showLoading) {
		// Any earlier error view is removed first, so a retry or refresh does not leave it over
		// the content.
		removeErrorView(rootLayout);

		// Auto-scroll stops while data reloads; showBanner starts it again only if banners come
		// back.
		bannerPager.stopScroll();
		// Only the first load and error retry, both through initListeners, pass true; refresh and
		// event reloads pass false, so no loading view covers the page.
		if (showLoading) {
			showLoadingView(rootLayout, -1);
		}
		Map<String, Object> map = new HashMap<>();
		map.put("actions", buildCombinationRequests());
		HttpClient.getInstance().post("media/combination?", map,
				handler, new CombinationCallback(this));

		// The badge checks run on every load, whether or not the combined request succeeds.
		checkHotArticleNew();
		checkTopicNew();
	}

	// 页面数据请求成功
	void handleCombinationResult(RequestResult result) {
		// The response holds an actions array; each entry carries its sub-request url and its own
		// JSON body as a string, and each body is parsed separately below.
		JSONArray actions = JSON.parseObject(result.getJson()).getJSONArray(
				"actions");
		// With no actions, the lists and views stay exactly as they were.
		if (actions == null || actions.size() <= 0) {
			return;
		}

		for (int i = 0; i < actions.size(); i++) {
			JSONObject action = (JSONObject) actions.get(i);
			if ("/common/banner".equals(action.getString("url"))) {
				JSONObject element = JSON
						.parseObject(action.getString("body"));
				// A list is replaced only when its sub-response code is 0. On any other code the
				// previous contents stay, so a section whose request failed keeps showing its last
				// data.
				if (element.getIntValue("code") == 0) {
					banners.clear();
					List<BannerBean> elements = JSON
							.parseArray(element.getJSONObject("data")
									.getString("list"), BannerBean.class);
					// If the parse gives null, the list just cleared stays empty.
					if (elements != null) {
						banners.addAll(elements);
					}
				}
			} else if ("/common/collection".equals(action.getString("url"))) {
				JSONObject element = JSON
						.parseObject(action.getString("body"));
				if (element.getIntValue("code") == 0) {
					mediaGroups.clear();
					List<MediaGroupBean> elements = JSON.parseArray(element
							.getJSONObject("data").getString("list"),
							MediaGroupBean.class);
					if (elements != null) {
						mediaGroups.addAll(elements);
					}
				}
			} else if ("/media/classify".equals(action.getString("url"))) {
				JSONObject element = JSON
						.parseObject(action.getString("body"));
				if (element.getIntValue("code") == 0) {
					mediaColumns.clear();
					List<ColumnBean> elements = JSON.parseArray(element
							.getJSONObject("data").getString("list"),
							ColumnBean.class);
					if (elements != null) {
						mediaColumns.addAll(elements);
					}
				}
			} else if ("/article/articlerecommend".equals(action
					.getString("url"))) {
				JSONObject element = JSON
						.parseObject(action.getString("body"));
				if (element.getIntValue("code") == 0) {
					articleColumns.clear();
					List<ColumnBean> elements = JSON.parseArray(element
							.getJSONObject("data").getString("list"),
							ColumnBean.class);
					if (elements != null) {
						articleColumns.addAll(elements);
					}
				}
			}
		}

		// Groups are left out of this check, so if only groups came back the error view is shown
		// and no section is drawn.
		if (banners.size() == 0 && mediaColumns.size() == 0
				&& articleColumns.size() == 0) {
			showErrorWithIcon(rootLayout,
					-1, -1, -1);
			return;
		}

		// Each show method hides its own section when its list is empty, so sections appear and
		// disappear independently.
		showBanner();
		showGroupRecom();
		showMediaRecom();
		showArticleRecom();

	}

	// 展示分组推荐
	private void showGroupRecom() {
		if (mediaGroups.size() == 0) {
			findViewById(R.id.group_recom_rl).setVisibility(View.GONE);
			findViewById(R.id.group_recom_line_v).setVisibility(View.GONE);
			return;
		}

		findViewById(R.id.group_recom_rl).setVisibility(View.VISIBLE);
		findViewById(R.id.group_recom_line_v).setVisibility(View.VISIBLE);
		LinearLayout groupRecomLl = (LinearLayout) findViewById(R.id.group_recom_ll);
		// Old rows are removed first, so each reload rebuilds the section instead of appending to
		// it.
		groupRecomLl.removeAllViews();
		// Rows of three, rounded up: 4 groups give (4 + 2) / 3 = 2 rows and 3 give 1; the empty
		// case returned above.
		int rowCount = (mediaGroups.size() + 2) / 3;
		ItemRecomGroupLl groupLl;
		for (int i = 0; i < rowCount; i++) {
			groupLl = (ItemRecomGroupLl) View.inflate(this,
					R.layout.item_group_recom_ll, null);
			// The row view receives the whole list and its row index and picks its own items from
			// them.
			groupLl.bindRow(mediaGroups, i);
			groupRecomLl.addView(groupLl);
		}
	}

	// 展示今日推荐
	private void showMediaRecom() {
		if (mediaColumns.size() == 0) {
			findViewById(R.id.media_recom_today_rl).setVisibility(View.GONE);
			findViewById(R.id.media_recom_today_line_v)
					.setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.media_recom_today_rl).setVisibility(View.VISIBLE);
		findViewById(R.id.media_recom_today_line_v).setVisibility(
				View.VISIBLE);
		LinearLayout mediaLl = (LinearLayout) findViewById(R.id.media_recom_today_ll);
		mediaLl.removeAllViews();
		findViewById(R.id.media_reco_more_tv).setOnClickListener(this);
		// Two items per row, rounded up: 5 columns give (5 + 1) / 2 = 3 rows, and index 5 is
		// hidden in the last row.
		int rowNum = (mediaColumns.size() + 1) / 2;
		View mediaLlItem;
		View mediaRl;
		ImageView mediaIv;
		TextView mediaTitleTv;
		TextView mediaContentTv;
		for (int i = 0; i < rowNum; i++) {
			mediaLlItem = View.inflate(this, R.layout.item_media_recom_ll,
					null);
			mediaRl = mediaLlItem
					.findViewById(R.id.media_reco_rl0);
			mediaIv = (ImageView) mediaLlItem
					.findViewById(R.id.media_reco_iv0);
			mediaTitleTv = (TextView) mediaLlItem
					.findViewById(R.id.media_reco_title_tv0);
			mediaContentTv = (TextView) mediaLlItem
					.findViewById(R.id.media_reco_content_tv0);
			// Each inflated row has two slots, with ids ending in 0 and 1, bound to indices 2i and
			// 2i + 1.
			bindMediaItem(i * 2, mediaRl, mediaIv, mediaTitleTv, mediaContentTv);
			mediaRl = mediaLlItem
					.findViewById(R.id.media_reco_rl1);
			mediaIv = (ImageView) mediaLlItem
					.findViewById(R.id.media_reco_iv1);
			mediaTitleTv = (TextView) mediaLlItem
					.findViewById(R.id.media_reco_title_tv1);
			mediaContentTv = (TextView) mediaLlItem
					.findViewById(R.id.media_reco_content_tv1);
			bindMediaItem(i * 2 + 1, mediaRl, mediaIv, mediaTitleTv,
					mediaContentTv);
			mediaLl.addView(mediaLlItem);
		}
	}

	// 绑定专栏(专栏推荐)
	private void showArticleRecom() {
		if (articleColumns.size() == 0) {
			findViewById(R.id.article_recom_rl).setVisibility(View.GONE);
			findViewById(R.id.article_recom_line_v).setVisibility(
					View.GONE);
			return;
		}
		findViewById(R.id.article_recom_rl).setVisibility(View.VISIBLE);
		findViewById(R.id.article_recom_line_v).setVisibility(
				View.VISIBLE);
		LinearLayout articleRecomLl = (LinearLayout) findViewById(R.id.article_recom_ll);
		articleRecomLl.removeAllViews();
		// Three per row, rounded up, matching the three slots of each inflated row, bound below to
		// 3i, 3i + 1 and 3i + 2.
		int rowCount = (articleColumns.size() + 2) / 3;
		for (int i = 0; i < rowCount; i++) {
			View articleRecomLlItem = View.inflate(this,
					R.layout.item_article_recom_ll, null);
			View articleLl = articleRecomLlItem
					.findViewById(R.id.article_reco_ll0);
			ImageView articleIv = (ImageView) articleRecomLlItem
					.findViewById(R.id.article_reco_iv0);
			TextView titleTv = (TextView) articleRecomLlItem
					.findViewById(R.id.article_reco_title_tv0);
			TextView contentTv = (TextView) articleRecomLlItem
					.findViewById(R.id.article_reco_content_tv0);
			bindArticleItem(i * 3, articleLl, articleIv, titleTv, contentTv);
			articleLl = articleRecomLlItem
					.findViewById(R.id.article_reco_ll1);
			articleIv = (ImageView) articleRecomLlItem
					.findViewById(R.id.article_reco_iv1);
			titleTv = (TextView) articleRecomLlItem
					.findViewById(R.id.article_reco_title_tv1);
			contentTv = (TextView) articleRecomLlItem
					.findViewById(R.id.article_reco_content_tv1);
			bindArticleItem(i * 3 + 1, articleLl, articleIv, titleTv,
					contentTv);
			articleLl = articleRecomLlItem
					.findViewById(R.id.article_reco_ll2);
			articleIv = (ImageView) articleRecomLlItem
					.findViewById(R.id.article_reco_iv2);
			titleTv = (TextView) articleRecomLlItem
					.findViewById(R.id.article_reco_title_tv2);
			contentTv = (TextView) articleRecomLlItem
					.findViewById(R.id.article_reco_content_tv2);
			bindArticleItem(i * 3 + 2, articleLl, articleIv, titleTv,
					contentTv);
			articleRecomLl.addView(articleRecomLlItem);
		}
	}

	// 构建页面数据请求的request
	private List<CombinationRequestBean> buildCombinationRequests() {
		// Each sub-request gets its own body map, which copies HttpClient.commonParams and adds a
		// data entry, so no two requests share a map.
		List<CombinationRequestBean> combinationRequests = new ArrayList<>();

		// 获取banner数据
		CombinationRequestBean crq = new CombinationRequestBean();
		crq.setUrl("/common/banner");
		crq.setMethod("post");
		Map<String, Object> body = new HashMap<>();
		body.putAll(HttpClient.commonParams);
		// The banner request sends an empty data map; the other three send start and end values.
		body.put("data", new HashMap<>());
		crq.setBody(body);
		combinationRequests.add(crq);

		// 分组推荐
		crq = new CombinationRequestBean();
		crq.setUrl("/common/collection");
		crq.setMethod("post");
		body = new HashMap<>();
		body.putAll(HttpClient.commonParams);
		Map<String, Object> pageInfo = new HashMap<>();
		pageInfo.put("start", 0);
		pageInfo.put("end", 3);
		body.put("data", pageInfo);
		crq.setBody(body);
		combinationRequests.add(crq);

		// 今日推荐
		crq = new CombinationRequestBean();
		crq.setUrl("/media/classify");
		crq.setMethod("post");
		body = new HashMap<>();
		body.putAll(HttpClient.commonParams);
		pageInfo = new HashMap<>();
		pageInfo.put("start", 0);
		pageInfo.put("end", 6);
		body.put("data", pageInfo);
		crq.setBody(body);
		combinationRequests.add(crq);

		// 专栏推荐
		crq = new CombinationRequestBean();
		crq.setUrl("/article/articlerecommend");
		crq.setMethod("post");
		body = new HashMap<>();
		body.putAll(HttpClient.commonParams);
		pageInfo = new HashMap<>();
		pageInfo.put("start", 0);
		pageInfo.put("end", 3);
		body.put("data", pageInfo);
		crq.setBody(body);
		combinationRequests.add(crq);

		return combinationRequests;
	}

	// 检测热门文章
	private void checkHotArticleNew() {
		Map<String, Object> map = new HashMap<>();
		String timestamp = AppPreferences.getInstance().getString(
				"key_wx_hot_timestamp");
		// With no stored timestamp, the new badge shows at once and no request is sent. Otherwise
		// the stored timestamp is posted to article/hasnew? with type 1, and
		// HotArticleCheckCallback handles the reply.
		if (TextUtils.isEmpty(timestamp)) {
			hotArticleView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.mipmap.icon_home_hotarticle_new, 0, 0);
		} else {
			map.put("timeStamp", timestamp);
			map.put("type", 1);
			HttpClient.getInstance().post("article/hasnew?", map,
					handler, new HotArticleCheckCallback(this));
		}
	}

	// 检测热门话题
	private void checkTopicNew() {
		Map<String, Object> map = new HashMap<>();
		String timestamp = AppPreferences.getInstance().getString(
				"key_wb_topic_timestamp");
		// Same flow as checkHotArticleNew, with its own preference key, type 2 and the topic icon.
		if (TextUtils.isEmpty(timestamp)) {
			hotTopicView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.mipmap.icon_home_topic_new, 0, 0);
		} else {
			map.put("timeStamp", timestamp);
			map.put("type", 2);
			HttpClient.getInstance().post("article/hasnew?", map,
					handler, new TopicCheckCallback(this));
		}
	}

	// 展示banner
	private void showBanner() {
		LinearLayout dotsLl = (LinearLayout) findViewById(R.id.dots_ll);
		// The dots are cleared before the empty check, so old indicators do not remain when no
		// banners arrive.
		dotsLl.removeAllViews();
		List<View> imageViews = new ArrayList<>();
		if (banners.size() == 0) {
			findViewById(R.id.banner_rl).setVisibility(View.GONE);
			return;
		} else {
			findViewById(R.id.banner_rl).setVisibility(View.VISIBLE);
			for (int i = 0; i < banners.size(); i++) {
				ImageView imageView = new ImageView(this);
				BannerBean banner = banners.get(i);
				imageView.setOnClickListener(new BannerClickListener(this,
						banner));
				// One default image is used while loading, for an empty url and after a failed
				// load.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.mipmap.bg_banner_default)
						.showImageForEmptyUri(R.mipmap.bg_banner_default)
						.showImageOnFail(R.mipmap.bg_banner_default).build();
				ImageLoader.getInstance().displayImage(banner.getImg(), imageView, options);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
		}
		// The carousel gets the image views and the cleared dots container; it starts only when at
		// least one banner exists.
		bannerPager.start(this, imageViews,
				2000, dotsLl);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_one);
		setDefaultAnchorId(R.id.top_rl);
		// Registered here and unregistered in onDestroy, so the two onEvent handlers reload the
		// page only while the activity exists.
		EventBus.getDefault().register(this);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		bannerPager = (AutoScrollView) findViewById(R.id.view_pager);

		refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
		// This activity is the pull-to-refresh handler: checkCanDoRefresh decides whether a
		// refresh may start, and onRefreshBegin reloads.
		refreshLayout
				.setPtrHandler(this);
		refreshLayout.setDurationToClose(1000);

		hotTopicView = (LTextView) findViewById(R.id.hot_topic_tv);
		kolView = (LTextView) findViewById(R.id.mx_kol_tv);
		hotArticleView = (LTextView) findViewById(R.id.hot_article_tv);

		hotArticleView.setOnClickListener(this);
		kolView.setOnClickListener(this);
		hotTopicView.setOnClickListener(this);
		findViewById(R.id.group_reco_more_tv).setOnClickListener(this);
		findViewById(R.id.media_reco_more_tv).setOnClickListener(this);
		findViewById(R.id.article_reco_more_tv).setOnClickListener(this);
	}

	@Override
	public void onMessage(Message message) {
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		loadData(false);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		ScrollView sv = (ScrollView) content;
		// A refresh may start only when the scroll view is at its top and no press began in the
		// banner band.
		return !this.touching && sv.getScrollY() == 0;
	}

	@Override
	protected void initData() {
		findViewById(R.id.search_tv).setOnClickListener(this);
		messageIcon = (LImageView) findViewById(R.id.message_iv);
		messageIcon.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Needs initViews to have run first, since it reads rootLayout and loadData uses the views
		// found there.
		this.topBarHeight = AppUtil.dp2px(44.0F);
		if (isStatusBarTranslucent()) {
			this.topBarHeight += (float) AppUtil.getStatusBarHeight(rootLayout);
		}
		this.touchAreaBottom = (this.topBarHeight + AppUtil.dp2px(124.0F));
		loadData(true);
	}

	@Override
	public void onErrorRetry() {
		super.onErrorRetry();
		// Retry runs initListeners again, which recomputes the touch band and reloads with the
		// loading view shown.
		initListeners();
	}

	protected boolean isFullScreen() {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float eventY = event.getY();
		float scrollY = scrollView.getScrollY();
		// 按下位置落在banner区域时暂停下拉刷新
		if ((event.getAction() == 0)
				&& (!this.touching)
				&& (eventY > topBarHeight)
				&& (eventY < touchAreaBottom)
				&& (eventY - scrollY > this.topBarHeight)
				&& (eventY - scrollY < touchAreaBottom)) {
			// Reached only on action 0, which is ACTION_DOWN, when y lies inside the band both as
			// read and after subtracting the scroll offset. With the band from 204 to 576 and y =
			// 300, scrollY 0 sets the flag, but scrollY 100 gives 200, below 204, so it is not
			// set.
			this.touching = true;
		}
		// Action 1 is ACTION_UP, which ends the press.
		if (event.getAction() == 1) {
			this.touching = false;
		}
		// The event is passed on in every case; the flag only controls whether a refresh may
		// start.
		return super.dispatchTouchEvent(event);
	}

	public int getRootViewId() {

		return R.id.root;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_tv:
			AddMediaSearchActivity.start(this, -1);
			break;
		case R.id.message_iv:
			MessagesActivity.start(this, false);
			break;
		// The plain icon replaces the new badge as soon as the entry is opened; the topic entry
		// below does the same.
		case R.id.hot_article_tv:
			hotArticleView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.mipmap.icon_home_hotarticle, 0, 0);
			WxHotActivity.open(this, -1);
			break;
		case R.id.mx_kol_tv:
			KOLActivity.start(this, -1, 0);
			break;
		case R.id.hot_topic_tv:
			hotTopicView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.mipmap.icon_home_topic, 0, 0);
			TopicListActivity.open(this, -1);
			break;
		case R.id.group_reco_more_tv:
			MoreRecomGroupListActivity.start(this, -1);
			break;
		case R.id.media_reco_more_tv:
			MediaColumnListActivity.start(this, -1);
			break;
		case R.id.article_reco_more_tv:
			ArticleColumnListActivity.start(this, -1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(LogInOutEvent event) {
		// Login changes and profile updates reload the page without the loading view.
		loadData(false);
	}

	@Subscribe
	public void onEvent(ProfileEvent event) {
		loadData(false);
	}
}
