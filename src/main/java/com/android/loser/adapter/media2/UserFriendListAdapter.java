/*
 * Binds a list of users, each with an avatar, a nickname, an icon when authType contains 3, and a
 * follow button. Tapping a row opens that user's homepage through UserClickListener; tapping the
 * follow text runs the listener given at construction, with the row position stored on the view's
 * tag. The follow button is hidden on the signed-in user's own entry.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.UserFriendBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.List;

public class UserFriendListAdapter extends BaseMediaAdapter<UserFriendBean> {

	private View.OnClickListener followClickListener;

	public UserFriendListAdapter(Context context, List<UserFriendBean> items,
			View.OnClickListener listener) {
		super(context, items);
		followClickListener = listener;
	}

	/**
	 * True only when a user is signed in with a non-empty id equal to this entry's user id; with
	 * nobody signed in, the result is false.
	 */
	private boolean isSelf(UserFriendBean user) {
		UserBean selfUser = UserManager.getInstance().getUser();
		if (selfUser != null && !TextUtils.isEmpty(selfUser.getUserId())
				&& selfUser.getUserId()
						.equals(user.getUserInfo().getUserId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 绑定关注状态：0未关注，1已关注，其他为互相关注
	 */
	public void bindFollowStatus(UserFriendBean user, TextView tv) {
		if (user.getFollowflag() == 0) { // 未关注
			tv.setText("关注TA");
			tv.setCompoundDrawablesWithIntrinsicBounds(
					R.mipmap.icon_unfollow, 0, 0, 0);
		} else {
			if (user.getFollowflag() == 1) {// 1已关注
				tv.setCompoundDrawablesWithIntrinsicBounds(
						R.mipmap.icon_follow, 0, 0, 0);
				tv.setText("已关注");
			} else {// 互相关注
				tv.setCompoundDrawablesWithIntrinsicBounds(
						R.mipmap.icon_follow_both, 0, 0, 0);
				tv.setText("互相关注");
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		UserViewHolder holder = null;
		if (convertView == null) {
			holder = new UserViewHolder();
			convertView = View.inflate(context, R.layout.item_user_list, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.user_cover_iv);
			holder.titleText = (TextView) convertView.findViewById(R.id.user_title_tv);
			 holder.attentionText = (TextView)
					 convertView.findViewById(R.id.user_att_tv);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		final UserFriendBean user = items.get(position);

		ImageLoaderManager.getInstance().display(user.getUserInfo().getHeadImg(),
				holder.coverImage, R.mipmap.icon_user_cover_default);
		convertView.setOnClickListener(new UserClickListener(this, user));

		holder.titleText.setText(user.getUserInfo().getNickName());

		String authType = user.getUserInfo().getAuthType();
		// contains matches the character anywhere, so an authType of "3" or "1,3" both show the
		// icon, while null or empty clears the drawable left over from a recycled row.
		if (!TextUtils.isEmpty(authType) && authType.contains("3")) {
			holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.icon_auth_tag, 0);
		} else {
			holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		holder.attentionText.setOnClickListener(followClickListener);
		if (isSelf(user)) {
			holder.attentionText.setVisibility(View.INVISIBLE);
		} else {
			holder.attentionText.setVisibility(View.VISIBLE);
		}
		// The position is stored as the tag so the single shared follow listener has a way to find
		// which row was tapped.
		holder.attentionText.setTag(position);
		bindFollowStatus(user, holder.attentionText);

		return convertView;
	}

}
