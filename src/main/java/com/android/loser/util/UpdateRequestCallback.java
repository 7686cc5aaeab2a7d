/*
 * Handles the update check response for AppUpdateHelper. A parsed bean goes to checkAndUpdate, an
 * empty result clears the stored bean and may toast that the app is current, and a failure is
 * passed to handleUpdateFailure.
 */
package com.android.loser.util;

import com.alibaba.fastjson.JSON;
import com.android.loser.AppPreferences;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UpdateBean;
import com.android.loser.callback.ResultCallback;
import com.sydefen.framework.util.ToastUtil;

class UpdateRequestCallback implements ResultCallback {
	final AppUpdateHelper owner;
	
	UpdateRequestCallback(AppUpdateHelper helper) {
		owner = helper;
	}

	@Override
	public void onSuccess(RequestResult result) {
		UpdateBean info = JSON.parseObject(result.getJson(), UpdateBean.class);
		// No bean means no update: the stored bean is cleared, and the toast appears only for a
		// check the user started.
		if (info != null) {
			owner.checkAndUpdate(info);
		} else {
			AppPreferences.getInstance().setUpdateBean((UpdateBean) null);
			if (owner.showToast) {
				ToastUtil.show3("已经是最新版本了");
			}
		}
	}

	@Override
	public void onFailure(RequestResult result) {
		owner.handleUpdateFailure(result);
	}

}
