package com.sydefen.framework.share.domain;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What is shared and where to. Subclasses give the title and the content.
 */
public class ShareData implements Serializable {

	/** Webpage message for WeChat: title, description, thumbnail and link. */
	private static final int WX_TYPE_WEBPAGE = 2;
	/** QQ's image-and-text share with a link. */
	private static final int QQ_TYPE_DEFAULT = 1;

	private String title;
	private String content;
	private String targetUrl;
	private String targetUrlSource;
	private String picUrl;
	private String platform;
	private int shareType;
	private int wxType = WX_TYPE_WEBPAGE;
	private int qqType = QQ_TYPE_DEFAULT;
	/** A ready thumbnail; when null the picture is loaded from getDefaultPicUrl(). */
	private transient Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** The link that the WeChat timeline shows when set; the other targets use getTargetUrl(). */
	public String getTargetUrlSource() {
		return targetUrlSource;
	}

	public void setTargetUrlSource(String targetUrlSource) {
		this.targetUrlSource = targetUrlSource;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/** The picture that the share carries. */
	public String getDefaultPicUrl() {
		return picUrl;
	}

	/** One of "weixin_friend", "weixin_moments", "qq_friend". */
	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getWxType() {
		return wxType;
	}

	public int getQqType() {
		return qqType;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The title on the WeChat timeline, which shows no description. */
	public String processWXMomentsTitle() {
		return getTitle();
	}
}
