/*
 * Adds the viewed user and that user's id to the head-fragment base, so subclasses can load data
 * for that user and tell when the page belongs to the signed-in user.
 */
package com.android.loser.fragment.me;

import android.text.TextUtils;

import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.fragment.base.BaseHeadFragment;

public abstract class BasePersonalHomePageHeadFragment extends BaseHeadFragment{
	protected UserBean user;
	protected String targetUserId;// 查看的人的userId
	
	public void setUser(UserBean user) {
		this.user = user;
	}
	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}
	
	public boolean isCurrentUser() {
		// isLoggedIn is checked first, so getUser is only called for a signed-in session.
		return isLoggedIn() && !TextUtils.isEmpty(targetUserId)
				&& targetUserId.equals(UserManager.getInstance().getUser().getUserId());
	}
	
}
