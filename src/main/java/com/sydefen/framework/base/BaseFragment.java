package com.sydefen.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydefen.framework.util.ToastUtil;

/**
 * Base fragment.
 * Clear rootView's parent view when onCreateView.
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
		VisibilityListener, MessageReceiver {

	public Context context;
	/**
	 * Static, so it holds the name of whichever fragment most recently created its view.
	 */
	protected static String simpleName;

	protected WeakHandler handler;
	protected View rootView;

	/**
	 * You should override this method.
	 * 1:Init rootView here.
	 * 2:Find views.
	 * 3:Init adapter, etc.
	 */
	protected abstract void initViews();

	/**
	 * Set listeners here and init data.
	 * 1:Add listeners to views.
	 * 2:Init data.
         * 3:Init listview's data and bind the adapter.
	 */
	protected abstract void initData();

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
	
    /** Show message notification.*/
    public void showToast(String msg) {
    	ToastUtil.show3(msg);
    }

	/**
	 * Throws if called before initViews has assigned rootView.
	 */
	protected View findView(int resId) {
		if (rootView == null) {
			throw new RuntimeException("please init mView in initView");
		}
		return rootView.findViewById(resId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup runs once per fragment instance. Later calls, such as after the view is destroyed
		// and recreated, reuse the same rootView and its views.
		if (rootView == null) {
			context = getActivity();
			simpleName = getClass().getSimpleName();
			handler = new WeakHandler(this);
			simpleName = this.getClass().getSimpleName();
			initViews();
			initData();
		}

		// Guarantee rootView not with parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused rootView may still be attached to its previous container. A view that already
		// has a parent cannot be added again, so it is detached first.
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

}
