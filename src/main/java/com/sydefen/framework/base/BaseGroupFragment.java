package com.sydefen.framework.base;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages between fragments with a ViewPager. The page shown is chosen with setCurrentPage and by
 * swiping; the listener hears every page selected.
 */
public class BaseGroupFragment extends BaseFragment {

	/**
	 * Set when code turns the page, so that the end of that scroll is reported as settled like a
	 * drag. FragmentPageChangeListener clears it.
	 */
	boolean pageChangeForced;
	PageSelectedListener pageSelectedListener;

	private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private ViewPager viewPager;
	private FragmentPagerAdapter adapter;
	/** The page to show; kept until the pager exists. */
	private int currentIndex;

	public void setFragments(List<BaseFragment> fragments) {
		this.fragments.clear();
		if (fragments != null) {
			this.fragments.addAll(fragments);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The fragment on the page shown, or null when there are no fragments.
	 */
	public BaseFragment getCurrentFragment() {
		if (fragments.isEmpty()) {
			return null;
		}
		int index = viewPager != null ? viewPager.getCurrentItem() : currentIndex;
		return fragments.get(Math.max(0, Math.min(index, fragments.size() - 1)));
	}

	/**
	 * Shows page index. Before the view exists the index is kept and shown when it is built.
	 */
	public void setCurrentPage(int index) {
		if (viewPager == null) {
			currentIndex = index;
		} else if (index != viewPager.getCurrentItem()) {
			pageChangeForced = true;
			viewPager.setCurrentItem(index);
		}
	}

	public void setOnPageChangeListener(PageSelectedListener listener) {
		this.pageSelectedListener = listener;
	}

	@Override
	protected void initViews() {
		viewPager = new ViewPager(context);
		viewPager.setId(R.id.view_pager);
		// Every page keeps its view, so a page keeps its list and position when left.
		viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
		adapter = new GroupPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new FragmentPageChangeListener(this));
		rootView = viewPager;
	}

	@Override
	protected void initData() {
		viewPager.setCurrentItem(currentIndex, false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMessage(Message msg) {
	}

	/**
	 * A new page was selected: the page left is hidden.
	 */
	void onPageChanged(int position) {
		if (currentIndex >= 0 && currentIndex < fragments.size() && currentIndex != position) {
			fragments.get(currentIndex).onHide();
		}
		currentIndex = position;
	}

	/**
	 * The pager came to rest on position after a page change: that page is shown.
	 */
	void onPageSettled(int position) {
		if (position >= 0 && position < fragments.size()) {
			fragments.get(position).onShow();
		}
	}

	int getFragmentCount() {
		return fragments.size();
	}

	Fragment getFragment(int position) {
		return fragments.get(position);
	}

	/** The pages are this group's fragments, in their list order. */
	static class GroupPagerAdapter extends FragmentPagerAdapter {

		final BaseGroupFragment group;

		GroupPagerAdapter(BaseGroupFragment group) {
			super(group.getChildFragmentManager());
			this.group = group;
		}

		@Override
		public Fragment getItem(int position) {
			return group.getFragment(position);
		}

		@Override
		public int getCount() {
			return group.getFragmentCount();
		}
	}
}
