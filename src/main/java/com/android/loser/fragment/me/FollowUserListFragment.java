/*
 * Paged list of users in a follow relation, with a follow or unfollow toggle on each row. The
 * "type" argument picks the endpoint and whose relations are read: types 1 and 3 use one endpoint
 * and types 2 and 4 the other. Types 1 and 2 send userid 0, while types 3 and 4 send the "userId"
 * argument. Responses go through handleUserList with 20-row offset paging. Taps on user_att_tv
 * follow at once or ask for confirmation before unfollowing, and AttOrUnAttUserEvent keeps each
 * row's flag in sync.
 */
package com.android.loser.fragment.me;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.adapter.media2.UserFriendListAdapter;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUserListFragment extends LoserBaseFragment implements View.OnClickListener {
	protected String userId;//查看的用户id
	protected int userType;
	protected RelativeLayout rootLayout;
	protected PtbPtrFrameLayout ptrLayout;
	protected PtbMoreListFrameLayout moreListLayout;
	protected  ListView listView;
	/**
	 * Start index of the next page, advanced by 20 after each handled response.
	 */
	protected int offset = 0;
	protected List<UserFriendBean> userList= new ArrayList<>();
	protected UserFriendListAdapter adapter;
	private CenterConfirmDialog dialog;


	private void onFollowClick(View v) {
		TextView textView= (TextView)v;
		// The row's tag must be its Integer position in userList.
		UserFriendBean userBean= userList.get((Integer) v.getTag());
		// Flag 0 follows at once; flag 1 or 2 asks for confirmation first; any other value is
		// ignored.
		if (userBean.getFollowflag() == 0) {
			addFollow(userBean, textView);
		} else if (userBean.getFollowflag() == 1 || userBean.getFollowflag() == 2) {
			confirmUnfollow(userBean, textView);
		}
	}

	private void addFollow(UserFriendBean userBean, TextView textView) {
		// Shows a prompt overlay while the u/addcare request runs; the callback receives the user
		// and the view to update.
		showLayoutWithIcon(rootLayout, -1);
		Map<String, Object> params= new HashMap<>();
		params.put("userid", userBean.getUserInfo().getUserId());
		params.put("source", "user_list");
		HttpClient.getInstance().post("u/addcare?",
				params, handler, new FollowUserCallback(this, userBean,
						textView));
	}

	void loadUsers(boolean showLoading) {
		if (showLoading) {
			showLayout(rootLayout, -1);
		}
		removeLayout(rootLayout);
		HttpClient.getInstance().post(getListApi(),
				buildParams(), handler, new FollowUserListRequestCallback(this));
	}

	void checkEmpty(RequestResult result) {
		if (userList.size() == 0)
			showNetError(rootLayout);
		moreListLayout.loadMoreFinish(false, true);
	}

	private void confirmUnfollow(final UserFriendBean userBean, final TextView textView) {
		// Created once and reused; the listener is replaced on each call so it acts on the latest
		// row.
		if (dialog == null)
			dialog = CenterConfirmDialog.create(getActivity());
		dialog.resolveAnimStyle().setText("确定不再关注此人吗?");
		dialog.setListener(new FollowConfirmListener(this, userBean, textView));
		dialog.show();
	}

	void handleUserList(RequestResult result) {
		JSONObject object= JSON.parseObject(result
				.getJson());
		ptrLayout.refreshComplete();
		// The first page replaces the list and later pages append.
		if (offset == 0) {
			userList.clear();
		}
		// 列表数据处理
		List<UserFriendBean> list= JSON.parseArray(
				object.getString("reqCareRelatInfoList"), UserFriendBean.class);
		if (list != null && list.size() > 0) {
			userList.addAll(list);
			moreListLayout.loadMoreFinish(false,
					list.size() == 20);
		} else {
			moreListLayout.loadMoreFinish(false, false);
		}
		// 空列表提示
		if (userList.size() == 0) {
			showLayoutWithButton(rootLayout,
					R.mipmap.icon_empty_media_list,
					R.string.empty_prompt, 0);
		} else {

			adapter.notifyDataSetChanged();
			// 如果是下拉刷新时则要把滚动条滚到顶部
		}
		if(offset == 0 && userList.size() > 0)
			listView.setSelection(0);
		adapter.notifyDataSetChanged();
		offset+= 20;
	}

	/**
	 * Posts the same parameters as addFollow to u/delother; the user and the view go to the
	 * callback.
	 */
	final void removeFollow(UserFriendBean userBean, TextView textView) {
		showLayoutWithIcon(rootLayout, -1);

		Map<String, Object> params = new HashMap<>();
		params.put("userid", userBean.getUserInfo().getUserId());
		params.put("source", "user_list");
		HttpClient.getInstance().post("u/delother?",
				params, handler, new UnfollowUserCallback(this, userBean, textView));
	}

	private String getListApi() {
		if (userType == 1)
			return "u/othercare?";
		else if (userType == 2)
			return "u/careother?";
		else if (userType == 3)
			return "u/othercare?";
		else if (userType == 4)
			return "u/careother?";
		// Any type outside 1 to 4, including the -1 default, yields an empty path.
		return "";
	}

	private Map<String, Object> buildParams() {
		Map<String, Object> params= new HashMap<>();
		// Example: type 3 with offset 40 gives start 40, end 60, and userid set to the userId
		// argument.
		params.put("start", offset);
		params.put("end", offset + 20);
		if (userType == 1 || userType == 2)
			params.put("userid", 0);
		if (userType == 3 || userType == 4)
			params.put("userid", userId);
		return params;
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initViews() {
		rootView = View.inflate(context,
				R.layout.common_listview_pull_more, null);
		rootLayout= (RelativeLayout) findView(R.id.root);
		ptrLayout= (PtbPtrFrameLayout) findView(R.id.ppfl);
		moreListLayout= (PtbMoreListFrameLayout) findView(R.id.pmlfl);
		listView= (ListView) findView(R.id.listview);
	}

	@Override
	protected void initData() {
		// Missing arguments fall back to type -1 and an empty userId.
		userType = getArguments().getInt("type", -1);
		userId = getArguments().getString("userId", "");
		ptrLayout.setDurationToClose(1000);
		ptrLayout.setPtrHandler(new FollowUserListPtrHandler(this));
		moreListLayout.useDefaultFooter();
		moreListLayout
				.setLoadMoreHandler(new FollowUserListLoadMoreListener(this));
		// The adapter is given this fragment, whose onClick handles user_att_tv taps.
		adapter = new UserFriendListAdapter(getActivity(), userList, this);
		listView.setAdapter(adapter);
		loadUsers(true);
	}

	@Override
	public void onClick(final View v) {
		// super.onClick runs first, so the error-view and left-item ids keep their base handling.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_att_tv:
			onFollowClick(v);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(AttOrUnAttUserEvent event){
		// Only the first row with the same user id takes the event's follow flag.
		for (int i = 0; i < userList.size(); i++) {
			if (event.getUserBean().getUserInfo().getUserId().equals(userList.get(i).getUserInfo().getUserId())) {
				userList.get(i).setFollowflag(event.getUserBean().getFollowflag());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
