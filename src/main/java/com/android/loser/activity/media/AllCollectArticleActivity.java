/*
 * Shows the user's collected articles in two pages, one per platform, under a tab strip whose
 * titles carry counts. initListeners reads the starting tab, writes the titles, builds both
 * fragments inside a BaseGroupFragment, and then asks the server for totals.
 * ArticleCollectChangeEvent messages from EventBus adjust the counts locally and are forwarded to
 * both fragments, so the tabs update without another request.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.fragment.media.AllCollectArticleFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllCollectArticleActivity extends LoserBaseActivityWithTitleBar {

	CommonTopTabLl tabLayout;
	BaseGroupFragment groupFragment;
	private List<AllCollectArticleFragment> fragments = new ArrayList<AllCollectArticleFragment>();
	
	/**
	 * The array is static, and updateTabTitles overwrites its entries in place, so it holds the
	 * latest counts set by any instance.
	 */
	public static final String[] titles = new String[]{ "微信", "微博" };
	/**
	 * Totals for type 1 and type 2 articles. onEvent changes them, keeps them at 0 or above, and
	 * updateTabTitles renders them.
	 */
	int articleCount = 0;
	int blogCount = 0;
	
	/**
	 * Page to open, taken from the tab extra with a default of 0. It is read before initSwipeBack,
	 * which applies it to the group fragment.
	 */
	int initialTab = 0;

	public static void start(Context context, int tab) {
		if (context != null) {
			Intent intent = new Intent(context, AllCollectArticleActivity.class);
			intent.putExtra("tab", tab);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds one AllCollectArticleFragment per platform, with argument platform 1 then 2, so list
	 * indexes match the titles order. It wraps them in a BaseGroupFragment that opens on
	 * initialTab and places it in content_fl. commitAllowingStateLoss lets the commit run even
	 * after state was saved.
	 */
	private void initSwipeBack() {
		AllCollectArticleFragment wecharArticle = new AllCollectArticleFragment();
		Bundle wecharBundle = new Bundle();
		wecharBundle.putInt("platform", 1);
		wecharArticle.setArguments(wecharBundle);
		fragments.add(wecharArticle);
		AllCollectArticleFragment weiboArticle = new AllCollectArticleFragment();
		Bundle weiboBundle = new Bundle();
		weiboBundle.putInt("platform", 2);
		weiboArticle.setArguments(weiboBundle);
		fragments.add(weiboArticle);
		
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		groupFragment = new BaseGroupFragment();
		List<BaseFragment> baseFragments = new ArrayList<BaseFragment>();
		baseFragments.addAll(fragments);
		groupFragment.setFragments(baseFragments);
		groupFragment.setOnPageChangeListener(new AllCollectArticlePageListener(this));
		groupFragment.setCurrentPage(initialTab);
		trans.replace(R.id.content_fl, groupFragment);
		trans.commitAllowingStateLoss();
	}
	
	/**
	 * Rebuilds both labels from the counts. For example, counts 3 and 0 put (3) and (0) after the
	 * two platform names.
	 */
	final void updateTabTitles() {
		titles[0] = "微信(" + articleCount + ")";
		titles[1] = "微博(" + blogCount + ")";
		tabLayout.updateTabTitles(titles);
	}
	
	/**
	 * 请求微信、微博文章数量
	 */
	private void fetchArticleTotal() {
		// Posts with no parameters, and the reply goes to AllCollectArticleCountCallback on this
		// activity's handler.
		HttpClient.getInstance().post("u/article/total?", null, handler, new AllCollectArticleCountCallback(this));
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_all_collect_article);
		EventBus.getDefault().register(this);
		tabLayout = (CommonTopTabLl) findViewById(R.id.tab_ll);
		// The tabs are first set from the titles as they stand and select index 0. initListeners
		// later rewrites the titles with counts.
		tabLayout.setTabs(titles);
		tabLayout.selectTab(0, false);
		tabLayout.setOnTabSelectListener(new AllCollectArticleTabListener(this));
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("全部收藏");
		ImageButton rightButton = (ImageButton) findViewById(R.id.title_common_right_ib);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.mipmap.icon_menu_white);
	}

	@Override
	protected void initListeners() {
		// Order matters here: the tab extra is read before the pager is built, titles are set
		// before counts arrive, and totals are requested last.
		initialTab = getIntent().getIntExtra("tab", 0);
		updateTabTitles();
		initSwipeBack();
		fetchArticleTotal();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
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
		// Unregisters from EventBus and drops the fragment list. The catch keeps an exception from
		// escaping onDestroy.
		try {
			EventBus.getDefault().unregister(this);
			fragments.clear();
			fragments = null;
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The first article alone decides type and direction. Type 1 changes articleCount and type 2
	 * changes blogCount. Collected 1 adds the list size, and any other value subtracts it, floored
	 * at 0. For example, articleCount 2 and three un-collected type 1 articles give 0. Other types
	 * change neither count but still refresh the titles and are forwarded.
	 */
	@Subscribe
	public void onEvent(ArticleCollectChangeEvent event) {
		if(event != null && event.getArticleList() != null && event.getArticleList().size() != 0) {
			List<PtbMediaArticle> articleList = event.getArticleList();
			if(articleList.size() == 0) {
				return;
			}
			if(articleList.get(0).getType() == 1) {
				if(articleList.get(0).getCollected() == 1) {
					articleCount += articleList.size();
				}else {
					articleCount -= articleList.size();
					if(articleCount < 0) {
						articleCount = 0;
					}
				}
			}else if (articleList.get(0).getType() == 2) {
				if(articleList.get(0).getCollected() == 1) {
					blogCount += articleList.size();
				}else {
					blogCount -= articleList.size();
					if(blogCount < 0) {
						blogCount = 0;
					}
				}
			}
			updateTabTitles();
			// Every fragment receives the event, not only the one for the matching platform.
			for(int i = 0;i < fragments.size();i ++) {
				fragments.get(i).onEvent(event);
			}
		}
	}
}
