/*
 * Shows a paged list of platform-type-2 media, with a sort dialog, a filter screen and a swipe
 * menu on each row. All sort and filter choices live in selectData, and buildParams turns them
 * into request parameters. Any change to the criteria, whether from the sort dialog, the filter
 * screen's result or a login/logout event, sets offset to 0 and reloads from the first page.
 * updateFilterResult shows a total count while a filter is active. Event handlers edit the loaded
 * list in place or reload it with the tag list.
 */
package com.android.loser.fragment.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.ShareMediaActivity;
import com.android.loser.activity.media.WeiboMediaFilterActivity;
import com.android.loser.adapter.media.MediaListAdapter;
import com.android.loser.helper.MediaSwipeHelper;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.domain.media.MediaTagListHolder;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeixinMediaListHolder;
import com.android.loser.callback.ResultCallback;
import com.android.loser.http.HttpClient;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.event.MediaContactEvent;
import com.android.loser.event.MediaTagChangeEvent;
import com.android.loser.dialog.OnOptionSelectedListener;
import com.android.loser.dialog.SortDialog;
import com.android.loser.fragment.base.WBBaseMediaListFragment;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WeiboMediaLibraryFragment extends WBBaseMediaListFragment {

	private RelativeLayout rootLayout;
	private PtbPtrFrameLayout ptrLayout;
	private PtbMoreListFrameLayout moreListLayout;
	private SwipeMenuListView listView;
	private MediaListAdapter adapter;
	TextView sortView;
	private TextView filterView;
	/**
	 * Sent to the filter page as "INTENT_KEY_NOTAG"; nothing in this class assigns it.
	 */
	MediaTag filterTag;

	private SortDialog sortPicker;
	private TextView filterResultView;
	/**
	 * Filled by the u/taglist response in loadTagList and handed to the filter page; it stays null
	 * until the first tag request succeeds.
	 */
	MediaTagListHolder tagHolder;

	/**
	 * Current sort and filter criteria; the filter page's result and the login/logout handler
	 * replace the whole object.
	 */
	WeiboSelectData selectData;

	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.fragment_media_list_home,
				null);
		
		// Created here, before any click, load or filter page can read it.
		selectData = new WeiboSelectData();
		setStatusLayout(R.id.top_rl);
		rootLayout = (RelativeLayout) findView(R.id.root);
		ptrLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
		moreListLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
		listView = (SwipeMenuListView) findView(R.id.listview);
		sortView = (TextView) findView(R.id.sort_tv);
		// Shows option 0 to match the default sortBy of 0.
		sortView.setText(SortDialog.SORT_NAMES_PLATFORM_2[0]);
		filterResultView = (TextView) findView(R.id.filter_result_tv);
		filterView = (TextView) findView(R.id.filter_tv);
		sortView.setOnClickListener(this);
		filterView.setOnClickListener(this);
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void updateFooter(RequestResult result) {
		// The filter count bar is refreshed together with the footer after each result.
		super.updateFooter(result);
		updateFilterResult(result);
	}

	@Override
	protected void loadData(boolean isShowloader) {
		super.loadData(isShowloader);
	}

	@Override
	protected void initData() {
		// The refresh header takes 1000 ms to close.
		ptrLayout.setDurationToCloseHeader(1000);
		ptrLayout.setPtrHandler(this);
		moreListLayout.useDefaultFooter();
		moreListLayout.setLoadMoreHandler(this);
		// The adapter is built on the same medias list, so the event handlers only need to change
		// medias and call notifyDataSetChanged.
		adapter = new MediaListAdapter(context, medias);
		adapter.setDisplayFlags(false, false);
		listView.setAdapter(adapter);
		MediaSwipeHelper loadHelper = new MediaSwipeHelper(this.handler, (LoserBaseActivity) getActivity(), rootLayout);
		listView.setMenuCreator(loadHelper.createMenuCreator());
		// Maps a swiped row's position to its media so the menu helper can act on it.
		listView.setOnMenuItemClickListener(loadHelper.createMenuItemClickListener(new MediaSwipeHelper.MediaProvider() {
			@Override
			public BaseMedia getMedia(int position) {
				return medias.get(position);
			}
		}));
		// The tag request and the first page load are started together; the filter page may open
		// before tagHolder is set.
		loadTagList();
		loadData(true);
	}

	@Override
	protected void parseResult(RequestResult result) {
		super.parseResult(result);
		updateFilterResult(result);
	}

	public void onRefresh() {
		// Back to the first page, so the new result replaces the list.
		offset = 0;
		loadTagList();
		loadData(true);
	}

	@Override
	protected RelativeLayout getRoot() {
		return rootLayout;
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	/**
	 * Requests the 20-item window [offset, offset + 20) of type-2 media, with the sort index, the
	 * tag names and the numeric bounds. For example, offset 40 gives start 40 and end 60.
	 */
	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("start", offset);
		params.put("end", offset + 20);
		params.put("type", 2);
		params.put("sortBy", selectData.sortBy);

		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < selectData.tagList.size(); i++) {
			tags.add(selectData.tagList.get(i).getName());
		}
		params.put("tagList", tags.toArray());

		// Each bound below 0 (unset is -1) becomes an open range: 0 for a start and
		// Integer.MAX_VALUE for an end. With fanStart 1000 and fanEnd -1 the request sends
		// fanStart 1000 and fanEnd 2147483647.
		Map<String,Object> num = new HashMap<String,Object>();
		if (selectData.fanStart >= 0) {
			num.put("fanStart", selectData.fanStart);
		} else {
			num.put("fanStart", 0);
		}
		if (selectData.fanEnd >= 0) {
			num.put("fanEnd", selectData.fanEnd);
		} else {
			num.put("fanEnd", Integer.MAX_VALUE);
		}

		if (selectData.spreadStart >= 0) {
			num.put("spreadStart", selectData.spreadStart);
		} else {
			num.put("spreadStart", 0);
		}
		if (selectData.spreadEnd >= 0) {
			num.put("spreadEnd", selectData.spreadEnd);
		} else {
			num.put("spreadEnd", Integer.MAX_VALUE);
		}

		if (selectData.commentStart >= 0) {
			num.put("commentStart", selectData.commentStart);
		} else {
			num.put("commentStart", 0);
		}
		if (selectData.commentEnd >= 0) {
			num.put("commentEnd", selectData.commentEnd);
		} else {
			num.put("commentEnd", Integer.MAX_VALUE);
		}

		if (selectData.zanStart >= 0) {
			num.put("zanStart", selectData.zanStart);
		} else {
			num.put("zanStart", 0);
		}
		if (selectData.zanEnd >= 0) {
			num.put("zanEnd", selectData.zanEnd);
		} else {
			num.put("zanEnd", Integer.MAX_VALUE);
		}
		params.put("num", num);

		return params;
	}

	@Override
	protected BaseAdapter getAdapter() {
		return adapter;
	}


	@Override
	protected PtbPtrFrameLayout getRefreshLayout() {
		return ptrLayout;
	}

	@Override
	protected PtbMoreListFrameLayout getLoadMoreLayout() {
		return moreListLayout;
	}

	public void shareMedia() {
		// Does nothing while the list is empty; otherwise it opens the share screen with the
		// current criteria.
		if (medias.size() != 0) {
			ShareMediaActivity.start(this.getActivity(), 2, null, selectData);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 100 comes from openFilterPage, and the extra key matches the one sent
			// there.
			if (requestCode == 100&&data!=null) {
				selectData = (WeiboSelectData) data
						.getSerializableExtra("intent_key_weiboselectdata");
				// The new criteria take effect from the first page, without the full-screen
				// loader.
				offset=0;
				loadData(false);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sort_tv:
			showSortPicker();
			break;
		case R.id.filter_tv:
			openFilterPage();
			break;
		case R.id.common_error_rl:
			// Retry from the error view reloads the tag list as well as the media.
			loadTagList();
			loadData(true);
			break;
		}
	}

	private void openFilterPage() {
		// Sends the current criteria and the loaded tags; the result comes back in
		// onActivityResult under request code 100.
		Intent intent = new Intent(getActivity(), WeiboMediaFilterActivity.class);
		intent.putExtra("INTENT_KEY_NOTAG", filterTag);
		intent.putExtra("INTENT_KEY_TAGHOLDER", tagHolder);
		intent.putExtra("intent_key_weiboselectdata", selectData);
		startActivityForResult(intent, 100);
	}

	private void showSortPicker() {
		// The dialog and its listener are built once and reused on later clicks.
		if (sortPicker == null) {
			sortPicker = SortDialog.create(getActivity());
			sortPicker.setOptionListener(new OnOptionSelectedListener() {
				@Override
				public void onOptionSelected(int index) {
					sortView.setText(SortDialog.SORT_NAMES_PLATFORM_2[index]);
					// The chosen index is both the label and the sortBy value sent to the server,
					// and the list then reloads from offset 0.
					selectData.sortBy = index;
					offset = 0;
					loadData(false);
				}
			});
		}
		// sortBy is the index into SortDialog.SORT_NAMES_PLATFORM_2 and marks the current choice.
		sortPicker.show("选择排序方式", SortDialog.SORT_NAMES_PLATFORM_2, selectData.sortBy);
	}

	@Subscribe
	public void onEvent(MediaContactEvent event) {
		// Only type-2 contact changes apply here, and nothing happens once handler is null.
		if (handler == null||event==null||event.getType()!=2)
			return;
		for (int i = 0; i < medias.size(); i++) {
			WeiboMedia media = medias.get(i);
			// Only the first media whose pMid matches is updated.
			if (event.getMediaId().equals(media.getpMid())) {
				media.setContact(event.getContact());
				this.getAdapter().notifyDataSetChanged();
				break;
			}
		}
	}

	private void updateFilterResult(RequestResult result) {
		// The count is shown only for a non-empty response while a numeric or tag filter is set;
		// otherwise the bar is hidden and the filter label turns gray.
		if (result != null && !TextUtils.isEmpty(result.getJson())
				&& (selectData.isSelectNum() || selectData.isSelectTag())) {
			// The response is parsed here only to read totalNum.
			WeixinMediaListHolder dataHolder = JSON.parseObject(
					result.getJson(), WeixinMediaListHolder.class);
			int totalNum = dataHolder.getTotalNum();
			filterResultView.setVisibility(View.VISIBLE);
			String resultText = context.getResources().getString(
					R.string.str_filter_media_num);
			String text = String.format(resultText, totalNum);
			filterResultView.setText(text);
			filterView.setTextColor(context.getResources().getColor(
					R.color.red_ff3d00));
		} else {
			filterResultView.setVisibility(View.GONE);
			filterView.setTextColor(context.getResources().getColor(
					R.color.gray_646464));
		}
	}

	private void loadTagList() {
		// Skipped while handler is null, the same guard the event handlers use.
		if (handler == null)
			return;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 2);
		HttpClient.getInstance().post("u/taglist?", params,
				handler, new ResultCallback() {
					@Override
					public void onSuccess(RequestResult result) {
						if (result != null) {
							// A failed request leaves tagHolder at its previous value.
							MediaTagListHolder dataHolder = JSON.parseObject(result.getJson(),MediaTagListHolder.class);
							tagHolder = dataHolder;
						}
					}

					@Override
					public void onFailure(RequestResult result) {
					}
				});
	}

	public void onEvent(MediaTagChangeEvent event) {
		if (event == null)
			return;
		// The tag list and the media list are reloaded from the start.
		offset = 0;
		loadTagList();
		loadData(true);
	}

	/**
	 * Removes each deleted id from the loaded list. Each removal takes one off offset so that the
	 * next page starts where the server's shortened list continues: offset 40 with 3 removals
	 * becomes 37.
	 */
	@Subscribe
	public void onEvent(DelMediaEvent event) {
		if (event == null || event.getpMidList() == null
				|| event.getpMidList().size() == 0)
			return;
		List<String> midList = event.getpMidList();
		for (int i = 0; i < midList.size(); i++) {
			String mid = midList.get(i);
			for (int j = 0; j < medias.size(); j++) {
				// Empty ids are skipped, and each id removes at most one row.
				if (!TextUtils.isEmpty(mid)
						&& mid.equals(medias.get(j).getpMid())) {
					medias.remove(j);
					offset--;
					break;
				}
			}
		}
		// offset can go below 0 if the event removes more rows than offset counted.
		if (offset < 0)
			offset = 0;
		this.adapter.notifyDataSetChanged();
		// An emptied list triggers a full reload, not an empty view.
		if (medias.size() == 0) {
			offset = 0;
			loadTagList();
			loadData(true);
		}
	}

	// 添加媒体后刷新列表
	public void onEvent(AddMediaEvent event) {
		// Only additions of type-2 media trigger the reload.
		if (this.handler == null || event == null
				|| event.getType() != 2)
			return;
		offset = 0;
		loadTagList();
		loadData(true);
	}

	public void onEvent(LogInOutEvent event) {
		if (event != null) {
			// A login or logout drops all filters and the sort choice back to their defaults.
			offset = 0;
			selectData = new WeiboSelectData();
			loadTagList();
			loadData(false);
		}
	}

	/**
	 * 自定义weibo筛选数据实体
	 */
	public static class WeiboSelectData implements Serializable {

		/**
		 * Index into SortDialog.SORT_NAMES_PLATFORM_2; the default is 0.
		 */
		public int sortBy;
		public List<MediaTag> tagList = new ArrayList<MediaTag>();
		/**
		 * Every numeric bound uses -1 for "not set"; buildParams sends unset starts as 0 and unset
		 * ends as Integer.MAX_VALUE.
		 */
		public int fanStart = -1;
		public int fanEnd = -1;
		public int spreadStart = -1;
		public int spreadEnd = -1;
		public int commentStart = -1;
		public int commentEnd = -1;
		public int zanStart = -1;
		public int zanEnd = -1;

		/**
		 * 是否选择过数字筛选条件
		 */
		public boolean isSelectNum() {
			// True as soon as any one of the eight bounds differs from -1.
			return fanStart != -1 || fanEnd != -1 || spreadStart != -1
					|| spreadEnd != -1 || commentStart != -1 || commentEnd != -1
					|| zanStart != -1 || zanEnd != -1;
		}

		/**
		 * 是否选择过标签筛选条件
		 */
		public boolean isSelectTag() {
			// The tag filter counts as active when at least one tag is chosen.
			return tagList.size() != 0;
		}

	}
}
