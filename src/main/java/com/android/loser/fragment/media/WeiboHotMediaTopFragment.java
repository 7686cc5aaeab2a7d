/*
 * Pages a ranking of Weibo-type media (request type 2) 20 at a time, ordered by the rank type
 * chosen through setRankType. It keeps the list in step with media add and delete events from
 * EventBus. offset is the shared cursor: set to 0 by reload, rank changes and add events, advanced
 * by 20 per response, and stepped back one when a delete removes a loaded row. The fragment
 * registers on the bus in initViews and unregisters in onDestroyView.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeiboMediaListHolder;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WeiboHotMediaTopFragment extends LoserBaseFragment {

	private com.android.loser.adapter.media.MediaTopAdapter adapter;
	private List<WeiboMedia> medias = new ArrayList<WeiboMedia>();

	PtbPtrFrameLayout pullLayout;
	private PtbMoreListFrameLayout loadMoreLayout;

	int offset;

	RelativeLayout rootLayout;
	ListView listView;
	
	/**
	 * Starts as spread, the value for index 0, so setRankType(0) on a new fragment sends no
	 * request.
	 */
	private String rankType = "spread";

	/**
	 * the callback when the hot media ranking request finishes. will update
	 * UI based on the response data
	 */
	void onMediaListLoaded(WeiboMediaListHolder mediaList) {
		hideLayout(rootLayout);

		if (offset == 0) {
			medias.clear();
		}

		offset += 20;

		// mediaList itself must be non-null; only its inner list is checked.
		if (mediaList.getList() != null && mediaList.getList().size() > 0) {
			medias.addAll(mediaList.getList());
			// hasMore is true only for a full page: 20 items keep load-more on, 9 turn it off.
			loadMoreLayout.loadMoreFinish(false,
					20 == mediaList.getList().size());
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}

		pullLayout.refreshComplete();

		if (medias.size() == 0) {
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// No media held, so the empty prompt is shown as the footer after the adapter is told
			// the rows are gone.
			showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list,
					R.string.media_top_empty_default_msg, 0);
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			initList();
		}
	}

	/**
	 * request hot media ranking list
	 */
	void requestMedia(boolean showLoading) {
		if(showLoading) {
			showLayout(rootLayout, -1);
		}

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("start", offset);
		params.put("end", offset + 20);
		params.put("type", 2);// 1-公众账号 2-微博账号
		params.put("rtype", rankType);// spread:转发 comment:评论
														// zan:点赞
		
		HttpClient.getInstance().post("media/hotrank?", params,
				handler, new MediaTopCallback(this));
	}
	
	public void setRankType(int rankIndex) {
		String type = "spread";
		// Index 0 maps to spread, 1 to comment, and any other value, such as 2 or -1, to zan.
		if(rankIndex == 0) {
			type = "spread";
		} else if(rankIndex == 1) {
			type = "comment";
		} else {
			type = "zan";
		}
		
		// Only a real change restarts paging at 0 with the loading prompt; picking the same rank
		// again does nothing.
		if(!type.equals(rankType)) {
			rankType = type;
			offset = 0;
			requestMedia(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sydefen.framework.base.BaseFragment#initViews()
	 */
	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.fragment_media_top_list, null);

		// Paired with the unregister in onDestroyView, since EventBus rejects a second register of
		// the same subscriber.
		org.greenrobot.eventbus.EventBus.getDefault().register(this);

		bindViews();
		initList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sydefen.framework.base.BaseFragment#initData()
	 */
	@Override
	protected void initData() {
		requestMedia(true);
	}

	@Override
	public void onReload() {
		offset = 0;
		requestMedia(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.android.loser.fragment.base.LoserBaseFragment#onClick(android.view
	 * .View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void bindViews() {
		rootLayout = (RelativeLayout) findView(R.id.root);
		loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
		pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
		listView = (ListView) findView(R.id.listview);
	}

	private void initList() {
		pullLayout.setDurationToClose(1000);
		pullLayout.setPtrHandler(new MediaTopRefreshHandler(this));

		loadMoreLayout.useDefaultFooter();
		loadMoreLayout
				.setLoadMoreHandler(new MediaTopLoadMoreHandler(this));

		if (adapter == null) {
			adapter = new com.android.loser.adapter.media.MediaTopAdapter(getActivity(), medias, 2, 0);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMessage(Message msg) {

	}
	
	final void onLoadEmpty() {
		// Keeps load-more enabled without moving offset; the network error prompt appears only
		// when no media are held.
		loadMoreLayout.loadMoreFinish(false, true);

		if (medias.size() == 0) {
			showNetError(rootLayout);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}
	
	@Subscribe
	public void onEvent(AddMediaEvent event) { // EventBus根据方法的第一个参数类型进行匹配
		if (event != null) {
			int pageOrderType = event.getType();
			// Only type 2 additions reload this list, from the first page.
			if (pageOrderType == 2) {
				offset = 0;
				requestMedia(true);
			}
		}
	}
	
	@Subscribe
	public void onEvent(DelMediaEvent event) { // EventBus根据方法的第一个参数类型进行匹配
		if (event != null) {
			WeiboMedia targetMedia = null;
			
			// Linear search by pMid; only the first match is removed.
			for (int index = 0; index < medias.size(); index++) {
				if(event.getpMid().equals(medias.get(index).getpMid())) {
					targetMedia = medias.get(index);
					break;
				}
			}
			
			if(targetMedia != null) {
				medias.remove(targetMedia);
				adapter.notifyDataSetChanged();
				// One loaded row is gone, so the next page starts one earlier: offset 40 becomes
				// 39 and load-more asks for start 39, end 59. The clamp keeps the start from going
				// below 0.
				offset--;
				if (offset < 0) {
					offset = 0;
				}
			}
		}
	}
}
