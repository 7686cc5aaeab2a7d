/*
 * Shows a ranked list of popular media for the type passed in the fragment arguments, fetched from
 * the server 20 rows at a time. initData reads the type and starts the first request.
 * MediaTopRequestCallback parses the reply and calls appendMedia or showEmptyView, and
 * MediaTopRefreshHandler reloads the list on pull-down. pageOffset is shared with those classes
 * and must be 0 before a fresh load, so that appendMedia replaces the rows instead of adding to
 * them.
 */
package com.android.loser.fragment.recom;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.adapter.list.RankedMediaAdapter;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门媒体榜单
 *
 */
public class BeWellReceivedMediaTopFragment extends LoserBaseFragment {

    RelativeLayout rootLayout;

    PtbPtrFrameLayout pullLayout;

    ListView listView;

    private RankedMediaAdapter adapter;

    private List<PtbMedia> mediaList = new ArrayList<PtbMedia>();

    /**
     * Start index of the next request. It is package-visible so MediaTopRefreshHandler can reset
     * it, and only appendMedia moves it forward: the first request asks for 0..20 and the next for
     * 20..40.
     */
    int pageOffset = 0;

    private int type;

    private static final String TYPE_KEY = "type";

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.common_listview_pull, null);
        bindViews();
        initList();
    }

    @Override
    protected void initData() {
        // Falls back to 1 when the arguments carry no type. getArguments() must be non-null, so
        // the fragment has to be created with an arguments Bundle.
        type = getArguments().getInt(TYPE_KEY, 1);
        loadMedia(true);
    }

    private void bindViews() {
        rootLayout=(RelativeLayout)findView(R.id.root);
        pullLayout=(PtbPtrFrameLayout)findView(R.id.ppfl);
        listView=(ListView)findView(R.id.listview);
    }

    private void initList() {
        pullLayout.setDurationToClose(1000);
        pullLayout.setPtrHandler(new MediaTopRefreshHandler(this));
        adapter = new RankedMediaAdapter(getActivity(), mediaList);
        listView.setAdapter(adapter);
    }

    void loadMedia(boolean isShowLoading) {
        if (isShowLoading) {
            showLayout(rootLayout,-1);
        }
        // Requests the window pageOffset..pageOffset+20, and sends the same type value as both
        // "type" and "platform".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", pageOffset);
        params.put("end", pageOffset + 20);
        params.put("type", type);
        params.put("platform", type);
        HttpClient.getInstance().post("u/popularmedialist?", params, handler, new MediaTopRequestCallback(this));
    }

    final void showEmptyView() {
        if (mediaList.size() == 0) {
            showNetError(rootLayout);
        }
    }

    void appendMedia(List<PtbMedia> mediaList) {
        // Offset 0 marks a fresh load (first load, pull refresh or reload), so the old rows are
        // dropped before the new page is merged in.
        if (pageOffset == 0) {
            this.mediaList.clear();
        }
        if (mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
        }
        // Checked after merging, so an empty later page keeps the rows already shown, and only a
        // list with no rows at all gets the empty placeholder.
        if (this.mediaList.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        }
        adapter.notifyDataSetChanged();
        if (pageOffset == 0 && this.mediaList.size() > 0) {
            listView.setSelection(0);
        }
        // Moves forward even when the page was empty, so a further request would ask for the
        // following window.
        pageOffset = pageOffset + 20;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onReload() {
        super.onReload();
        pageOffset = 0;
        loadMedia(true);
    }
}
