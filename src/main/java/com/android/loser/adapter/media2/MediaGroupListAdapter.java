/*
 * Drives a swipeable list of media groups framed by a caller-supplied header at position 0 and a
 * footer at the last position, so the count is the group count plus two. Positions map to view
 * type 1 for the header, 2 for the footer and 3 for a group. Only group rows get a holder, bound
 * data and a click listener that opens the group's detail screen, and only they may be swiped.
 * setHeaderAndFooter must run before the list first shows either end.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.view.swipe.SwipeBaseAdapter;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 我的媒体的媒体官列表
 */
public class MediaGroupListAdapter extends SwipeBaseAdapter {

	/**
	 * Package-visible so MediaGroupClickListener can start the detail activity from it.
	 */
	Context context;
	private List<MediaGroupBean> groups;

	private View headerView;
	private View footerView;

	public MediaGroupListAdapter(Context context, List<MediaGroupBean> groups) {
		this.context = context;
		this.groups = groups;
	}

	/**
	 * A view can have only one parent, so the shared header or footer is detached from its earlier
	 * list before being handed out again.
	 */
	private void removeFromParent(View view) {
		ViewParent viewParent = view.getParent();
		if (viewParent != null) {
			((ViewGroup) viewParent).removeView(view);
		}
	}

	private View createItemView(int itemType) {
		View itemView;
		if (itemType == 1) {
			removeFromParent(headerView);
			itemView = headerView;
		} else if (itemType == 2) {
			removeFromParent(footerView);
			itemView = footerView;
		} else {
			itemView = View.inflate(context, R.layout.item_my_media_group, null);
		}
		return itemView;
	}

	public void setHeaderAndFooter(View header, View footer) {
		headerView = header;
		footerView = footer;
	}

	@Override
	public boolean canSwipe(int position) {
		return getItemViewType(position) == 3 || getItemViewType(position) == 4;
	}

	/**
	 * Position 1 is the first group, hence index = position - 1. Positions outside the group
	 * range, such as 0 or the footer, yield a new empty MediaGroupBean instead of throwing.
	 */
	public MediaGroupBean getGroup(int position) {
		MediaGroupBean group = new MediaGroupBean();
		int index = position - 1;
		if (index >= 0 && index <= groups.size() - 1) {
			group = groups.get(index);
		}
		return group;
	}

	@Override
	public int getCount() {
		return groups.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 groups, position 0 is type 1, positions 1 to 3 are type 3 and position 4 is type
		// 2.
		if (position == 0) {
			return 1;
		} else if (position == groups.size() + 1) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		MediaGroupViewHolder holder = null;
		if (convertView == null) {
			holder = new MediaGroupViewHolder();
			convertView = createItemView(type);
			if (type == 3 || type == 4) {
				holder.coverView = (ImageView) convertView.findViewById(R.id.cover_iv);
				holder.selectView = (ImageView) convertView.findViewById(R.id.select_iv);
				holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
				holder.mediaCountView = (TextView) convertView.findViewById(R.id.media_count_tv);
				holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
				convertView.setTag(holder);
			}
		} else {
			if (type == 3 || type == 4) {
				holder = (MediaGroupViewHolder) convertView.getTag();
			}
		}
		if (type == 3 || type == 4) {
			final MediaGroupBean group = getGroup(position);
			convertView.setOnClickListener(new MediaGroupClickListener(this, group));

			ImageLoaderManager.getInstance().display(group.getImg(), holder.coverView, R.mipmap.bg_loading_small);

			holder.titleView.setText(group.getName());
			String mediaCount = group.getMediaNum() + "个媒体";
			holder.mediaCountView.setText(mediaCount);

			// Shows the update time, falling back to the creation time when uTime is zero or
			// negative.
			long time = group.getuTime();
			if (time <= 0) {
				time = group.getcTime();
			}
			holder.timeView.setText(DateFormatter.format2(time, "yyyy年MM月dd日"));
		}

		return convertView;
	}
}
