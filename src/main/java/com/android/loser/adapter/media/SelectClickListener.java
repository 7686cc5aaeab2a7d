/*
 * Handles taps on the select icon that appears only in select mode.
 */
package com.android.loser.adapter.media;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.domain.group.MediaGroupBean;

/**
 * Performs the same toggle as MediaGroupItemClickListener's select-mode branch, so tapping the
 * icon and tapping the row give the same result.
 */
class SelectClickListener implements OnClickListener {
	final MediaGroupAdapter2 adapter;
	final MediaGroupBean bean;

	SelectClickListener(MediaGroupAdapter2 adapter, MediaGroupBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		// Does nothing unless the adapter's context is MyMediaGroupActivity or MyArticleGroupActivity.
		if (adapter.context instanceof MyMediaGroupActivity){
			// 选中选择那个项目
			((MyMediaGroupActivity) adapter.context).toggleGroupSelection(bean);
		} else if (adapter.context instanceof MyArticleGroupActivity) {
			((MyArticleGroupActivity) adapter.context).toggleSelect(bean);
		}
	}
}
