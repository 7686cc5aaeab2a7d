/*
 * Feeds the AutoScrollView's pageViews to its pager: the count follows the list, and each page's
 * key object is the page view itself, added to the container on creation and removed on
 * destruction.
 */
package com.sydefen.framework.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the view's page views, one per page.
 */
class PagerViewAdapter extends PagerAdapter {

	final AutoScrollView view;

	PagerViewAdapter(AutoScrollView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return view.pageViews == null ? 0 : view.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View page, Object object) {
		// instantiateItem returns the view it added, so identity is the match.
		return page == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The pager asks only for positions below getCount, so pageViews is non-null here.
		View page = view.pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
