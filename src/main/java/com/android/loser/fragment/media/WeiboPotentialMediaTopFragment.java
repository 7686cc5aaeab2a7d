/*
 * Shows a paged ranking of media with request type 2 from the capacity-rank endpoint, 20 items per
 * page, with pull-to-refresh and load-more. Every fetch goes through requestMedia, which sends the
 * current offset window and rank key. The reply comes back through callOnMediaListLoaded into
 * onMediaListLoaded, which replaces the list when offset is 0, appends otherwise, and then
 * advances offset by 20. Rank-type changes, reloads and a type-2 AddMediaEvent all zero offset
 * before requesting, while a DelMediaEvent removes one row locally. The fragment listens on
 * EventBus from initViews until onDestroyView.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.adapter.media.MediaTopAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeiboPotentialMediaTopFragment extends LoserBaseFragment {

    PtbPtrFrameLayout pullLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
    private MediaTopAdapter adapter;
    RelativeLayout rootLayout;
    ListView       listView;

    /**
     * Rank key sent as rtype; it starts as "spread", the value setRankType maps index 0 to.
     */
    private String           rankType = "spread";
    private List<WeiboMedia> medias   = new ArrayList<>();
    /**
     * Start of the next page to request. It grows by 20 per reply and must be 0 before any request
     * whose result should replace medias rather than append to it.
     */
    int offset;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_media_top_list, null);
        // Registered before any request is made, and paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        bindViews();
        initList();
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
        pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        listView = (ListView) findView(R.id.listview);
    }

    private void initList() {
        pullLayout.setDurationToCloseHeader(1000);
        pullLayout.setPtrHandler(new WeiboPotentialRefreshHandler(this));

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new WeiboPotentialLoadMoreHandler(this));

        // The first adapter stays bound to the same medias list, so later calls only refresh it.
        if (adapter == null) {
            adapter = new MediaTopAdapter(getActivity(), medias, 2, 1);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        requestMedia(true);
    }

    @Override
    public void onReload() {
        offset = 0;
        requestMedia(true);
    }

    /**
     * Maps 0 to "spread", 1 to "comment" and anything else to "zan", so 5 maps to "zan" just like
     * 2. It fetches again from offset 0 only when the mapped key differs, so picking the current
     * choice again does nothing.
     */
    public void setRankType(int rankType) {
        String newType;
        if (rankType == 0) {
            newType = "spread";
        } else if (rankType == 1) {
            newType = "comment";
        } else {
            newType = "zan";
        }

        if (!newType.equals(this.rankType)) {
            this.rankType = newType;
            offset = 0;
            requestMedia(true);
        }
    }

    // Entry points for the refresh, load-more and request callbacks.
    static void callOnMediaListLoaded(WeiboPotentialMediaTopFragment fragment, WeiboMediaListHolder holder) {
        fragment.onMediaListLoaded(holder);
    }

    static void callRequestMedia(WeiboPotentialMediaTopFragment fragment, boolean showEmptyLoading) {
        fragment.requestMedia(showEmptyLoading);
    }

    private void onMediaListLoaded(WeiboMediaListHolder holder) {
        hideLayout(rootLayout);
        // Offset 0 marks a first page or a restart, so old rows are dropped before the new ones go
        // in.
        if (offset == 0) {
            medias.clear();
        }

        // Advanced even for an empty page: a reply for start 0 leaves offset at 20, so the next
        // load-more asks for 20 to 40.
        offset += 20;

        if (holder.getList() != null && holder.getList().size() > 0) {
            medias.addAll(holder.getList());
            // Only a full page of 20 counts as possibly having more; a page of 13 ends paging.
            loadMoreLayout.loadMoreFinish(false, holder.getList().size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        pullLayout.refreshComplete();

        // If the list is empty after merging, the empty-state layout is shown instead of rows.
        if (medias.size() == 0) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_top_empty_default_msg, 0);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initList();
            }
        }

    }

    /**
     * Called when a request yields nothing. The error layout appears only if no rows are loaded,
     * so rows already on screen stay visible.
     */
    final void onLoadEmpty() {
        loadMoreLayout.loadMoreFinish(false, true);
        if (medias.size() == 0) {
            showNetError(rootLayout);
        }
    }

    private void requestMedia(boolean showEmptyLoading) {
        if (showEmptyLoading) {
            // The root layout is covered with the loading state only when asked, so a request
            // passing false keeps the current rows visible.
            showLayout(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<>();
        // Offset 40, for example, sends start 40 and end 60.
        params.put("start", offset);
        params.put("end", offset + 20);
        params.put("type", 2);
        params.put("rtype", rankType);
        HttpClient.getInstance().post("media/capacityrank?", params, handler, new WeiboPotentialMediaCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddMediaEvent event) {
        // Only additions of type 2 restart this list from the first page.
        if (event != null && event.getType() == 2) {
            offset = 0;
            requestMedia(true);
        }
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        if (event != null) {
            WeiboMedia removedMedia = null;
            // Linear search by pMid that stops at the first match, so only one entry is removed
            // even if there are duplicates.
            for (int i = 0; i < medias.size(); i++) {
                if (event.getpMid().equals(medias.get(i).getpMid())) {
                    removedMedia = medias.get(i);
                    break;
                }
            }

            if (removedMedia != null) {
                medias.remove(removedMedia);
                adapter.notifyDataSetChanged();

                // The list is one row shorter, so the next page starts one position earlier, e.g.
                // 40 becomes 39; it is clamped at 0.
                offset -= 1;
                if (offset < 0) {
                    offset = 0;
                }
            }
        }
    }
}
