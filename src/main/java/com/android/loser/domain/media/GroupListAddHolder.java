/*
 * Carries a list of MediaGroupBean entries with an int total count and two sharer strings.
 * totalNum is stored apart from list and is never compared with list.size(), so the two can
 * disagree; callers that count or page must choose which to use.
 */
package com.android.loser.domain.media;

import com.android.loser.domain.group.MediaGroupBean;

import java.io.Serializable;
import java.util.List;

public class GroupListAddHolder implements Serializable {
	
	private int totalNum;
	
	private String shareUserHeadImage;
	
	private String shareNickName;
	
	/**
	 * Held by reference, so changes to the caller's list after setList show through getList.
	 */
	private List<MediaGroupBean> list;

	public List<MediaGroupBean> getList() {
		return list;
	}

	public String getShareNickName() {
		return shareNickName;
	}

	public String getShareUserHeadImage() {
		return shareUserHeadImage;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setList(List<MediaGroupBean> list) {
		this.list = list;
	}

	public void setShareNickName(String shareNickName) {
		this.shareNickName = shareNickName;
	}

	public void setShareUserHeadImage(String shareUserHeadImage) {
		this.shareUserHeadImage = shareUserHeadImage;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
