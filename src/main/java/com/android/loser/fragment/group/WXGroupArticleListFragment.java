/*
 * Lists the articles of one group in a swipe-menu list and applies article events to them.
 * initViews builds the view, installs an ArticleSwipeHelper menu and creates an adapter over
 * articleList. initData then swaps in an ArticleSwipeHelper2 menu outside select mode and posts
 * the article request. parseArticleResult replaces articleList from a response. The event handlers
 * edit articleList in place, matching articles by URL, and refreshList redraws it and tells an
 * ArticleGroupDetailActivity host to refresh its count.
 */
package com.android.loser.fragment.group;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.group.ArticleGroupDetailActivity;
import com.android.loser.activity.media.AllCollectArticleActivity;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.dialog.ArticleTypeSelector;
import com.android.loser.helper.ArticleSwipeHelper;
import com.android.loser.helper.ArticleSwipeHelper2;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.http.HttpClient;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.view.MessageView;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.sydefen.framework.util.Logger;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WXGroupArticleListFragment extends BaseGroupArticleListFragment
{
	private SwipeMenuListView listView;
	private WeixinArticleAdapter adapter;
	List<WeixinArticle> articleList = new ArrayList<>();
	/**
	 * Used in initData as an index into ArticleTypeSelector.ARTICLE_TYPES, so it has to stay
	 * within that array.
	 */
	private int sortType = 0;
	private MessageView messageView;
	/**
	 * showCollectPrompt shows the message bar only when this is non-empty.
	 */
	String collectUrl;
	RelativeLayout rootLayout;

	@Override
	protected void initViews()
	{
		rootView = View.inflate(context, R.layout.fragment_group_media_list, null);
		listView = (SwipeMenuListView) findView(R.id.listview);
		listView.addHeaderView(topView);

		rootLayout = (RelativeLayout) findView(R.id.root);

		// This menu helper gets groupId, unlike the ArticleSwipeHelper2 made in initData.
		ArticleSwipeHelper swipeHelper = new ArticleSwipeHelper(handler, (LoserBaseActivity) getActivity(), rootLayout,
				groupId);

		listView.setMenuCreator(swipeHelper.createMenuCreator());
		listView.setOnMenuItemClickListener(swipeHelper.createMenuItemClickListener(new WXArticleSwipeListener(this)));

		swipeHelper.setCallback(new WXArticleActionCallback(this));

		listView.setOnScrollListener(scrollListener);
		adapter = new WeixinArticleAdapter(context, articleList);

		listView.setAdapter(adapter);

	}

	@Override
	public void onMessage(Message msg)
	{

	}

	@Override
	protected void initData()
	{
		if (handler == null)
		{
			return;
		}
		// Outside select mode, a new ArticleSwipeHelper2 replaces both the menu creator and the
		// click listener set in initViews, and another one is made on each call.
		if (!isSelectMode())
		{
			ArticleSwipeHelper2 swipeHelper2 = new ArticleSwipeHelper2(handler, (LoserBaseActivity) getActivity(),
					rootLayout, "from_other");
			swipeHelper2.setCallback(new WXArticleSwipeCallback(this));

			listView.setMenuCreator(swipeHelper2.getMenuCreator());
			listView.setOnMenuItemClickListener(swipeHelper2.getMenuItemClickListener());
		}

		showLayout(rootLayout, -1);
		removePrompt(rootLayout);
		// Asks for range 0 to 200 of this group with type 1, the article type chosen by sortType,
		// and an empty tagList array.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("start", 0);
		params.put("end", 200);
		params.put("id", groupId);
		params.put("type", 1);
		params.put("atype", ArticleTypeSelector.ARTICLE_TYPES[sortType]);
		params.put("tagList", new ArrayList<>().toArray());
		HttpClient.getInstance().post("articlegroup/articlelist?", params, handler, new WXArticleListCallback(this));
	}

	@Override
	public void onReload()
	{
		super.onReload();
		initData();
	}

	/**
	 * Reads the articlelist field as a JSON string, parses it into WeixinArticle objects and
	 * refills articleList in place before redrawing.
	 */
	void parseArticleResult(RequestResult result)
	{
		String response = result.getJson();
		List<WeixinArticle> list = JSON.parseArray(JSON.parseObject(response).getString("articlelist"), WeixinArticle.class);
		articleList.clear();
		articleList.addAll(list);
		refreshList();
	}

	void setSortOrder(int order)
	{
		sortType = order;
		initData();
	}

	/**
	 * The message bar is looked up and given its WXArticleSetGroupListener on first use only, then
	 * reused.
	 */
	final void showCollectPrompt()
	{
		if (collectUrl != null && !TextUtils.isEmpty(collectUrl))
		{
			if (messageView == null)
			{
				messageView = (MessageView) findView(R.id.view_message);
				messageView.setOnActionClickListener(new WXArticleSetGroupListener(WXGroupArticleListFragment.this));
			}
			messageView.show("收藏成功", "设置分组");

		}
	}

	/**
	 * Redraws, shows the empty-group prompt when no articles remain, then asks an
	 * ArticleGroupDetailActivity host to refresh its count.
	 */
	final void refreshList()
	{
		adapter.notifyDataSetChanged();
		if (articleList.size() == 0)
		{
			showPrompt(rootLayout, R.mipmap.icon_empty_media_list, R.string.group_empty_prompt, -1);
		}
		onPrimaryAction();
	}

	@Override
	protected void showArticleList()
	{
		FragmentActivity activity = getActivity();
		// The cast holds because articleList starts as an ArrayList and this class only clears and
		// refills it, never reassigns it.
		if (activity != null && activity instanceof ArticleGroupDetailActivity)
		{
			((ArticleGroupDetailActivity) activity).manageWxArticles((ArrayList<WeixinArticle>) articleList);
		}
	}

	@Override
	protected void showPicker()
	{
		// The selector is built once and reused; the selection path in this class is setSortOrder,
		// which reloads.
		if (typeSelector == null)
		{
			typeSelector = ArticleTypeSelector.create(getActivity(), ArticleTypeSelector.ARTICLE_ITEMS,
					new MediaTopRefreshListener(this));
		}
		typeSelector.show();
	}

	@Override
	protected void openCollection()
	{
		super.openCollection();
		AllCollectArticleActivity.start((Context) getActivity(), 0);
	}

	@Override
	public void resetScroll()
	{
		// listView is null until initViews runs; position 0 is the header topView.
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
		if (activity != null && activity instanceof ArticleGroupDetailActivity)
		{
			((ArticleGroupDetailActivity) activity).refreshWxCount();
		}
	}

	/**
	 * Count of loaded articles.
	 */
	public int onSecondaryAction()
	{
		return articleList.size();
	}

	/**
	 * Any AddArticle2GroupEvent reloads the list if a handler exists.
	 */
	@Subscribe
	public void onEvent(AddArticle2GroupEvent event)
	{
		if (handler == null)
		{
		}
		else
		{
			initData();
		}
	}

	/**
	 * Copies each event article's collected flag onto the first list article with the same URL.
	 * The list is redrawn only when the event carries a list.
	 */
	public void onEvent(ArticleCollectChangeEvent event)
	{
		List<? extends BaseArticle> baseArticles = event.getArticleList();
		if (baseArticles != null)
		{
			for (int i = 0; i < baseArticles.size(); i++)
			{
				BaseArticle baseArticle = baseArticles.get(i);
				String url = baseArticle.getUrl();
				for (WeixinArticle article : articleList)
				{
					if (article.getUrl().equals(url))
					{
						article.setCollected(baseArticles.get(i).getCollected());
						break;
					}
				}
			}
			refreshList();
		}
	}

	/**
	 * A null event or list is dropped. Otherwise, for each event article, the first list article
	 * with that URL is removed. Example: list [u1, u2, u3] with event [u2, u9] leaves [u1, u3].
	 */
	@Subscribe
	public void onEvent(BatchRemoveArticleEvent event)
	{
		if (event == null)
		{
			return;
		}
		List<WeixinArticle> weixinArticles = event.getWeixinArticles();
		if (weixinArticles == null)
		{
			return;
		}

		for (int i = 0; i < weixinArticles.size(); i++)
		{
			WeixinArticle weixinArticle = weixinArticles.get(i);
			String url = weixinArticle.getUrl();
			Iterator<WeixinArticle> iterator = articleList.iterator();
			while (iterator.hasNext())
			{
				WeixinArticle article = iterator.next();
				if (article.getUrl().equals(url))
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
