/*
 * Bottom sheet for sharing a PtbShareBean. Three buttons set a platform key on the bean and pass
 * it to ShareManager.share together with the caller's callback. A fourth button, visible only when
 * the bean supports IM sharing, builds IM message extras from the bean and forwards them through
 * ImUtils, or opens login when no user is logged in. Cancel and the IM button return before the
 * ShareManager step.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;

import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.util.ImUtils;
import com.android.loser.util.ShareHelper;
import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.ShareManager;
import com.shvnya.ptb.R;

public class SharePopupDialog extends BaseDialog implements OnClickListener {

	private PtbShareBean shareBean;
	private ShareCallback shareCallback;
	private ShareHelper shareHelper;
	private Activity activity;

	public SharePopupDialog(Context context, View contentView, PtbShareBean shareBean, ShareCallback shareCallback) {
		// Anchored at the bottom and stretched to the full width.
		super(context, contentView, Gravity.BOTTOM, LayoutParams.MATCH_PARENT);
		// The context is cast to Activity, so the dialog can only be created from an Activity.
		activity = (Activity) context;
		// ShareManager is initialised here, before any share button can call ShareManager.share.
		ShareManager.init(context);
		bindShare((Activity)context, shareBean, shareCallback);
	}
	
	private void shareToIm(){
		// A logged-out user is sent to login instead, and nothing is shared.
		if (!UserManager.getInstance().isLoggedIn()){
			LoginActivity.startLoginActivity(activity, -1);
		} else{
			// Copies the bean's IM title, content, picture and extras into basic message extras,
			// with the custom type chosen by ImUtils from the bean.
			EMMessageExtras extras = EMMessageExtras.createBasicExtras();
			extras.setTitle(shareBean.getIMTitle());
			extras.setContent(shareBean.getIMContent());
			extras.setImage(shareBean.getPicUrl());
			extras.setCustomType(ImUtils.getInstance().mapShareType(shareBean));
			extras.setExtras(shareBean.getExtras());
			ImUtils.getInstance().forwardExtras(activity, extras);
		}
	}
	
    /**
     * 绑定分享数据和分享回调
     */
    private void bindShare(Activity activity, PtbShareBean shareBean, ShareCallback listener){
    	this.activity = activity;
    	this.shareBean = shareBean;
    	this.shareCallback = listener;
    }
    
	@Override
	public void initViews(View v) {
		v.findViewById(R.id.share_xiaomi).setOnClickListener(this);
		v.findViewById(R.id.share_weixin).setOnClickListener(this);
		v.findViewById(R.id.share_friends).setOnClickListener(this);
		v.findViewById(R.id.share_qq).setOnClickListener(this);
		v.findViewById(R.id.cancel_tv).setOnClickListener(this);
	}

	@Override
	protected int getAnimRes() {
		return R.style.style_bottom_dialog;
	}

	@Override
	public void show() {
		super.show();
		// Checked on every show, so the IM button matches the bound bean. A null bean hides it.
		if (shareBean != null && shareBean.isSupporShareIM()){
			dialog.findViewById(R.id.share_xiaomi).setVisibility(View.VISIBLE);
		}else{
			dialog.findViewById(R.id.share_xiaomi).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			dismiss();
			// Returns here so that cancel never reaches the ShareManager call below.
			return;
		case R.id.share_xiaomi:
			shareToIm();
			dismiss();
			// IM sharing has its own path, so it returns before the platform share.
			return;
		case R.id.share_weixin:
			// These platform cases call setPlatform on shareBean directly, so the bean must be
			// non-null for them.
			shareBean.setPlatform("weixin_friend");
			break;
		case R.id.share_friends:
			shareBean.setPlatform("weixin_moments");
			break;
		case R.id.share_qq:
			shareBean.setPlatform("qq_friend");
			break;
		}
		if (shareHelper == null) {
			shareHelper = new ShareHelper(activity);
		}
		// The sheet is closed before ShareManager.share starts, so it does not stay over whatever
		// the share opens.
		dismiss();
		ShareManager.share(activity, shareBean, shareCallback, true);
	}
}
