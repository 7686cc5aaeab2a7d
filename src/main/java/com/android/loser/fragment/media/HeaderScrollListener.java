package com.android.loser.fragment.media;

import android.widget.AbsListView;

/**
 * The list scroll of a BaseHeaderFragment, handed to its host activity when the host keeps the
 * shared header in step with the list (an AbsListView.OnScrollListener); other hosts get nothing.
 */
class HeaderScrollListener implements AbsListView.OnScrollListener {

	private final BaseHeaderFragment fragment;

	HeaderScrollListener(BaseHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.getActivity() instanceof AbsListView.OnScrollListener) {
			((AbsListView.OnScrollListener) fragment.getActivity()).onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.getActivity() instanceof AbsListView.OnScrollListener) {
			((AbsListView.OnScrollListener) fragment.getActivity()).onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}
}
