/*
 * Base for fragments that show a head view and scroll listener handed in through the setters.
 * onCreateView sets context, name and handler, then runs initViews before initData and returns the
 * rootView that initViews must assign, so both setters must run before view creation.
 */
package com.android.loser.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.sydefen.framework.base.WeakHandler;

/**
 * 需要添加headerlayout的baseFragment
 */
public abstract class BaseHeadFragment extends LoserBaseFragment {
	protected View headView;
	protected AbsListView.OnScrollListener scrollListener;

	public void setHeadView(View headView) {
		this.headView = headView;
	}

	public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context= getActivity();
		simpleName = getClass().getSimpleName();
		handler= new WeakHandler(this);
		simpleName = getClass().getSimpleName();
		initViews();
		initData();
		return rootView;
	}

}
