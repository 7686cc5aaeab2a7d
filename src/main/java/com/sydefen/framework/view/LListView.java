package com.sydefen.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydefen.framework.util.AppUtil;

/** 列表 */
public class LListView extends ListView implements AdapterView.OnItemClickListener {

	private AdapterView.OnItemClickListener itemClickListener;

	public LListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LListView(Context context) {
		super(context);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 避免重复响应
		if (null != itemClickListener && !AppUtil.isDoubleClick(view)) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		// An AdapterView takes no plain click listener, so the double-click filter sits on the
		// item clicks: this view registers itself and keeps l.
		super.setOnItemClickListener(l == null ? null : this);
		itemClickListener = l;
	}
}
