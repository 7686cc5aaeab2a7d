/*
 * Invisible step that signs in through Weibo and returns the result to the caller. initListeners
 * starts WeiboShare with an empty ShareData and SinaLoginListener, and onActivityResult forwards
 * SSO results to that share helper's handler. onWeiboUserInfo builds a UserBean from the Weibo
 * user and the stored access token and posts it to the authorization endpoint with platform 2.
 * returnResult then finishes with RESULT_OK and the user and nickname extras.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.UserBean;
import com.sydefen.framework.share.weibo.WeiboShare;
import com.sydefen.framework.share.weibo.WeiboTokenStore;
import com.sydefen.framework.share.domain.ShareData;
import com.android.loser.http.HttpClient;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.HashMap;
import java.util.Map;

public class SinaWeiBoLoginActivity extends LoserBaseActivity {

	private WeiboShare shareHelper;

	/**
	 * Started for a result, so the caller receives returnResult's extras or finishWithResult's
	 * bare RESULT_OK through onActivityResult.
	 */
	public static void launch(Activity activity, int requestCode) {
		if (null != activity) {
			Intent intent = new Intent(activity, SinaWeiBoLoginActivity.class);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Sends the bean's profile and token fields under the server's parameter names, including the
	 * key "sxe" for sex. nickName goes to the callback rather than into the request.
	 */
	private void authorize(UserBean user, final String nickName) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("nickname", user.getNickName());
		paramsMap.put("headimage", user.getHeadImg());
		paramsMap.put("sxe", user.getSex()); // 性别:1.男,0:女
		paramsMap.put("country", user.getCountry());
		paramsMap.put("province", user.getProvince());
		paramsMap.put("city", user.getCity());
		paramsMap.put("openid", user.getOpenid());
		paramsMap.put("unionid", user.getUnionid());
		paramsMap.put("accessToken", user.getAccessToken());
		paramsMap.put("platform", 2); // 2代表新浪微博
		HttpClient.getInstance().post("u/authorization?", paramsMap, handler,
				new SinaLoginCallback(this, nickName));
	}

	/**
	 * tag must be a Weibo User. The token's uid is used as both openid and unionid, and the
	 * country is fixed.
	 */
	void onWeiboUserInfo(Object tag) {
		User user = (User) tag;
		Oauth2AccessToken accessToken = WeiboTokenStore.readToken(this);
		UserBean userBean = new UserBean();
		userBean.setNickName(user.name);
		userBean.setHeadImg(user.avatar_large);
		userBean.setOpenid(accessToken.getUid()); // 微博tokenOpenId
		userBean.setUnionid(accessToken.getUid());
		userBean.setAccessToken(accessToken.getToken());
		userBean.setCountry("中国");
		// Appending "" turns province and city into strings before they are stored.
		userBean.setProvince(user.province + "");
		userBean.setCity(user.city + "");
		// Only "m" maps to 1; any other value, including null, gives 0.
		if ("m".equals(user.gender)) {
			userBean.setSex(1); // 1代表男性
		} else {
			userBean.setSex(0);
		}
		authorize(userBean, user.name);
	}

	/**
	 * The caller reads the user bean and the nickname from the result intent under the keys "user"
	 * and "nickname".
	 */
	void returnResult(UserBean user, String nickName) {
		Intent intent = new Intent();
		intent.putExtra("user", user);
		intent.putExtra("nickname", nickName);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initSwipeBack() {
		shareHelper = new WeiboShare(this);
		shareHelper.share(new ShareData(), new SinaLoginListener(this));
	}

	/**
	 * Finishes with RESULT_OK but no data intent, unlike returnResult.
	 */
	final void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void initViews() {

	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		initSwipeBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// shareHelper is created only in initListeners, so a result that arrives before then is
		// not forwarded.
		if (shareHelper != null && shareHelper.getSsoHandler() != null) {
			shareHelper.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
