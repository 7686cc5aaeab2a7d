/*
 * Pairs a list of PtbMedia search results with a total count; totalNum is set apart from the list,
 * so it need not equal list.size().
 */
package com.android.loser.domain.search;

import com.android.loser.domain.media.PtbMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchMediaHolder implements Serializable {

	private int totalNum;
	private ArrayList<PtbMedia> list;
	public ArrayList<PtbMedia> getList() {
		return list;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setList(ArrayList<PtbMedia> list) {
		this.list = list;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
