/*
 * Shows a multi-select list of type 1 media, paged 20 at a time with the sort and filter passed in
 * as the "wx_data" argument, and acts on the checked rows: share, move to a group, or delete.
 * mediaList is the shared state: loadList posts the query from buildRequestParams, onLoadResult
 * replaces or appends a page and advances offset, and updateSelectionState reflects each change in
 * the selected count and the select-all toggle. Response handling is split across onLoadResult,
 * onRequestResult and onRequestDone. DelMediaEvent removes rows deleted elsewhere and pulls offset
 * back to match.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.adapter.media.MediaListAdapter2;
import com.android.loser.helper.MediaDeleteHelper;
import com.android.loser.helper.MediaShareHelper;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.domain.media.WeixinMediaListHolder;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.VoidCallback;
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

/**
 * 从公众号列表分享公众号的Fragment
 */
public class WeixinMediaShareFragment extends LoserBaseFragment implements LoadMoreHandler {

    protected List<WeixinMedia> mediaList = new ArrayList<>();// 媒体列表

    MediaListAdapter2 mediaAdapter;// 列表适配器

    private MediaShareHelper shareHelper;// 分享的函数帮助类

    private PtbMoreListFrameLayout moreListFrameLayout;// 上拉加载更多的布局

    private LListView listView;// 列表视图

    private LTextView allShareTextView;// 全选

    private LTextView selectedTextView;// 已选中多少个媒体

    /**
     * Holds what HttpClient returns for the latest list request.
     */
    protected VoidCallback request;// 当前的请求

    /**
     * Advances by 20 per loaded page and drops by one per row removed on a delete event.
     */
    protected int offset = 0;// 列表的分页

    RelativeLayout rootLayout;// 根布局

