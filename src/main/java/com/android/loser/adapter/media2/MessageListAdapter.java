/*
 * Shows notification messages with their title and content, grouped by day. A row shows its date
 * header only when its push time falls on a different day from the row just above it. Rows reuse a
 * MessageViewHolder kept as the view's tag.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.MessageListBean;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 通知消息列表
 */

public class MessageListAdapter extends BaseMediaAdapter<MessageListBean> {

	public MessageListAdapter(Context context, List<MessageListBean> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = View.inflate(context, R.layout.item_deal_message, null);

			holder.detailText = (LTextView) convertView.findViewById(R.id.detail_tv);
			holder.contentText = (LTextView) convertView.findViewById(R.id.content_tv);
			holder.titleText = (LTextView) convertView.findViewById(R.id.title_tv);
			holder.dateText = (LTextView) convertView.findViewById(R.id.date_tv);

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		MessageListBean bean = items.get(position);

		// This row and the previous one are formatted with the same day-level pattern, so messages
		// at 09:00 and 18:30 on one date give equal strings and the second header is hidden.
		String date = DateFormatter.format2(bean.getPushtime(), "yyyy年MM月dd日");

		// The first row always shows its date because there is no row above to compare with.
		if (position == 0) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(date);
		} else {
			String lastDate = DateFormatter.format2(items.get(position - 1).getPushtime(), "yyyy年MM月dd日");
			if (lastDate.equals(date)) {
				holder.dateText.setVisibility(View.GONE);
			} else {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateText.setText(date);
			}
		}

		holder.titleText.setText(bean.getTitle());
		holder.contentText.setText(bean.getMessage());

		return convertView;
	}

}
