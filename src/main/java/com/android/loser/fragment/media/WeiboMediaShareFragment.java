/*
 * Lists the type-2 media that match the criteria passed in the "wb_data" argument, and lets the
 * user select rows to share, group or delete. Pages of 20 come from u/medialist; handleLoadResult
 * replaces or appends to medias and advances offset. Selection is stored on each WeiboMedia, and
 * refreshSelection recomputes the count label and the select-all toggle after every change.
 * initData relies on the views that initViews found and on the argument being present.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.adapter.media.MediaListAdapter;
import com.android.loser.helper.MediaDeleteHelper;
import com.android.loser.helper.MediaShareHelper;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeiboMediaListHolder;
import com.android.loser.callback.VoidCallback;
import com.android.loser.callback.ResultCallback;
import com.android.loser.http.HttpClient;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.sydefen.framework.view.LListView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboMediaShareFragment extends LoserBaseFragment implements LoadMoreHandler{

	private LListView listView;
	private LTextView selectedView;
	private LTextView allShareView;
	private MediaShareHelper shareHelper;
	RelativeLayout rootLayout;
	private LinearLayout shareLayout;
	private PtbMoreListFrameLayout moreListLayout;
	private MediaListAdapter adapter;
	/**
	 * Read from the arguments in initData; buildParams reads it on every request.
	 */
	private WeiboMediaLibraryFragment.WeiboSelectData selectData;

	/**
	 * Start index of the next page. It grows by 20 per successful load, returns to 0 on reload and
	 * drops by one for each deleted row.
	 */
	protected int offset = 0;
	protected List<WeiboMedia> medias = new ArrayList<WeiboMedia>();

	@Override
	protected void initViews() {
		rootView = View.inflate(context,
				R.layout.fragment_share_media_list, null);
		rootLayout = (RelativeLayout) findView(R.id.root);
		shareLayout = (LinearLayout) findView(R.id.share_ll);
		findView(R.id.share_tv).setOnClickListener(this);
		findView(R.id.set_group_tv).setOnClickListener(this);
		findView(R.id.delete_tv).setOnClickListener(this);
		allShareView = (LTextView) findView(R.id.all_share_tv);
		allShareView.setOnClickListener(this);
		moreListLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
		listView = (LListView) findView(R.id.listview);
		selectedView = (LTextView) findView(R.id.selected_tv);
	}

	@Override
	public void onMessage(Message msg) {
	}
	
	protected void updateFooter(RequestResult result) {
		// Used on failure with a null result. "More" is reported whenever the size is a multiple
		// of 20, which includes an empty list, and an empty list then shows the network error
		// view.
		moreListLayout.loadMoreFinish(false, medias.size() % 20 == 0);
		if (medias.size() == 0) {
			showNetError(rootLayout);
		}
	}

	@Override
	public void onLoadMore(LoadMoreContainer ptrLayout) {
		loadMedia(false);
	}

	/**
	 * The select-all toggle shows its checked state when the selected count equals the list size.
	 * An empty list counts as all selected, since 0 equals 0.
	 */
	final void refreshSelection() {
		List<String> selectedIds = getSelectedIds();
		selectedView.setText(String.format(
				context.getString(R.string.str_selected_media),
				selectedIds.size()));
		if (selectedIds.size() == medias.size()) {
			allShareView.setCompoundDrawablesWithIntrinsicBounds(
					R.mipmap.icon_checkbox_s, 0, 0, 0);
			allShareView.setText(R.string.unall);
		} else {
			allShareView.setCompoundDrawablesWithIntrinsicBounds(
					R.mipmap.icon_checkbox, 0, 0, 0);
			allShareView.setText(R.string.all);
		}
	}

	private List<String> getSelectedIds() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < medias.size(); i++) {
			if (medias.get(i).isSelected()) {
				items.add(medias.get(i).getpMid());
			}
		}
		return items;
	}
	
	private List<BaseMedia> getSelectedMedia() {
		List<BaseMedia> items = new ArrayList<BaseMedia>();
		for (int i = 0; i < medias.size(); i++) {
			if (medias.get(i).isSelected()) {
				items.add(medias.get(i));
			}
		}
		return items;
	}

	protected VoidCallback requestHandle;

	protected void loadMedia(boolean isShowLoading) {
		if (handler == null)
			return;
		if (isShowLoading) {
			// The loader is shown only on request. Both callbacks end in onRequestComplete, which
			// hides it and refreshes the selection state.
			showLayout(rootLayout, -1);
		}
		Map<String, Object> params = buildParams();
		requestHandle = HttpClient.getInstance().post(
				"u/medialist?", params,
				handler,
				new ResultCallback() {
					@Override
					public void onSuccess(RequestResult result) {
						handleLoadResult(result);
						onRequestComplete(result);
					}

					@Override
					public void onFailure(RequestResult result) {
						updateFooter(null);
						onRequestComplete(result);
					}
				});
	}

	/**
	 * At offset 0 the list is cleared so that the first page replaces it. "More" is true only for
	 * a full page of 20. From offset 20, a page of 20 gives 40 rows, offset 40 and more=true; a
	 * page of 7 gives more=false. offset still grows by 20 when a page is short.
	 */
	protected void handleLoadResult(RequestResult result) {
		hideLayout(rootLayout);
		WeiboMediaListHolder dataHolder = JSON.parseObject(
				result.getJson(), WeiboMediaListHolder.class);
		if (offset == 0) {
			medias.clear();
		}
		if (dataHolder.getList() != null && dataHolder.getList().size() > 0) {
			medias.addAll(dataHolder.getList());
			moreListLayout
					.loadMoreFinish(false, dataHolder.getList().size() == 20);
		} else {
			moreListLayout.loadMoreFinish(false, false);
		}
		if (medias.size() == 0) {
			adapter.notifyDataSetChanged();
			showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list,
					R.string.media_empty, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The list scrolls to the top only when the first page has arrived.
		if (offset == 0 && medias.size() > 0) {
			listView.setSelection(0);
		}
		offset += 20;
		refreshSelection();
	}

	public void onRequestComplete(RequestResult result) {
		hideLayout(rootLayout);
		refreshSelection();
	}

	@Override
	protected void initData() {
		// The caller must put the criteria under "wb_data".
		selectData=(WeiboMediaLibraryFragment.WeiboSelectData)getArguments().getSerializable("wb_data");
		selectedView.setText(String.format(
				context.getString(R.string.str_selected_media), 0));
		moreListLayout.useDefaultFooter();
		moreListLayout.setLoadMoreHandler(this);
		adapter = new MediaListAdapter(context, medias);
		adapter.setDisplayFlags(true, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The load-more footer is a row too, past the media.
				if (position >= medias.size()) return;
				WeiboMedia media = medias.get(position);
				media.setSelected(!media.isSelected());
				adapter.notifyDataSetChanged();
				refreshSelection();
			}
		});
		loadMedia(true);
	}

	/**
	 * Builds the same request as WeiboMediaLibraryFragment.buildParams: the 20-item window, type
	 * 2, the sort index, the tag names, and each numeric bound below 0 sent as 0 for a start or
	 * Integer.MAX_VALUE for an end.
	 */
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
	public void onReload() {
		super.onReload();
		// A reload starts again from the first page, and handleLoadResult replaces the list.
		offset = 0;
		loadMedia(true);
	}

	private void startGroupSetting() {
		// getSelectedIds builds an ArrayList, so this cast holds.
		ArrayList<String> idList = (ArrayList<String>) this.getSelectedIds();
		if(idList.size() == 0){
			showToast("请选择要分组的媒体");
			return;
		}
		// Opens the group screen with request code 100, platform 2 and the selected ids.
		MyMediaGroupActivity.start(getActivity(), 100,2,
				idList);
	}
	
	private void deleteSelected() {
		// The whole selected media are handed to MediaDeleteHelper, not only their ids.
		List<BaseMedia> array = getSelectedMedia();
		if(array.size() == 0){
			showToast("请选择要删除的媒体");
			return;
		}
		MediaDeleteHelper deleteHelper = new MediaDeleteHelper(
				this.handler, (LoserBaseActivity) this.getActivity(),
				rootLayout);
		deleteHelper.deleteMedia(array, 2);
	}

	private void shareSelected() {
		List<String> items = getSelectedIds();
		if(items.size() == 0){
			showToast("请选择要分享的媒体");
			return;
		}
		// The helper is created on first use, reused after that, and released in onDestroyView.
		if(shareHelper==null){
			shareHelper = new MediaShareHelper(handler,(LoserBaseActivity)getActivity(),rootLayout);
		}
		shareHelper.shareMedia(items, 2, new MediaShareHelper.MediaShareListener() {
			@Override
			public void onShared(String newUrl) {
				// A successful share closes the host activity.
				getActivity().finish();
			}
		});
	}

	/**
	 * If every row is selected, all are cleared; otherwise all are selected. With 3 of 5 selected
	 * all 5 become selected, and with 5 of 5 all are cleared.
	 */
	private void toggleSelectAll() {
		List<String> selectedMedias = getSelectedIds();
		if (selectedMedias.size() == medias.size()) {
			for (int i = 0; i < medias.size(); i++) {
				WeiboMedia media = medias.get(i);
				if (media.isSelected()) {
					media.setSelected(false);
				}
			}
		} else {
			for (int i = 0; i < medias.size(); i++) {
				WeiboMedia media = medias.get(i);
				if (!media.isSelected()) {
					media.setSelected(true);
				}
			}
		}
		adapter.notifyDataSetChanged();
		refreshSelection();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share_tv:
			shareSelected();
			break;
		case R.id.set_group_tv:
			startGroupSetting();
			break;
		case R.id.delete_tv:
			deleteSelected();
			break;
		case R.id.all_share_tv:
			toggleSelectAll();
			break;
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The helper is released with the view and set to null, so a new one is built if the view
		// is created again.
		if(shareHelper!=null){
			shareHelper.release();
			shareHelper=null;
		}
	}
	
	/**
	 * Removes deleted ids from the list the same way as the library fragment, taking one off
	 * offset for each removed row and clamping it at 0. An emptied list shows the empty layout
	 * instead of reloading.
	 */
	public void onEvent(DelMediaEvent event) {
		if (event == null || event.getpMidList() == null
				|| event.getpMidList().size() == 0)
			return;
		List<String> midList = event.getpMidList();
		for (int i = 0; i < midList.size(); i++) {
			String mid = midList.get(i);
			for (int j = 0; j < medias.size(); j++) {
				if (!TextUtils.isEmpty(mid)
						&& mid.equals(medias.get(j).getpMid())) {
					medias.remove(j);
					offset--;
					break;
				}
			}
		}
		if (offset < 0)
			offset = 0;
		// The selection count is recomputed because removed rows may have been selected.
		refreshSelection();
		this.adapter.notifyDataSetChanged();
		if (medias.size() == 0) {
			showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list,
					R.string.media_empty, 0);
		}
	}

}
