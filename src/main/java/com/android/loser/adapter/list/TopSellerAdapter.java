/*
 * Binds seller rows with the same reuse pattern, storing a TopSellerViewHolder in each view's tag.
 * Each bind sets a position-based rank badge, loads the avatar, and shows name, income,
 * good-rating rate and deal count. It also attaches a listener that opens that seller's personal
 * homepage.
 */
package com.android.loser.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.List;

public class TopSellerAdapter extends BaseMediaAdapter<MediaUserBean> {

	public TopSellerAdapter(Context context, List<MediaUserBean> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopSellerViewHolder holder = null;
		if (convertView == null) {
			holder = new TopSellerViewHolder();
			convertView = View.inflate(context, R.layout.item_top_seller, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.user_cover_iv);
			holder.ranking = (TextView) convertView.findViewById(R.id.ranking_tv);
			holder.username = (TextView) convertView.findViewById(R.id.username_tv);
			holder.incomeInfo = (TextView) convertView.findViewById(R.id.income_info_tv);
			holder.dealCount = (TextView) convertView.findViewById(R.id.deal_count_tv);
			convertView.setTag(holder);
		} else {
			holder = (TopSellerViewHolder) convertView.getTag();
		}
		
		// The base adapter's getItem must return a MediaUserBean here, or the cast fails.
		final MediaUserBean user = (MediaUserBean) getItem(position);
		convertView.setOnClickListener(new TopSellerClickListener(this, user));
		
		// The top three positions show image badges with the text cleared, so recycled views drop
		// any old number.
		if (position == 0) {
			holder.ranking.setText("");
			holder.ranking.setBackgroundResource(R.mipmap.icon_seller_top_one);
		} else if (position == 1) {
			holder.ranking.setText("");
			holder.ranking.setBackgroundResource(R.mipmap.icon_seller_top_two);
		} else if (position == 2) {
			holder.ranking.setText("");
			holder.ranking.setBackgroundResource(R.mipmap.icon_seller_top_three);
		} else {
			// The addition runs before the string concatenation, so position 4 gives 5 and then
			// "5".
			holder.ranking.setText(position+1+"");
			holder.ranking.setBackgroundResource(R.mipmap.icon_seller_top_normal);
		}
		
		// The default image is passed along with the URL for the loader to use when no avatar is
		// available.
		ImageLoaderManager.getInstance().display(user.getUserImage(), holder.cover, R.mipmap.icon_user_cover_default);
		holder.username.setText(user.getUserName());
		// The revenue is widened to double before compact formatting.
		String userIncome = FormatUtils.formatMoneyCompact((double) user.getTotalRevenue());
		String userGoodRate = FormatUtils.formatPercent(user.getGoodCmt());
		// The income and good-rating rate are joined into one line, separated by two spaces.
		holder.incomeInfo.setText("收入"+userIncome+"  好评率"+userGoodRate);
		holder.dealCount.setText(user.getUserDealNum()+"");
		return convertView;
	}

	

}