    /**
     * Read from the arguments in initData before the first loadList, which buildRequestParams
     * depends on.
     */
    private WeixinMediaLibraryFragment.WeixinSelectData selectData;// 排序和筛选的数据

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_share_media_list, null);
        // 根布局
        rootLayout = (RelativeLayout) findView(R.id.root);
        // 分享
        findView(R.id.share_tv).setOnClickListener(this);
        // 设置分组
        findView(R.id.set_group_tv).setOnClickListener(this);
        // 删除
        findView(R.id.delete_tv).setOnClickListener(this);
        // 全选
        allShareTextView = (LTextView) findView(R.id.all_share_tv);
        allShareTextView.setOnClickListener(this);
        moreListFrameLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
        listView = (LListView) findView(R.id.listview);
        selectedTextView = (LTextView) findView(R.id.selected_tv);
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * 获取选择的媒体的id列表
     *
     * @return 媒体id列表
     */
    private List<String> getSelectedMediaIds() {
        // Ids of checked rows, in list order.
        List<String> mediaIds = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).isSelected()) {
                mediaIds.add(mediaList.get(i).getpMid());
            }
        }
        return mediaIds;
    }

    /**
     * 获取用户选中的媒体列表
     *
     * @return 媒体列表
     */
    private List<BaseMedia> getSelectedMedia() {
        List<BaseMedia> mediaIds = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).isSelected()) {
                mediaIds.add(mediaList.get(i));
            }
        }
        return mediaIds;
    }

    /**
     * With an empty list both counts are 0, so the toggle shows the checked icon and the
     * unselect-all text.
     */
    final void updateSelectionState() {
        List<String> mediaIds = getSelectedMediaIds();
        selectedTextView.setText(String.format(context.getString(R.string.str_selected_media), mediaIds.size()));
        if (mediaIds.size() == mediaList.size()) {
            allShareTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checkbox_s, 0, 0, 0);
            allShareTextView.setText(R.string.unall);
        } else {
            allShareTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checkbox, 0, 0, 0);
            allShareTextView.setText(R.string.all);
        }
    }

    private void goToGroup() {
        // The cast holds because getSelectedMediaIds builds an ArrayList.
        ArrayList<String> mediaIds = (ArrayList<String>) getSelectedMediaIds();
        if (mediaIds.size() == 0) {
            showToast("请选择要分组的媒体");
            return;
        }
        MyMediaGroupActivity.start(getActivity(), 100, 1, mediaIds);
    }

    private void deleteSelected() {
        List<BaseMedia> selectMedia = getSelectedMedia();
        if (selectMedia.size() == 0) {
            showToast("请选择要删除的媒体");
            return;
        }
        // A new delete helper is made for each delete, unlike the share helper, which is kept and
        // released in onDestroyView.
        MediaDeleteHelper deleteHelper = new MediaDeleteHelper(handler, (LoserBaseActivity) getActivity(), rootLayout);
        deleteHelper.deleteMedia(selectMedia, 1);
    }

    private void shareSelected() {
        List<String> mediaIds = getSelectedMediaIds();
        if (mediaIds.size() == 0) {
            showToast("请选择要分享的媒体");
            return;
        }
        if (shareHelper == null) {
            shareHelper = new MediaShareHelper(handler, (LoserBaseActivity) getActivity(), rootLayout);
        }
        // The share outcome comes back through a ShareCallback holding this fragment.
        shareHelper.shareMedia(mediaIds, 1, new ShareCallback(this));
    }

    private void toggleSelectAll() {
        // If every row is checked, all are cleared; otherwise all are checked. For example, 3 of 5
        // checked leads to all 5 checked.
        if (getSelectedMediaIds().size() == mediaList.size()) {
            for (int i = 0; i < mediaList.size(); i++) {
                WeixinMedia media = mediaList.get(i);
                if (media.isSelected()) {
                    media.setSelected(false);
                }
            }
        } else {
            for (int i = 0; i < mediaList.size(); i++) {
                WeixinMedia media = mediaList.get(i);
                if (!media.isSelected()) {
                    media.setSelected(true);
                }
            }
        }
        mediaAdapter.notifyDataSetChanged();
        updateSelectionState();
    }

    protected void onRequestResult(RequestResult requestResult) {
        // The error layout replaces the list only when nothing is loaded; loaded rows stay visible
        // otherwise.
        if (mediaList.size() == 0) {
            showNetError(rootLayout);
        }
        // The second argument true leaves load-more available so the failed page can be retried.
        moreListFrameLayout.loadMoreFinish(false, true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadList(false);
    }

    /**
     * No request is made while handler is null. Only the first load and refresh show the
     * loading view; load-more does not.
     */
    protected void loadList(boolean showDialog) {
        if (handler == null) {
            return;
        }
        if (showDialog) {
            showLayout(rootLayout, -1);
        }
        Map<String, Object> map = buildRequestParams();
        // The response is routed to a MediaListCallback holding this fragment.
        request = HttpClient.getInstance().post("u/medialist?", map, handler, new MediaListCallback(this));
    }

    @Override
    protected void initData() {
        // The arguments must carry a WeixinSelectData under "wx_data"; buildRequestParams reads it
        // for every page.
        selectData = (WeixinMediaLibraryFragment.WeixinSelectData)getArguments().getSerializable("wx_data");
        // The count shows 0 until the first page arrives.
        selectedTextView.setText(String.format(context.getString(R.string.str_selected_media), 0));
        moreListFrameLayout.useDefaultFooter();
        moreListFrameLayout.setLoadMoreHandler(this);
        mediaAdapter = new MediaListAdapter2(context, mediaList);
        mediaAdapter.setDisplayFlags(true, false);
        listView.setAdapter(mediaAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        loadList(true);
    }

    protected void onLoadResult(RequestResult requestResult) {
        hideLayout(rootLayout);
        WeixinMediaListHolder holder = JSON.parseObject(requestResult.getJson(), WeixinMediaListHolder.class);
        // Offset 0 means a first load or a reload, so the page replaces the list rather than
        // appending to it.
        if (offset == 0) {
            mediaList.clear();
        }
        if (holder.getList() != null && holder.getList().size() > 0) {
            mediaList.addAll(holder.getList());
            // A full page of 20 means more may follow; a page of 7 ends load-more.
            moreListFrameLayout.loadMoreFinish(false, holder.getList().size() == 20);
        } else {
            moreListFrameLayout.loadMoreFinish(false, false);
        }
        if (mediaList.size() == 0) {
            mediaAdapter.notifyDataSetChanged();
            // An empty result shows the empty-list layout over the list.
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
        } else {
            mediaAdapter.notifyDataSetChanged();
        }
        // Offset advances by 20 even when the page is short or empty.
        offset += 20;
        // Newly appended rows change the total, so the select-all state is recomputed.
        updateSelectionState();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Resetting offset makes onLoadResult clear the list before filling it.
        offset = 0;
        loadList(true);
    }

    public void onRequestDone(RequestResult requestResult) {
        hideLayout(rootLayout);
        updateSelectionState();
    }

    /**
     * Maps selectData the same way as the library fragment's buildParams: a 20-row window from
     * offset, the sort, the tag names, and ranges with unset bounds sent as 0 to
     * Integer.MAX_VALUE.
     */
    protected Map<String, Object> buildRequestParams() {
        Map<String, Object> param = new HashMap<>();
        param.put("start", offset);
        param.put("end", offset + 20);
        param.put("type", 1);
        param.put("sortBy", selectData.sortBy);
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < selectData.tagList.size(); i++) {
            tagList.add(selectData.tagList.get(i).getName());
        }
        param.put("tagList", tagList.toArray());

        Map<String, Object> paramNum = new HashMap<>();
        if (selectData.readStart >= 0) {
            paramNum.put("readStart", selectData.readStart);
        } else {
            paramNum.put("readStart", 0);
        }

        if (selectData.readEnd >= 0) {
            paramNum.put("readEnd", selectData.readEnd);
        } else {
            paramNum.put("readEnd", Integer.MAX_VALUE);
        }

        if (selectData.zanStart >= 0) {
            paramNum.put("zanStart", selectData.zanStart);
        } else {
            paramNum.put("zanStart", 0);
        }

        if (selectData.zanEnd >= 0) {
            paramNum.put("zanEnd", selectData.zanEnd);
        } else {
            paramNum.put("zanEnd", Integer.MAX_VALUE);
        }

        param.put("num", paramNum);
        return param;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_tv:
                shareSelected();
                break;
            case R.id.set_group_tv:
                goToGroup();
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
        if (shareHelper != null) {
            // The share helper is released with the view and set to null, so shareSelected makes a
            // new one if the view returns.
            shareHelper.release();
            shareHelper = null;
        }
    }

    public void onEvent(DelMediaEvent event) {// 传递事件(删除媒体之后更新列表)
        if (event != null && event.getpMidList() != null && event.getpMidList().size() != 0) {
            List<String> pmidList = event.getpMidList();
            for (int i = 0; i < pmidList.size(); i++) {
                String pmid = pmidList.get(i);
                for (int j = 0; j < mediaList.size(); j++) {
                    // Each deleted id removes its first matching row; empty ids are skipped.
                    if (!TextUtils.isEmpty(pmid) && pmid.equals(mediaList.get(j).getpMid())) {
                        mediaList.remove(j);
                        --offset;
                        break;
                    }
                }
            }
            // More removals than loaded rows can drive offset below zero.
            if (offset < 0) {
                offset = 0;
            }
            // Removed rows may have been checked, so the count and toggle are recomputed.
            updateSelectionState();
            mediaAdapter.notifyDataSetChanged();
            // Unlike the library fragment, an emptied list shows the empty layout instead of
            // reloading.
            if (mediaList.size() == 0) {
                showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
            }
        }
    }
}
