/*
 * Shows three ranking pages (hot media, potential media, hot articles) in a ViewPager and keeps a
 * title text and two sort toggles in step with the current page. The page index comes from the
 * "top_type" argument in initViews, which must bind views and build fragments before initContent,
 * because refreshViews uses the views and setupPager uses the fragment list. Clicks on the title
 * open a TopTypeMenu that is given this fragment as its listener, so its items (title_tv_1 to
 * title_tv_3) arrive in onClick and call setTopType. Sort clicks call setSortType, which only
 * re-ranks the hot-media page.
 */
package com.android.loser.fragment.media;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.loser.adapter.media.TopTypePagerAdaper;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.dialog.popup.TopTypeMenu;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号排行榜
 *
 */
public class WeixinTopFragment extends LoserBaseFragment {
	
	private TextView topTypeTv, headlineReadCountTv, headlinePraiseCountTv;
	private ViewPager viewPager;
	
	/**顶部类型：0-热媒，1-潜力，2-热文**/
	private int topType;
	
	/** 排序：0-阅读排序，1-点赞排序 **/
	private int sortType;
	
	private WeixinHotMediaTopFragment hotMediaFragment;
	private WeixinPotentialMediaTopFragment potentialMediaFragment;
	private WeixinArticleTopFragment articleFragment;
	
	private List<LoserBaseFragment> pageFragments;
	
	private TopTypeMenu topTypeMenu;
	
	/**
	 * 设置排序方式；
	 * 
	 * @param sortType    0-按阅读量排序，1-按点赞数量排序
	 */
	private void setSortType(int sortType) {
		// Sorting applies only to the hot-media page; on the potential page the praise toggle is
		// shown but clicking it changes nothing.
		if(topType != 0) return;
		
		// Clicking the sort that is already active skips the redraw and re-ranking.
		if(this.sortType != sortType) {
			this.sortType = sortType;
			updateCounters();
			
			// Only the hot-media page is told the new order; the other two pages never receive
			// sortType.
			hotMediaFragment.setRankType(this.sortType);
		}
	}
	
	/**
	 * 设置排行榜类型；
	 * 
	 * @param topType    0-我的热媒，1-潜力媒体，2-媒体热文
	 */
	final void setTopType(int topType) {
		// Choosing the current type again does nothing; otherwise the pager jumps straight to the
		// page, since the page index equals topType.
		if(this.topType != topType) {
			this.topType = topType;
			viewPager.setCurrentItem(topType, false);
			
			// sortType is kept across type changes, so returning to hot media shows the sort
			// chosen earlier.
			refreshViews();
		}
	}
	
	private void bindViews() {
		topTypeTv = (TextView)findView(R.id.top_type_tv);
		headlineReadCountTv = (TextView)findView(R.id.headline_read_count_tv);
		headlinePraiseCountTv = (TextView)findView(R.id.headline_praise_count_tv);
		viewPager = (ViewPager)findView(R.id.view_pager);
	}
	
	private void initFragments() {
		hotMediaFragment = new WeixinHotMediaTopFragment();
		potentialMediaFragment = new WeixinPotentialMediaTopFragment();
		articleFragment = new WeixinArticleTopFragment();
		
		pageFragments = new ArrayList<LoserBaseFragment>();
		pageFragments.add(hotMediaFragment);
		pageFragments.add(potentialMediaFragment);
		pageFragments.add(articleFragment);
	}
	
	private void initContent() {
		refreshViews();
		
		setupPager();
	}
	
	private void refreshViews() {
		// Setting the listeners again on each type change only replaces them with the same
		// fragment.
		topTypeTv.setOnClickListener(this);
		headlineReadCountTv.setOnClickListener(this);
		headlinePraiseCountTv.setOnClickListener(this);
		
		updateTitle();
		updateCounters();
	}
	
	private void updateTitle() {
		// Any value other than 0 or 1 falls to the article title.
		if(topType == 0) {
			topTypeTv.setText("我的热媒榜");
		}else if(topType == 1) {
			topTypeTv.setText("潜力媒体榜");
		}else {
			topTypeTv.setText("媒体热文");
		}
	}
	
	/**
	 * Example: topType 0 with sortType 1 shows both toggles with praise selected; topType 1 shows
	 * only praise, always selected; topType 2 hides both.
	 */
	private void updateCounters() {
		if(topType == 0) {
			headlineReadCountTv.setVisibility(View.VISIBLE);
			headlineReadCountTv.setSelected(sortType == 0);
			
			headlinePraiseCountTv.setVisibility(View.VISIBLE);
			headlinePraiseCountTv.setSelected(sortType == 1);
		}else if(topType == 1) {
			headlineReadCountTv.setVisibility(View.GONE);
			
			headlinePraiseCountTv.setVisibility(View.VISIBLE);
			headlinePraiseCountTv.setSelected(true);
		}else {
			headlineReadCountTv.setVisibility(View.GONE);
			headlinePraiseCountTv.setVisibility(View.GONE);
		}
	}
	
	private void setupPager() {
		// Pages are nested in this fragment, so the child fragment manager owns them; list order
		// 0, 1, 2 matches topType.
		TopTypePagerAdaper adapter = new TopTypePagerAdaper(getChildFragmentManager(), pageFragments);
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 3 keeps every page loaded, so switching type never rebuilds
		// one.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new WeixinTopPageChangeListener(this));
		
		// Opens on the page given by the argument before any type change.
		viewPager.setCurrentItem(topType);
	}
	
	private void showTypeMenu() {
		// The menu is built once and reused; it gets this fragment as click listener.
		if(topTypeMenu == null) {
			topTypeMenu = new TopTypeMenu(getActivity(), this);
		}
		
		topTypeMenu.show(topTypeTv, topType);
	}
	
	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.fragment_weixin_top, null);
		
		Bundle bundle = getArguments();
		// Read before initContent because refreshViews and setupPager both depend on topType.
		topType = bundle.getInt("top_type");
		
		bindViews();
		initFragments();
		initContent();
	}
	
	@Override
	protected void initData(){}
	
	@Override
	public void onMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.top_type_tv:
			showTypeMenu();
			break;
		case R.id.headline_read_count_tv:
			setSortType(0);
			break;
		case R.id.headline_praise_count_tv:
			setSortType(1);
			break;
		case R.id.title_tv_1:
			// Each menu item closes the menu before switching the page.
			if(topTypeMenu != null) topTypeMenu.dismiss();
			setTopType(0);
			break;
		case R.id.title_tv_2:
			if(topTypeMenu != null) topTypeMenu.dismiss();
			setTopType(1);
			break;
		case R.id.title_tv_3:
			if(topTypeMenu != null) topTypeMenu.dismiss();
			setTopType(2);
			break;
		}
	}
}
