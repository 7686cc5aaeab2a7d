/*
 * Turns three kinds of input into screen launches from a given Activity: a Uri dispatched by its
 * host, and a PushMessage or BannerBean dispatched by its integer type. Push and banner routing
 * share the codes 1 to 8, take the target from getSource(), and pull a mediaType value out of the
 * ampersand-separated getExtend() string through getQueryParam. Codes 9 and 10 exist only for
 * banners, while push messages hand any unlisted type to PushMessageHandler. Several branches
 * print and swallow exceptions, so a bad value there opens nothing instead of crashing the caller.
 */
package com.android.loser.domain;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.loser.UserManager;
import com.android.loser.action.PushMessageHandler;
import com.android.loser.activity.WebActivity;
import com.android.loser.activity.group.GroupListAddActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.media.MediaListAddActivity;
import com.android.loser.activity.recom.ArticleColumnDetailActivity;
import com.android.loser.activity.recom.BeWellReceivedMediaTopActivity;
import com.android.loser.activity.recom.MediaColumnDetailActivity;
import com.android.loser.activity.recom.SellerTopActivity;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.recom.BannerBean;
import com.sydefen.framework.util.Logger;
import com.sydefen.framework.util.NumberParser;

/**每个页面都可以使用路由跳转方式api
 */
public class AppLinkRouter {
	/**得到拼接参数的值
	 * @param input
	 * @param param
	 * @return
	 */
	public static String getQueryParam(String input, String param)
	  {
	    String rets = "";
	    if ((TextUtils.isEmpty(input)) || (TextUtils.isEmpty(param))) {
	      return rets;
	    }
	    // Splits on & and then on =, returning the value of the first pair whose key equals param
	    // exactly; e.g. input "mediaType=2&x=1" with param "mediaType" gives "2". Empty input or
	    // param, or no match, yields the empty string.
	    String values[] = input.split("&");
	    if (values != null) {
	      for (int i = 0; i < values.length; ++i) {
	        // Only pairs with exactly two parts count: "a=b=c" splits into three and is skipped,
	        // and "mediaType=" splits into one because String.split drops a trailing empty part,
	        // so an empty value is treated as no match.
	        String value[] = values[i].split("=");
	        if ((value.length == 2) && (value[0].equals(param))) {
	          return value[1];
	        }
	      }
	    }
	    return rets;
	  }

	/**
	 * Host matching is exact and case-sensitive; a null Uri, an empty host or an unknown host
	 * opens nothing. Each open method reads its own query values with Uri.getQueryParameter.
	 */
	public static void routeUri(Activity c ,Uri uri){
		if (uri != null) {
			String host = uri.getHost();
			if (!TextUtils.isEmpty(host)) {
				
				if ("mediaAdd".equals(host)) {
					openMediaAdd(c,uri);
				} else if("groupAdd".equals(host)){
					openGroupAdd(c,uri);
				} else if("articleGroupDetail".equals(host)){ //文章分组
					openArticleGroupDetail(c,uri);
				} else if("mediaGroupDetail".equals(host)){ // 媒体分组
					openMediaGroupDetail(c,uri);
				} else if("articleShow".equals(host)){ // 文章详情页
					openArticleDetail(c,uri);
				}
			}
		}
	}
	
