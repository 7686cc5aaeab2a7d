/*
 * Handles a tap on a whole media-group row. In select mode it toggles the group's selection in the
 * host activity. Otherwise it opens article-group detail when the host is MyArticleGroupActivity,
 * and media-group detail under any other host.
 */
package com.android.loser.adapter.media;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.loser.activity.group.ArticleGroupDetailActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.domain.group.MediaGroupBean;

class MediaGroupItemClickListener implements OnClickListener {
	/**
	 * Read for its selectMode and its context, which must be an Activity when the non-select
	 * branches run, since both are cast to Activity.
	 */
	final MediaGroupAdapter2 adapter;
	final MediaGroupBean bean;

	MediaGroupItemClickListener(MediaGroupAdapter2 adapter, MediaGroupBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// In select mode the tap only toggles selection, and only when the host is
		// MyMediaGroupActivity or MyArticleGroupActivity; under any other host it does nothing.
		if (adapter.selectMode){
			if (adapter.context instanceof MyMediaGroupActivity){
				// 选中选择那个项目
				((MyMediaGroupActivity) adapter.context).toggleGroupSelection(bean);
			} else if (adapter.context instanceof MyArticleGroupActivity) {
				((MyArticleGroupActivity) adapter.context).toggleSelect(bean);
			}
		} else if (adapter.context instanceof MyArticleGroupActivity) {
			// 文章组进入文章组详情
			ArticleGroupDetailActivity.openGroupDetail((Activity) adapter.context, -1, bean);
		} else{
			// 非选择模式下进入媒体组详情
			MediaGroupDetailActivity.start((Activity) adapter.context, -1, bean);
		}
	}
}
