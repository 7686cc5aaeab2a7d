/*
 * Shows a paged ranking of media with request type 1 from the hot-rank endpoint, 20 per page,
 * sorted by "read" or "zan". requestMedia sends the offset window and the current rank key. The
 * reply reaches onMediaListLoaded through callOnMediaListLoaded, which replaces the rows when
 * offset is 0, appends otherwise, and adds 20 to offset. setRankType, onReload and a type-1
 * AddMediaEvent reset offset to 0 before requesting, while a DelMediaEvent drops the matching row
 * locally and moves offset back by one. EventBus registration lasts from initViews to
 * onDestroyView.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.adapter.media.MediaTopAdapter;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.domain.media.WeixinMediaListHolder;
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

public class WeixinHotMediaTopFragment extends LoserBaseFragment {

    PtbPtrFrameLayout pullLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
    private MediaTopAdapter adapter;
    RelativeLayout rootLayout;
    ListView       listView;

    /**
     * Rank key sent as rtype; "read" is what setRankType maps 0 to.
     */
    private String           rankType = "read";
    private List<WeixinMedia> medias   = new ArrayList<>();
    /**
     * Start of the next page. Replies that arrive while it is 0 replace medias instead of
     * appending to it.
     */
    int offset;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_media_top_list, null);
        // Stays paired with the unregister in onDestroyView, so events reach this fragment only
        // while its view exists.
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
        pullLayout.setPtrHandler(new WeixinHotRefreshHandler(this));

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new WeixinHotLoadMoreHandler(this));
        if (adapter == null) {
            // The adapter wraps medias itself, so every change to that list shows after
            // notifyDataSetChanged.
            adapter = new MediaTopAdapter(getActivity(), medias, 1, 0);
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
     * Only 0 maps to "read"; every other value, 1 or 2 alike, maps to "zan", so switching from 1
     * to 2 sends no request.
     */
    public void setRankType(int rankType) {
        String newType;
        if (rankType == 0) {
            newType = "read";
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
    static void callOnMediaListLoaded(WeixinHotMediaTopFragment fragment, WeixinMediaListHolder holder) {
        fragment.onMediaListLoaded(holder);
    }

    static void callRequestMedia(WeixinHotMediaTopFragment fragment, boolean showEmptyLoading) {
        fragment.requestMedia(showEmptyLoading);
    }

    private void onMediaListLoaded(WeixinMediaListHolder holder) {
        hideLayout(rootLayout);
        // Offset 0 marks a fresh start, so earlier rows are cleared first.
        if (offset == 0) {
            medias.clear();
        }

        // Moves forward a whole page however many rows came back; after a reply for start 20, for
        // example, offset is 40.
        offset += 20;

        if (holder.getList() != null && holder.getList().size() > 0) {
            medias.addAll(holder.getList());
            // More pages are expected only when exactly 20 rows arrived.
            loadMoreLayout.loadMoreFinish(false, holder.getList().size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        pullLayout.refreshComplete();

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
     * The network error replaces the list only while no rows are loaded.
     */
    final void onLoadEmpty() {
        loadMoreLayout.loadMoreFinish(false, true);
        if (medias.size() == 0) {
            showNetError(rootLayout);
        }
    }

    private void requestMedia(boolean showEmptyLoading) {
        if (showEmptyLoading) {
            showLayout(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("start", offset);
        // End is always start plus the page size of 20.
        params.put("end", offset + 20);
        params.put("type", 1);
        params.put("rtype", rankType);
        HttpClient.getInstance().post("media/hotrank?", params, handler, new WeixinHotMediaCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddMediaEvent event) {
        // Additions of type 1 restart the list from the first page.
        if (event != null && event.getType() == 1) {
            offset = 0;
            requestMedia(true);
        }
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        if (event != null) {
            WeixinMedia removedMedia = null;
            for (int i = 0; i < medias.size(); i++) {
                // Matches by pMid and stops at the first hit, so duplicates lose only one entry.
                if (event.getpMid().equals(medias.get(i).getpMid())) {
                    removedMedia = medias.get(i);
                    break;
                }
            }

            if (removedMedia != null) {
                medias.remove(removedMedia);
                adapter.notifyDataSetChanged();

                // Rows after the removed one shift up by one, so the next page starts one earlier,
                // e.g. 40 becomes 39; it never goes below 0.
                offset -= 1;
                if (offset < 0) {
                    offset = 0;
                }
            }
        }
    }
}
