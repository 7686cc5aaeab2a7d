/*
 * Shared base for list fragments topped by a header view. It supplies a scroll listener and
 * decides from the subclass's ListView when a pull-to-refresh may start. A started pull goes to an
 * optional RefreshCallback, and empty or error prompts are shown as a footer of that list rather
 * than over the page. Subclasses read headerView while building their list, so setHeaderView must
 * come before their view setup for the header to be added.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.view.PromptView;
import com.sydefen.framework.util.AppUtil;

import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseHeaderFragment extends LoserBaseFragment implements
		LoadMoreHandler, PtrHandler {

	/**
	 * One listener per fragment, created with the instance so subclasses can hand it to their list
	 * or load-more container during view setup.
	 */
	protected AbsListView.OnScrollListener scrollListener = new HeaderScrollListener(
			this);
	protected View headerView;
	private RefreshCallback refreshCallback;
	protected View footerView;

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		if(getListView() != null && headerView != null) {
			// Keeps the header at its current top offset; skipped while the list or header does
			// not exist yet.
			getListView().setSelectionFromTop(0, headerView.getTop());
		} 
	}

	@Override
	public void hideLayout(RelativeLayout view) {
		super.hideLayout(view);
		
		View footerView;
		// Failures here, such as a ClassCastException from a host that is not a LoserBaseActivity,
		// are printed and swallowed.
		try {
			LoserBaseActivity activity = (LoserBaseActivity) getActivity();
			
			// Footer prompts are keyed by the root layout's hash code; the entry is dropped
			// together with the footer.
			PromptView footerViewHolder = activity.errorViews.get(view.hashCode(), null);
			if (footerViewHolder != null && footerViewHolder.getView() != null) {
				footerView = footerViewHolder.getView();
				activity.errorViews.remove(view.hashCode());
				getListView().removeFooterView(footerView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showLayoutWithButton(RelativeLayout view, int viewImage, int viewTxt, final int leftMargin) {
		// This fragment becomes the click listener and leftMargin is passed in the text-offset
		// slot, with 0 for the image offset and top.
		showLayoutFull(view, viewImage, viewTxt, 0, leftMargin, 0, this);
	}
	
	@Override
	public void showLayoutFull(RelativeLayout view,
			int viewImage, int viewTxt, int imgReset, int TxtReset, final int emptyTop,
			View.OnClickListener listener) {
		if(view == null) {
			return;
		}
		
		// Only a LoserBaseActivity host can build error views; other hosts get no footer.
		if (getActivity() instanceof LoserBaseActivity) {
			LoserBaseActivity activity = (LoserBaseActivity) getActivity();

			View footerView = activity.getErrorView(
					view, viewImage, viewTxt, imgReset, TxtReset, listener);
			footerView.setBackgroundColor(0);
			footerView.setOnTouchListener(new EmptyViewTouchListener(this));
			
			if(footerView != null) {
				// The superclass version is called so only the page-level prompt is hidden,
				// without this class's footer removal.
				super.hideLayout(view);

				final int dip = AppUtil.dp2px(222.0F);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(0, dip, 0, 0);
				getListView().addFooterView(footerView);
			}
		}
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		if (refreshCallback != null) {
			refreshCallback.onRefresh();
		}
	}

	public abstract ListView getListView();

	public void setFooterView(View emptyView) {
		this.footerView = emptyView;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull may start only when a list exists and is scrolled to its top.
		return getListView() == null ? false : PtrDefaultHandler
				.checkContentCanBePulledDown(frame, getListView(), header);
	}

	public void setRefreshCallback(RefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}
}
