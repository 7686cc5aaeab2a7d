/*
 * Holds the media type and pMid that subclasses send with their requests; setParams sets both.
 */
package com.android.loser.fragment.media;

import com.android.loser.fragment.base.BaseHeadFragment;

public abstract class BaseMediaHeadFragment extends BaseHeadFragment {

	protected int type;
	protected String pMid;

	public void setParams(int type, String pMid) {
		this.type = type;
		this.pMid = pMid;
	}

}
