/*
 * Shows the media of one group in a swipe-menu list and keeps it in step with media events.
 * initViews must run before initData, because initData uses the list view, adapter and root layout
 * that initViews creates. initData posts the list request, and parseMediaResult refills mediaList
 * from the response. mediaList is the list the adapter draws, onSecondaryAction counts and the
 * event handlers edit in place, and the handlers that change it finish with refreshList. Adding
 * one item runs from onClick through addMedia and onAddMediaResult to markCollected. This class
 * sends type 2 in its requests and events, and drops Add, Del and Contact events of any other
 * type.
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
import com.android.loser.adapter.media.MediaListAdapter;
import com.android.loser.dialog.ArticleTypeSelector;
import com.android.loser.helper.MediaSwipeHelper;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeiboMediaListHolder;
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

public class WBGroupMediaListFragment extends BaseGroupMediaListFragment
{
	private SwipeMenuListView listView;

	private MediaListAdapter adapter;

	/**
	 * The adapter was built with this same list object, so it is cleared and refilled in place,
	 * never replaced.
	 */
	List<WeiboMedia> mediaList = new ArrayList<>();
	/**
	 * Sent as sortBy; it starts at 0 and changes only through setSortOrder.
	 */
	private int sortType = 0;

	private MessageView messageView;
	RelativeLayout rootLayout;

	@Override
	protected void initViews()
	{
		// rootView must be inflated first, because the findView calls below look up views
		// inside it.
		rootView = View.inflate(context, R.layout.fragment_group_media_list, null);

		listView = (SwipeMenuListView) findView(R.id.listview);
		listView.addHeaderView(topView);

		messageView = (MessageView) findView(R.id.view_message);
		rootLayout = (RelativeLayout) findView(R.id.root);

		// The swipe menu is set up here. initData removes it again whenever the fragment is not in
		// select mode.
		MediaSwipeHelper swipeHelper = new MediaSwipeHelper(handler, (LoserBaseActivity) getActivity(), rootLayout);

		listView.setMenuCreator(swipeHelper.createMenuCreator());
		listView.setOnMenuItemClickListener(swipeHelper.createMenuItemClickListener(new WBMediaSwipeListener(this)));
		swipeHelper.setCallback(new WBMediaActionCallback(this));
		listView.setOnScrollListener(scrollListener);
		// The fragment itself is passed to the adapter alongside mediaList, and onClick handles
		// the add button of each row.
		adapter = new MediaListAdapter(context, mediaList, this);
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
		// With no handler it returns before touching views or sending a request, so an early call
		// does nothing.
		if (handler == null)
		{
			return;
		}

		// The swipe menu is dropped here but never installed again, because only initViews sets
		// it.
		if (!isSelectMode())
		{
			listView.setMenuCreator(null);
			adapter.setDisplayFlags(false, true);
		}

		showLayout(rootLayout, -1);
		removePrompt(rootLayout);
		// Fetches one range, start 0 to end 200, for this group in sortType order; nothing here
		// asks for items past that range.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", groupId);
		params.put("start", 0);
		params.put("end", 200);
		params.put("type", 2);
		params.put("sortBy", sortType);
		HttpClient.getInstance().post("u/mediamix/medialist?", params, handler, new WBMediaListCallback(this));
	}

	@Override
	public void onReload()
	{
		super.onReload();
		initData();
	}

	/**
	 * Replaces the whole list with the parsed one, so items dropped on the server vanish after a
	 * reload.
	 */
	void parseMediaResult(RequestResult result)
	{
		WeiboMediaListHolder holder = JSON.parseObject(result.getJson(), WeiboMediaListHolder.class);
		mediaList.clear();
		mediaList.addAll(holder.getList());
		refreshList();
	}

	private void addMedia(final WeiboMedia media)
	{
		// A null tag is ignored; a logged-out user is sent to LoginActivity and no request is
		// made.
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
			params.put("type", 2);
			// The same media instance goes to the callback so that onAddMediaResult can mark it.
			HttpClient.getInstance().post("u/media/add?", params, handler, new WBAddMediaCallback(this, media));

		}

	}

	/**
	 * Only code 1140 is treated as added and passed to markCollected; any other code shows the
	 * server message and leaves the item unchanged.
	 */
	void onAddMediaResult(final WeiboMedia media, RequestResult result)
	{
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
	 * Stores the order and reloads at once, so the shown list follows the last chosen sortType.
	 */
	void setSortOrder(int order)
	{
		sortType = order;
		initData();
	}

	WeiboMedia pendingMedia;

	/**
	 * The item stays in pendingMedia after this call returns; a null item stops here with
	 * pendingMedia cleared. Otherwise its collection is set to 1 in place, and an AddMediaEvent of
	 * type 2 carries its single pMid so that type-2 handlers can update. The message bar then
	 * offers the WBSetGroupListener action.
	 */
	void markCollected(final WeiboMedia media)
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
		EventBus.getDefault().post(new AddMediaEvent(2, mediaIdList));
		messageView.setOnActionClickListener(new WBSetGroupListener(this));
		messageView.show("已成功添加到我的媒体库", "设置分组");

	}

	/**
	 * Redraws and shows the empty-group prompt when there are no items; only removePrompt in
	 * initData clears that prompt. It then has a MediaGroupDetailActivity host rebind its group
	 * info.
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
		// The selector is built on first use and then reused.
		if (typeSelector == null)
		{
			typeSelector = ArticleTypeSelector
					.create(getActivity(), ArticleTypeSelector.WEIBO_MEDIA_ITEMS, new WBSortSelectListener(this));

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
		// listView is null until initViews runs; position 0 is the header topView, so this scrolls
		// to the very top.
		if (listView != null)
		{
			Logger.debug("wb reset");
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
				// The add button's tag carries the WeiboMedia of its row.
				addMedia((WeiboMedia) v.getTag());
				break;

			default:
				break;
		}
	}

	@Subscribe
	public void onEvent(AddMedia2GroupEvent event)
	{
		// Any AddMedia2GroupEvent reloads the whole list if a handler exists; the event's contents
		// are not read.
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
		if (event.getType() != 2)
		{
			return;
		}
		List<String> mediaIdList = event.getMediaIdList();
		if (mediaIdList == null || mediaIdList.size() == 0)
		{
			return;
		}
		// Sets collection 1 on the first item whose pMid matches each id. Example: ids [a, c] on
		// list [a, b, c] marks a and c and leaves b alone.
		for (int i = 0; i < event.getMediaIdList().size(); i++)
		{
			String mediaId = event.getMediaIdList().get(i);
			for (WeiboMedia media : mediaList)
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
		// Unlike the other handlers, this one checks neither handler nor type. For each event
		// media it removes the first item with the same pMid. Example: event [b, x] on list [a, b,
		// c] leaves [a, c].
		List<PtbMedia> weiboMedias = event.getMedias();
		if (weiboMedias != null)
		{
			for (int i = 0; i < weiboMedias.size(); i++)
			{
				PtbMedia weiboMedia = weiboMedias.get(i);
				String mid = weiboMedia.getpMid();
				Iterator<WeiboMedia> iterator = mediaList.iterator();
				while (iterator.hasNext())
				{
					WeiboMedia m = iterator.next();
					if (m.getpMid().equals(mid))
					{
						iterator.remove();
						break;
					}
				}
			}
		}
		refreshList();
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
		if (event.getType() != 2)
		{
			return;
		}
		// Every matching item is removed in select mode and otherwise kept with collection 0.
		// Example: list [a, b] with event [b] leaves [a] in select mode, or [a, b] with b set to 0
		// outside it.
		Iterator<WeiboMedia> iterator = mediaList.iterator();
		while (iterator.hasNext())
		{
			WeiboMedia media = iterator.next();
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

		if (event.getType() != 2)
		{
			return;
		}

		// Only the first item whose pMid equals the event's id gets the new contact; the list is
		// redrawn even when nothing matched.
		for (int i = 0; i < mediaList.size(); i++)
		{
			WeiboMedia media = mediaList.get(i);
			if (event.getMediaId().equals(media.getpMid()))
			{
				media.setContact(event.getContact());
				break;
			}
		}
		refreshList();
	}

}