	/**
	 * 消息释放后的路由跳转
	 */
	public static void routePush(Activity c ,PushMessage pushMessage){
		if (pushMessage != null) {
			int type = pushMessage.getType();
			// Type 1 opens the source in WebActivity without any login check, unlike type 2.
			if (type == 1) {// 1.邀请  source 内容webview
				
				WebActivity.start(c, pushMessage.getSource(), pushMessage.getTitle(), pushMessage.getType());
				
			} else if (type == 2) { //2.认证 source 内容 webview
				
				// Type 2 needs a logged-in user; otherwise only the login screen is started, and
				// this method does not open the web page afterwards.
				if (UserManager.getInstance().isLoggedIn()) {
					WebActivity.start(c, pushMessage.getSource(), pushMessage.getTitle(), pushMessage.getType());
				} else {
					LoginActivity.startLoginActivity(c, -1);
				}
				
			} else if (type == 3) { // 3媒体分组 source分组id
				
				// Only the id is set on a new MediaGroupBean; its other fields stay at their
				// defaults.
				MediaGroupBean group = new MediaGroupBean();
				group.setId(pushMessage.getSource());
				MediaGroupDetailActivity.start(c,-1,group);
				
			} else if (type == 4) { // 4. 媒体详情 source 媒体id
				
				try {
					// The mediaType comes from the extend string, e.g. extend "mediaType=2" gives
					// 2, and NumberParser.parseInt is given 1 as its second argument.
					MediaDetailActivity.start(c,NumberParser.parseInt(AppLinkRouter.getQueryParam(pushMessage.getExtend(), "mediaType"), 1),pushMessage.getSource());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (type == 5) { // 5.文章 source 文章url
				int mediaTypeInt = NumberParser.parseInt(AppLinkRouter.getQueryParam(pushMessage.getExtend(), "mediaType"), 1);
				
				ArticleDetailActivity.launch(c, pushMessage.getSource(), mediaTypeInt);
				
			} else if (type == 6) { // 6.活动  source 活动链接webview
				
			} else if (type == 7) { // 7. 媒体专栏 source 专栏id
				
				MediaColumnDetailActivity.start(c, pushMessage.getSource(), -1);
				
			} else if (type == 8) { // 8.文章专栏 source 专栏id
				
				int mediaTypeInt = NumberParser.parseInt(AppLinkRouter.getQueryParam(pushMessage.getExtend(), "mediaType"), 1);
				
				ArticleColumnDetailActivity.start(c,pushMessage.getSource(),mediaTypeInt,-1);
				
			} else {
				// Any type not matched above, such as 0 or a value above 8, goes to
				// PushMessageHandler; whatever it throws is printed and not rethrown.
				try {  // 其他类型交给 PushMessageHandler 处理
					PushMessageHandler.openTarget(c, pushMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Logged for every non-null message, whichever branch ran.
			Logger.debug(pushMessage);
		}
		
	}
	
	/**
	 * Mirrors routePush for codes 1 to 8 and adds 9 and 10; unlike routePush there is no fallback
	 * handler, so any other type is only logged.
	 */
	public static void routeBanner(Activity c,BannerBean banner) {
		if (banner != null) {
			int type = banner.getType();
			if (type == 1) {// 1.邀请  source 内容webview
				
				WebActivity.start(c, banner.getSource(), banner.getTitle(), banner.getType());
				
			} else if (type == 2) { //2.认证 source 内容 webview
				
				if (UserManager.getInstance().isLoggedIn()) {
					WebActivity.start(c, banner.getSource(), banner.getTitle(), banner.getType());
				} else {
					LoginActivity.startLoginActivity(c, -1);
				}
				
			} else if (type == 3) { // 3媒体分组 source分组id
				
				MediaGroupBean group = new MediaGroupBean();
				group.setId(banner.getSource());
				MediaGroupDetailActivity.start(c,-1,group);
				
			} else if (type == 4) { // 4. 媒体详情 source 媒体id
				
				try {
					MediaDetailActivity.start(c,NumberParser.parseInt(AppLinkRouter.getQueryParam(banner.getExtend(), "mediaType"), 1),banner.getSource());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (type == 5) { // 5.文章 source 文章url
				
				// Unlike the push path, type 5 here catches NumberFormatException around the
				// mediaType parse, so the article is not opened if one is thrown.
				try {
					int mediaTypeInt = NumberParser.parseInt(AppLinkRouter.getQueryParam(banner.getExtend(), "mediaType"), 1);
					ArticleDetailActivity.launch(c, banner.getSource(), mediaTypeInt);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
			} else if (type == 6) { // 6.活动  source 活动链接webview
				
			} else if (type == 7) { // 7. 媒体专栏 source 专栏id
				
				MediaColumnDetailActivity.start(c, banner.getSource(), -1);
				
			} else if (type == 8) { // 8.文章专栏 source 专栏id
				
				int mediaTypeInt = NumberParser.parseInt(AppLinkRouter.getQueryParam(banner.getExtend(), "mediaType"), 1);
				
				ArticleColumnDetailActivity.start(c,banner.getSource(),mediaTypeInt,-1);
				
			} else if (type == 9) { // 9.卖家排行
				// The ranking screens take only the banner title; source and extend are not read.
				SellerTopActivity.start(c, banner.getTitle());
			} else if (type == 10) { // 10.好评媒体排行
				BeWellReceivedMediaTopActivity.start(c,0,  banner.getTitle());
			}
			
			Logger.debug(banner);
			
		}

	}

	/**
	 * 跳转到文章详情
	 */
	private static void openArticleDetail(Activity c,Uri uri){
		String articleUrl = uri.getQueryParameter("articleUrl");
		String type = uri.getQueryParameter("type");
		try {
			// Integer.valueOf throws on a missing or non-numeric type, e.g. type=abc, and the
			// catch then skips the launch entirely.
			ArticleDetailActivity.launch(c, articleUrl, Integer.valueOf(type));
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 跳转到文章分组
	 */
	private static void openArticleGroupDetail(Activity c,Uri uri){
	}
	
	/**
	 * 跳转到媒体分组
	 */
	private static void openMediaGroupDetail(Activity c,Uri uri){
		
		// gid is passed through even when the query lacks it, so the group can carry a null id.
		String gid = uri.getQueryParameter("gid");
		MediaGroupBean bean = new MediaGroupBean();
		bean.setId(gid);
		MediaGroupDetailActivity.start(c,-1, bean);
	}
	
	/**
	 * 跳转到媒体库
	 */
	private static void openMediaAdd(Activity c,Uri uri ){
		String key = uri.getQueryParameter("key");
		String platform = uri.getQueryParameter("platform");
		// A link without a key opens nothing; platform must equal "wx" exactly for the flag to be
		// true, so an absent or differently cased value gives false.
		if (!TextUtils.isEmpty(key)) {
			MediaListAddActivity.start(c, -1, key, "wx".equals(platform));
		}
	}
	
	/**
	 * 跳转到分组添加
	 */
	private static void openGroupAdd(Activity c,Uri uri){
		String key = uri.getQueryParameter("key");
		String platform = uri.getQueryParameter("platform");
		if (!TextUtils.isEmpty(key)) {
			// Same key and platform rules as openMediaAdd, but it opens the group list screen.
			GroupListAddActivity.start(c, key, "wx".equals(platform));
		}
	}
}
