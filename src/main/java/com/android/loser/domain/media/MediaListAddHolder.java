/*
 * Carries a list of PtbMedia entries with the sharer's head image and nickname. Unlike
 * GroupListAddHolder it has no total count, so list size is the only count it offers.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class MediaListAddHolder implements Serializable {
	
	private String shareUserHeadImage;
	
	/**
	 * Spelled shareNickname here but shareNickName in GroupListAddHolder; code copying between the
	 * two must use each name as written.
	 */
	private String shareNickname;
	
	private List<PtbMedia> list;

	public List<PtbMedia> getList() {
		return list;
	}

	public String getShareNickname() {
		return shareNickname;
	}

	public String getShareUserHeadImage() {
		return shareUserHeadImage;
	}

	public void setList(List<PtbMedia> list) {
		this.list = list;
	}

	public void setShareNickname(String shareNickname) {
		this.shareNickname = shareNickname;
	}

	public void setShareUserHeadImage(String shareUserHeadImage) {
		this.shareUserHeadImage = shareUserHeadImage;
	}
	

}
