/*
 * Shows the media of one group in a swipe-menu list with a MediaListAdapter2 and keeps it in step
 * with media events, using type 1 in requests and AddMediaEvent. initViews must run before
 * initData, since initData uses the adapter, list view and root layout it creates. initData posts
 * the list request, and parseMediaResult replaces mediaList in place. onClick, addMedia and
 * onAddMediaResult lead to markCollected, which marks one item and posts an AddMediaEvent. The
 * Add, Del and Contact handlers ignore events of any type but 1 and edit mediaList by pMid.
 */
package com.android.loser.fragment.group;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.activity.media.MediaLibraryActivity;
import com.android.loser.adapter.media.MediaListAdapter2;
import com.android.loser.dialog.ArticleTypeSelector;
import com.android.loser.helper.MediaSwipeHelper;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.domain.media.WeixinMediaListHolder;
import com.android.loser.http.HttpClient;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.MediaContactEvent;
import com.android.loser.view.MessageView;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.sydefen.framework.util.Logger;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXGroupMediaListFragment extends BaseGroupMediaListFragment
{
	private SwipeMenuListView listView;

	/**
	 * The adapter reads this very list object, so it is only cleared and refilled, never replaced.
	 */
	List<WeixinMedia> mediaList = new ArrayList<>();
	private MediaListAdapter2 adapter;
	/**
	 * Sent as sortBy; it starts at 0 and changes only in setSortOrder.
	 */
	private int sortType = 0;
	private MessageView messageView;
	RelativeLayout rootLayout;

	@Override
	protected void initViews()
	{
		rootView = View.inflate(context, R.layout.fragment_group_media_list, null);
		// messageView is looked up here once, and markCollected relies on it being set.
		messageView = (com.android.loser.view.MessageView) findView(R.id.view_message);
		listView = (SwipeMenuListView) findView(R.id.listview);
		listView.addHeaderView(topView);

		rootLayout = (RelativeLayout) findView(R.id.root);
		MediaSwipeHelper swipeHelper = new MediaSwipeHelper(handler, (LoserBaseActivity) getActivity(), rootLayout);
		listView.setMenuCreator(swipeHelper.createMenuCreator());

		listView.setOnMenuItemClickListener(swipeHelper.createMenuItemClickListener(new WXMediaSwipeListener(this)));
		swipeHelper.setCallback(new MediaTopResponseCallback(this));

		listView.setOnScrollListener(scrollListener);
		adapter = new MediaListAdapter2(context, mediaList, this);
		adapter.setDisplayFlags(false, false);
		listView.setAdapter(adapter);

	}

	@Override
	public void onMessage(Message msg)
	{

	}

	@Override
	protected void initData()
	{
		// Without a handler nothing is changed or requested.
		if (handler == null)
		{
			return;
		}
		// Outside select mode the swipe menu from initViews is removed, and this method never puts
		// it back.
		if (!isSelectMode())
		{
			adapter.setDisplayFlags(false, true);
			listView.setMenuCreator(null);
		}
		showLayout(rootLayout, -1);
		removePrompt(rootLayout);
		// One request for range 0 to 200 of this group, type 1, ordered by sortType.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", groupId);
		params.put("start", 0);
		params.put("end", 200);
		params.put("type", 1);
		params.put("sortBy", sortType);
		HttpClient.getInstance().post("u/mediamix/medialist?", params, handler, new ArticleRefreshListener(this));
	}

	@Override
	public void onReload()
	{
		super.onReload();
		initData();
	}

	void parseMediaResult(RequestResult result)
	{
		// The parsed list replaces all current items, so the view matches the latest response.
		WeixinMediaListHolder holder = JSON.parseObject(result.getJson(), WeixinMediaListHolder.class);
		mediaList.clear();
		mediaList.addAll(holder.getList());
		refreshList();
	}

	private void addMedia(final WeixinMedia media)
	{
		// A null tag is ignored; without login the user goes to LoginActivity and nothing is
		// posted.
		if (media == null)
		{
			return;
		}
		if (!isLoggedIn())
		{
			LoginActivity.startLoginActivity(getActivity(), -1);
		}
		else
		{
			showLayout(rootLayout, R.id.search_rl);
			Map<String, Object> params = new HashMap<>();
			params.put("pMid", media.getpMid());
			params.put("type", 1);
			// The callback keeps this media so onAddMediaResult can mark the same instance.
			HttpClient.getInstance().post("u/media/add?", params, handler, new WXAddMediaCallback(this, media));

		}

	}

	void onAddMediaResult(final WeixinMedia media, RequestResult result)
	{
		// Code 1140 counts as added and leads to markCollected; any other code shows the server
		// message only.
		if (result.getCode() == 1140)
		{
			markCollected(media);
		}
		else
		{
			showToast(result.getMessage());
		}
	}

	/**
	 * Changing the order reloads immediately.
	 */
	void setSortOrder(int order)
	{
		sortType = order;
		initData();
	}

	WeixinMedia pendingMedia;

	/**
	 * pendingMedia keeps the item after return and is set to null when the item is null. The
	 * item's collection becomes 1 in place, an AddMediaEvent of type 1 with its pMid is posted,
	 * and the message bar offers the WXSetGroupListener action.
	 */
	void markCollected(final WeixinMedia media)
	{
		this.pendingMedia = media;
		if (this.pendingMedia == null)
		{
			return;
		}

		this.pendingMedia.setCollection(1);
		adapter.notifyDataSetChanged();
		List<String> mediaIdList = new ArrayList<String>();
		mediaIdList.add(media.getpMid());
		EventBus.getDefault().post(new AddMediaEvent(1, mediaIdList));
		messageView.setOnActionClickListener(new WXSetGroupListener(this));
		messageView.show("已成功添加到我的媒体库", "设置分组");

	}

	/**
	 * Redraws, shows the empty-group prompt when the list is empty (initData removes it before
	 * reloading), then has a MediaGroupDetailActivity host rebind group info.
	 */
	final void refreshList()
	{
		adapter.notifyDataSetChanged();
		if (mediaList.size() == 0)
		{
			showPrompt(rootLayout, R.mipmap.icon_empty_media_list, R.string.group_empty_prompt, -1);
		}
		onPrimaryAction();
	}

	@Override
	protected void showArticleList()
	{
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof MediaGroupDetailActivity)
		{
			((MediaGroupDetailActivity) activity).openManageActivity();
		}

	}

	@Override
	protected void showPicker()
	{
		// Built on first use, then reused.
		if (typeSelector == null)
		{
			typeSelector = ArticleTypeSelector
					.create(getActivity(), ArticleTypeSelector.WEIXIN_MEDIA_ITEMS, new ArticleMessageListener(this));
		}
		typeSelector.show();
	}

	@Override
	protected void openCollection()
	{
		super.openCollection();
		MediaLibraryActivity.start(getActivity(), UserManager.getInstance().getUser().getUserId());
	}

	@Override
	public void resetScroll()
	{
		// Does nothing before initViews; position 0 is the header row.
		if (listView != null)
		{
			Logger.debug("wx reset");
			bottomView.setVisibility(View.GONE);
			listView.setSelection(0);
		}
	}

	public void onPrimaryAction()
	{
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof MediaGroupDetailActivity)
		{
			((MediaGroupDetailActivity) activity).bindGroupInfo();
		}
	}

	public int onSecondaryAction()
	{
		return mediaList.size();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.add_tv:
				// The add button's tag holds the WeixinMedia of its row.
				addMedia((WeixinMedia) v.getTag());
				break;

			default:
				break;
		}
	}

	@Subscribe
	public void onEvent(AddMedia2GroupEvent event)
	{
		// Reloads the list on any AddMedia2GroupEvent if a handler exists.
		if (handler == null)
		{
		}
		else
		{
			initData();
		}
	}

	public void onEvent(AddMediaEvent event)
	{
		if (handler == null)
		{
			return;
		}
		if (event == null)
		{
			return;
		}
		if (event.getType() != 1)
		{
			return;
		}
		List<String> mediaIdList = event.getMediaIdList();
		if (mediaIdList == null || mediaIdList.size() == 0)
		{
			return;
		}
		// For each id, the first item with that pMid gets collection 1. Example: ids [b] on list
		// [a, b] marks b only.
		for (int i = 0; i < event.getMediaIdList().size(); i++)
		{
			String mediaId = event.getMediaIdList().get(i);
			for (WeixinMedia media : mediaList)
			{
				if (media.getpMid().equals(mediaId))
				{
					media.setCollection(1);
					break;
				}
			}
		}
		refreshList();
	}

	@Override
	public void onEvent(BatchRemoveMediaEvent event)
	{
		// No handler or type check here. For each event media, the first item with the same pMid
		// is removed, and the list is redrawn only when the event carries a list. Example: event
		// [a] on list [a, b] leaves [b].
		List<PtbMedia> weixinMedias = event.getMedias();
		if (weixinMedias != null)
		{
			for (int i = 0; i < weixinMedias.size(); i++)
			{
				PtbMedia weixinMedia = weixinMedias.get(i);
				String mid = weixinMedia.getpMid();
				Iterator<WeixinMedia> iterator = mediaList.iterator();
				while (iterator.hasNext())
				{
					WeixinMedia m = iterator.next();
					if (m.getpMid().equals(mid))
					{
						iterator.remove();
						refreshList();
						break;
					}
				}
			}
			refreshList();
		}
	}

	public void onEvent(DelMediaEvent event)
	{
		if (handler == null)
		{
			return;
		}

		if (event == null)
		{
			return;
		}
		if (event.getType() != 1)
		{
			return;
		}
		// In select mode, matching items are removed; otherwise they stay with collection 0.
		// Example: list [a, b] with event [a] leaves [b], or [a, b] with a set to 0.
		Iterator<WeixinMedia> iterator = mediaList.iterator();
		while (iterator.hasNext())
		{
			WeixinMedia media = iterator.next();
			for (int i = 0; i < event.getpMidList().size(); i++)
			{
				String mediaId = event.getpMidList().get(i);
				if (media.getpMid().equals(mediaId))
				{
					if (isSelectMode())
					{
						iterator.remove();
					}
					else
					{
						media.setCollection(0);
					}
				}
			}
		}
		refreshList();
	}

	public void onEvent(MediaContactEvent event)
	{
		if (handler == null)
		{
			return;
		}

		if (event == null)
		{
			return;
		}

		if (event.getType() != 1)
		{
			return;
		}

		// The first item whose pMid equals the event's id gets the new contact. A redraw happens
		// only on a match, so an unmatched event leaves the view untouched.
		for (int i = 0; i < mediaList.size(); i++)
		{
			WeixinMedia media = mediaList.get(i);
			if (event.getMediaId().equals(media.getpMid()))
			{
				media.setContact(event.getContact());
				refreshList();
				break;
			}
		}
	}

}
