/*
 * Shared fragment base that turns status display requests (loading, prompt, error, blank) into
 * calls on the host activity, but only when that activity is a LoserBaseActivity; otherwise each
 * call does nothing. It also reports request failures as toasts and checks login through
 * UserManager. Clicks on common_error_rl go to onReload and clicks on common_left_tv go to
 * onLeftClick. Error views get this fragment as their click listener, so a subclass that overrides
 * onReload gets retry-on-tap without extra wiring.
 */
package com.android.loser.fragment.base;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

public abstract class LoserBaseFragment extends BaseFragment {
	protected void setStatusLayout(int statusViewId) {
		FragmentActivity context = getActivity();
		// getActivity returns null once the fragment is detached, so the null check also keeps
		// late callbacks from reaching an activity that is gone.
		if (context != null && context instanceof LoserBaseActivity) {
			((LoserBaseActivity) context).setDefaultAnchorId(statusViewId);
		}
	}

	public void removeLayout(RelativeLayout statusLayout) {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof LoserBaseActivity) {
			((LoserBaseActivity) context).removeErrorView(statusLayout);
		}
	}

	public void showLayout(RelativeLayout statusLayout, int anchorId) {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof LoserBaseActivity) {
			((LoserBaseActivity) context).showLoadingView(statusLayout, anchorId);
		}
	}

	public void showLayoutWithButton(RelativeLayout statusLayout, int iconResource,
			int msgResource, int anchorId) {
		// Passes this fragment as the listener, so taps on the shown view arrive in onClick.
		showLayoutFull(statusLayout, iconResource, msgResource, 0, anchorId, 0,
				this);
	}

	public void showLayoutFull(RelativeLayout statusLayout, int iconResource,
			int msgResource, int status, int anchorId, int marginTop,
			View.OnClickListener listener) {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof LoserBaseActivity) {
			((LoserBaseActivity) context).showErrorView(statusLayout, iconResource,
					msgResource, status, 0, anchorId, listener);
		}
	}

	public void showLayoutWithText(RelativeLayout statusLayout, int iconResource,
			String msg) {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof LoserBaseActivity) {
			((LoserBaseActivity) context).showPromptView(statusLayout, 0,
					msg);
		}
	}

	/**
	 * 网络请求出错处理
	 */
	public void showError(RequestResult result) {
		// Uses the server's message when present; a null result or an empty message falls back to
		// a fixed generic text.
		if (null != result && !TextUtils.isEmpty(result.getMessage())) {
			showToast(result.getMessage());
		} else {
			showToast("服务器异常");
		}
	}

	/**
	 * 是否已经登录
	 */
	public boolean isLoggedIn() {
		return UserManager.getInstance().isLoggedIn();
	}

	/**
	 * 子类重写此方法，当用户界面的一些元素，比如点击更新按钮或者错误界面点击重试需要重新刷新数据
	 */
	public void onReload() {
	}

	public void showNetError(RelativeLayout contentLayout) {
		// Shows the network-error icon with the reload prompt string in the status slot and this
		// fragment as listener, so a tap can reach onReload through onClick.
		showLayoutFull(contentLayout, R.mipmap.icon_error_net, 0,
				R.string.reload_prompt, 0, 0, this);
	}

	public void showLayoutWithIcon(RelativeLayout contentLayout, int icon) {
		showLayoutWithText(contentLayout, icon, "");
	}

	public void onLeftClick() {

	}

	public void showBlankLayout(RelativeLayout contentLayout) {
		showLayoutWithText(contentLayout, 0, "");
	}

	public void hideLayout(RelativeLayout contentLayout) {
		FragmentActivity context = getActivity();
		if (context != null && context instanceof LoserBaseActivity) {
			((LoserBaseActivity) context).removeOverlays(contentLayout);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_error_rl:
			onReload();
			break;
		case R.id.common_left_tv:
			onLeftClick();
			break;
		default:
			break;
		}
	}

}
