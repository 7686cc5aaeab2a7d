/*
 * Shows a user's media groups as list rows, reusing each row's views through a
 * MediaGroupViewHolder2 stored in the row's tag. The selectMode flag is fixed by the constructor
 * and switches each row between a browsing layout (cover image and count block) and a selection
 * layout (select icon and a second count text). Row taps go to MediaGroupItemClickListener and
 * select-icon taps go to SelectClickListener. Both listeners read this adapter's selectMode and
 * its context to decide what to do.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.group.MediaGroupBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 我的媒体组adapter
 */
public class MediaGroupAdapter2 extends BaseMediaAdapter<MediaGroupBean> {

	/**
	 * Package-visible so that MediaGroupItemClickListener can read it on every tap to choose
	 * between toggling selection and opening a detail screen.
	 */
	boolean selectMode;

	public MediaGroupAdapter2(Context context, List<MediaGroupBean> items, boolean selectMode) {
		super(context, items);
		this.selectMode = selectMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaGroupViewHolder2 holder = null;
		// A recycled row already carries its holder in its tag, so the views are only inflated and
		// looked up when the list has no row to reuse.
		if (convertView == null) {
			holder = new MediaGroupViewHolder2();
			convertView = View.inflate(context, R.layout.item_my_media_group, null);
			holder.coverIv = (ImageView) convertView.findViewById(R.id.cover_iv);
			holder.selectIv = (ImageView) convertView.findViewById(R.id.select_iv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.mediaCountTv = (TextView) convertView.findViewById(R.id.media_count_tv);
			holder.mediaCountTv2 = (TextView) convertView.findViewById(R.id.media_count_tv2);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.numLayout = convertView.findViewById(R.id.num_ll);
			convertView.setTag(holder);
		} else {
			holder = (MediaGroupViewHolder2) convertView.getTag();
		}
		final MediaGroupBean group = items.get(position);
		// Replaced on every bind because a recycled row would otherwise still point at the group
		// it showed before.
		convertView.setOnClickListener(new MediaGroupItemClickListener(this, group));

		if (selectMode) {
			holder.coverIv.setVisibility(View.GONE);
			holder.numLayout.setVisibility(View.GONE);
			holder.mediaCountTv2.setVisibility(View.VISIBLE);

			holder.selectIv.setVisibility(View.VISIBLE);
			// Set on every bind, because a recycled icon would otherwise keep the selected state
			// of the group it last showed.
			holder.selectIv.setSelected(group.isSelect());
			holder.selectIv.setOnClickListener(new SelectClickListener(this, group));

		} else {
			holder.coverIv.setVisibility(View.VISIBLE);
			holder.numLayout.setVisibility(View.VISIBLE);

			holder.selectIv.setVisibility(View.GONE);
			holder.mediaCountTv2.setVisibility(View.GONE);
		}
		ImageLoaderManager.getInstance().display(group.getImg(), holder.coverIv, R.mipmap.bg_loading_small);
		holder.titleTv.setText(group.getName());

		StringBuilder countSb = new StringBuilder();
		// A group with mediaNum 12 gives "12个媒体". Both count views get the same text, so whichever
		// one the mode shows is correct.
		countSb.append(group.getMediaNum()).append("个媒体");
		holder.mediaCountTv.setText(countSb);
		holder.mediaCountTv2.setText(countSb);

		// The update time is used when it is positive. Otherwise, such as a group never updated
		// with uTime 0, the creation time is shown in the same pattern.
		if (group.getuTime() > 0L) {
			holder.timeTv.setText(DateFormatter.format2(group.getuTime(), "yyyy年MM月dd日"));
		} else {
			holder.timeTv.setText(DateFormatter.format2(group.getcTime(), "yyyy年MM月dd日"));
		}
		return convertView;
	}

}
