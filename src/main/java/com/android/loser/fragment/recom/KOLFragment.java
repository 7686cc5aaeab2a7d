/*
 * Shows a paged list of Weibo media for the tag in the KOLBean given through setKolBean, fetching
 * 20 items per request from media/tagmedia, and lets the user add an item to their media library.
 * The offset field drives paging: initData, the error-view click, networkErrorRefresh and
 * pull-to-refresh reset it to 0 before requesting, load-more keeps it, and handleMediaList
 * advances it by 20 after each successful response. Adding posts to u/media/add, marks the item as
 * collected and broadcasts an AddMediaEvent. The onEvent handlers update collection flags of
 * loaded items when add or delete events of type 2 arrive.
 */
package com.android.loser.fragment.recom;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media.MediaListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.recom.KOLBean;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.callback.ResultCallback;
import com.android.loser.http.HttpClient;
import com.android.loser.view.MessageView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KOL界面
 */
public class KOLFragment extends LoserBaseFragment implements LoadMoreHandler, PtrHandler {
    PtbPtrFrameLayout ptrLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
    private SwipeMenuListView listView;
    /**
     * Start index of the next page request; when it is 0, the next response replaces the list
     * instead of being appended to it.
     */
    private int offset = 0;
    /**
     * Backing list shared with mediaAdapter, so it is always changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<WeiboMedia> mediaList = new ArrayList<WeiboMedia>();
    private MediaListAdapter mediaAdapter;
    private MessageView messageView;
    RelativeLayout rootLayout;
    /**
     * Supplies the tag id for requests; while it is null, requests are sent without a tag
     * parameter.
     */
    private KOLBean kolBean;
    WeiboMedia selectedMedia;
    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_kol, null);
        setStatusLayout(R.id.top_rl);
        rootLayout = (RelativeLayout) findView(R.id.root);
        messageView = (MessageView) findView(R.id.view_message);
        ptrLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
        listView = (SwipeMenuListView) findView(R.id.listview);
        ptrLayout.setDurationToClose(1000);
        ptrLayout.setPtrHandler(this);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);
        // Passing this fragment as listener matters because onClick expects add_tv views that
        // carry their WeiboMedia as the view tag.
        mediaAdapter = new MediaListAdapter(context, mediaList, this);
        mediaAdapter.setDisplayFlags(false, true);
        listView.setAdapter(mediaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    public void onMessage(Message message) {

    }

    public void setKolBean(KOLBean kolBean) {
        this.kolBean = kolBean;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Keeps the current offset, so the request continues where handleMediaList left off; no
        // loading overlay is shown because the footer indicates progress.
        requestMediaList(false);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting offset makes handleMediaList clear the list and replace it with the first
        // page.
        offset = 0;
        requestMediaList(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows pulling to refresh only while listView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    /**
     * 刷新列表
     */
    @Override
    protected void initData() {
        offset = 0;
        // Unlike refresh and load-more, the initial load shows the full loading layout.
        requestMediaList(true);
    }

    public void networkErrorRefresh() {
        offset = 0;
        requestMediaList(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tv:
                // A null tag is ignored by addMedia.
                addMedia((WeiboMedia) v.getTag());
                break;
            case R.id.common_error_rl:
                offset = 0;
                requestMediaList(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void addMedia(final WeiboMedia media) {
        if (media != null) {
            // A logged-out user is sent to login and no request is made.
            if (!isLoggedIn()) {
                ((LoserBaseActivity) getActivity()).gotoLogin();
            } else {
                // The overlay stays up during the request; both callbacks hide it before handling
                // the result.
                showLayout(rootLayout, R.id.search_rl);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pMid", media.getpMid());
                params.put("type", 2);
                HttpClient.getInstance().post("u/media/add?", params, handler, new ResultCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        hideLayout(rootLayout);
                        onMediaAdded(media);
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        hideLayout(rootLayout);
                        handleAddMediaResult(media, result);
                    }
                });
            }
        }
    }

    private void handleAddMediaResult(WeiboMedia media, RequestResult requestResult) {
        // 返回码 1140 同样按添加成功处理
        if (requestResult.getCode() == 1140) {
            onMediaAdded(media);
        } else {
            // For any other failure code, only the server message is shown and the item keeps its
            // collection state.
            showToast(requestResult.getMessage());
        }
    }

    private void handleMediaList(RequestResult result) {
        hideLayout(rootLayout);
        ptrLayout.refreshComplete();
        JSONObject res = JSON.parseObject(result.getJson());
        List<WeiboMedia> mMedias = JSON.parseArray(res.getString("mediaList"),
                WeiboMedia.class);
        // Only a fresh load (offset 0) clears old items, so load-more pages are appended.
        if(offset == 0) {
            mediaList.clear();
        }

        if(mMedias != null && mMedias.size() > 0) {
            mediaList.addAll(mMedias);
            // More pages are expected only when a full page of 20 arrives: 20 items keep load-more
            // enabled, while 13 items stop it.
            loadMoreLayout.loadMoreFinish(false, mMedias.size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }
        // An empty result at offset 0 shows the empty view after refreshing the adapter.
        if(mediaList.size() == 0) {
            mediaAdapter.notifyDataSetChanged();
            // Refreshing the adapter before showing the empty layout removes the old rows once the
            // list has been cleared.
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list,
                    R.string.media_detail_article_empty_default_msg, 0);
        } else {
            mediaAdapter.notifyDataSetChanged();
        }

        // After a refresh, the list jumps back to the top so the new first page is visible.
        if (offset == 0 && mediaList.size() > 0) {
            listView.setSelection(0);
        }
        // The offset advances by 20 even for a short page; for example, a first page of 13 sets it
        // to 20, but load-more has already been disabled.
        offset += 20;
    }
    private void requestMediaList(boolean needShowLoading) {
        if (needShowLoading) {
            showLayout(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        if(kolBean != null) {
            params.put("tag", kolBean.getTypeId());
        }
        // The window runs from offset to offset plus 20; for example, offset 40 sends start 40 and
        // end 60.
        params.put("start", offset);
        params.put("end", offset + 20);
        HttpClient.getInstance().post("media/tagmedia?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                handleMediaList(result);
            }

            @Override
            public void onFailure(RequestResult result) {
                onMediaListError(result);
            }
        });
    }

    private void onMediaListError(RequestResult requestResult) {
        ptrLayout.refreshComplete();
        // Load-more stays enabled only when the list length is a multiple of 20: 40 items keep it,
        // 33 items disable it, and 0 counts as a multiple. The offset is left unchanged, so a
        // retry asks for the same page.
        loadMoreLayout.loadMoreFinish(false, !(mediaList.size() % 20 != 0));
        // The error view replaces the list only when nothing is loaded; otherwise the existing
        // items stay visible.
        if(mediaList.size() == 0) {
            showNetError(rootLayout);
        }
    }

    private void onMediaAdded(WeiboMedia media) {
        selectedMedia = media;
        if(selectedMedia != null) {
            // Marking the item collected here lets the adapter show it as added without reloading
            // the list.
            selectedMedia.setCollection(1);
            mediaAdapter.notifyDataSetChanged();
            List<String> mediaIdList = new ArrayList<String>();
            mediaIdList.add(media.getpMid());
            // Broadcasts type 2 with this single pMid so that listeners, including this fragment's
            // onEvent, can update.
            EventBus.getDefault().post(new AddMediaEvent(2, mediaIdList));
            messageView.setOnActionClickListener(new MessageView.OnActionClickListener() {
                @Override
                public void onClick() {
                }
            });
            messageView.show("已成功添加到我的媒体库", "设置分组");
        }
    }

    /**
     * handle action when media has been added
     */
    public void onEvent(AddMediaEvent event) {
        // Only type 2 events with a non-empty id list are handled. Every loaded item whose pMid
        // matches an id is marked collected, including duplicates in the list.
        if (event != null && event.getMediaIdList() != null && !(event.getMediaIdList().size() == 0) && event.getType() == 2) {
            for (int i = 0; i < event.getMediaIdList().size(); i++) {
                String pMid = event.getMediaIdList().get(i);
                for (int j = 0; j < mediaList.size(); j++) {
                    WeiboMedia media = mediaList.get(j);
                    if (media.getpMid().equals(pMid)) {
                        media.setCollection(1);
                    }
                }
            }
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * handle action when media has been deleted
     */
    public void onEvent(DelMediaEvent event) {
        if (event != null && event.getType() == 2) {
            List<String> mediaIdList = event.getpMidList();
            if (mediaIdList == null || mediaIdList.size() == 0) {
                return;
            }
            WeiboMedia removeItem = null;
            // For each id, only the first matching item is reset to collection 0. removeItem
            // records whether any match occurred, so the adapter is refreshed once at the end.
            for (int i = 0; i < mediaIdList.size(); i++) {
                String pMid = mediaIdList.get(i);
                for (int j = 0; j < mediaList.size(); j++) {
                    if (!TextUtils.isEmpty(pMid) && pMid.equals(mediaList.get(j).getpMid())) {
                        removeItem = mediaList.get(j);
                        removeItem.setCollection(0);
                        break;
                    }
                }
            }
            if (removeItem != null) {
                removeItem.setCollection(0);
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }
}
