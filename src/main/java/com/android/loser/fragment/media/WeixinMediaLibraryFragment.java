/*
 * Shows a paged list of type 1 media with pull-to-refresh, load-more and swipe menus, and lets the
 * user sort and filter it. Sort and filter choices live in one WeixinSelectData, which buildParams
 * turns into request parameters and which the filter screen replaces through onActivityResult with
 * request code 100. initData wires the layouts and adapter, then loads the tag list and the first
 * page; refresh, retry and the add, tag-change and login events reload both. Event handlers keep
 * the inherited medias list and offset in step with changes made on other screens. After each
 * parsed response, updateFilterResult shows the server's total count while a filter is active.
 */
package com.android.loser.fragment.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.ShareMediaActivity;
import com.android.loser.activity.media.WeixinMediaFilterActivity;
import com.android.loser.adapter.media.MediaListAdapter2;
import com.android.loser.helper.MediaSwipeHelper;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.domain.media.MediaTagListHolder;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.domain.media.WeixinMediaListHolder;
import com.android.loser.http.HttpClient;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.event.MediaContactEvent;
import com.android.loser.event.MediaTagChangeEvent;
import com.android.loser.dialog.SortDialog;
import com.android.loser.fragment.base.WXBaseMediaListFragment;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公众号列表的Fragment
 */
public class WeixinMediaLibraryFragment extends WXBaseMediaListFragment {

    private RelativeLayout rootLayout;// 根布局

    private PtbPtrFrameLayout ptrFrameLayout;// 下拉刷新的布局

    private PtbMoreListFrameLayout moreListFrameLayout;// 上拉加载更多的布局

    private SwipeMenuListView listView;// 列表视图

    private MediaListAdapter2 mediaAdapter;// 列表适配器

    TextView sortTextView;// 排序

    private TextView filterTextView;// 筛选

    private TextView filterResultTextView;// 筛选多少个公众号

    private SortDialog sortPicker;// 排序的选择器

    /**
     * Replaced as a whole by the filter screen's result and by login/logout, and passed to the
     * share and filter screens.
     */
    WeixinSelectData selectData;// 排序和筛选的数据

    /**
     * Sent to the filter screen by openFilterActivity together with tagListHolder.
     */
    MediaTag noTag;// 未分类标签

    MediaTagListHolder tagListHolder;// 标签列表

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_media_list_home, null);
        selectData = new WeixinSelectData();
        // 标题栏
        setStatusLayout(R.id.top_rl);
        rootLayout = (RelativeLayout) findView(R.id.root);
        ptrFrameLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        moreListFrameLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
        listView = (SwipeMenuListView) findView(R.id.listview);
        sortTextView = (TextView) findView(R.id.sort_tv);
        // The label starts at the first sort name, matching the sortBy default of 0 in a new
        // WeixinSelectData.
        sortTextView.setText(SortDialog.SORT_NAMES_PLATFORM_1[0]);
        filterTextView = (TextView) findView(R.id.filter_tv);
        filterResultTextView = (TextView) findView(R.id.filter_result_tv);
        sortTextView.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        // Gray is the unfiltered color; updateFilterResult switches it to red while a filter is
        // active.
        filterTextView.setTextColor(context.getResources().getColor(R.color.gray_646464));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void updateFooter(RequestResult requestResult) {
        super.updateFooter(requestResult);
        // The footer update also refreshes the filtered count, so the count tracks each response
        // the footer sees.
        updateFilterResult(requestResult);
    }

    @Override
    protected void loadData(boolean refreshing) {
        super.loadData(refreshing);
    }

    @Override
    protected void initData() {
        // 设置下拉刷新
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setPtrHandler(this);
        // 设置上拉加载更多
        moreListFrameLayout.useDefaultFooter();
        moreListFrameLayout.setLoadMoreHandler(this);
        // 设置列表
        mediaAdapter = new MediaListAdapter2(context, medias);
        // The share fragment builds the same adapter with true, false.
        mediaAdapter.setDisplayFlags(false, false);
        listView.setAdapter(mediaAdapter);
        // The helper builds both the swipe menu and its click listener; clicks report back through
        // a ListItemCallback holding this fragment.
        MediaSwipeHelper listLoadHelper = new MediaSwipeHelper(handler, (LoserBaseActivity)getActivity(), rootLayout);
        listView.setMenuCreator(listLoadHelper.createMenuCreator());
        listView.setOnMenuItemClickListener(listLoadHelper.createMenuItemClickListener(new ListItemCallback(this)));
        // The tag list loads first; it is only needed once the user opens the filter screen.
        loadTagList();
        loadData(true);
    }

    @Override
    protected void parseResult(RequestResult requestResult) {
        super.parseResult(requestResult);
        updateFilterResult(requestResult);
    }

    public void onRefresh() {
        // 刷新的时候，从头开始加载
        offset = 0;
        // The tag list is reloaded with the media list so the filter screen gets current tags.
        loadTagList();
        loadData(true);
    }

    @Override
    protected RelativeLayout getRoot() {
        return rootLayout;
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected Map<String, Object> buildParams() {
        // Builds the query from offset and selectData; for example, offset 40 asks for start 40
        // and end 60, a page of 20.
        Map<String, Object> param = new HashMap<>();
        param.put("start", offset);
        param.put("end", offset + 20);
        // Type 1 is also the type used for the tag list request and checked on add and contact
        // events.
        param.put("type", 1);
        param.put("sortBy", selectData.sortBy);
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < selectData.tagList.size(); i++) {
            tagList.add(selectData.tagList.get(i).getName());
        }
        // Only tag names are sent, as an Object array.
        param.put("tagList", tagList.toArray());

        Map<String, Object> paramNum = new HashMap<>();
        // Unset bounds (negative) become 0 for starts and Integer.MAX_VALUE for ends, so all four
        // keys are always sent; for example, readStart -1 with readEnd 5000 sends 0 to 5000.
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
    protected BaseAdapter getAdapter() {
        return mediaAdapter;
    }

    @Override
    protected PtbPtrFrameLayout getRefreshLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected PtbMoreListFrameLayout getLoadMoreLayout() {
        return moreListFrameLayout;
    }

    public void openShare() {
        // Sharing is skipped while nothing is loaded.
        if (medias.size() == 0) {
            return;
        }
        // The share fragment in this document rebuilds the same query from a WeixinSelectData it
        // reads from its arguments.
        ShareMediaActivity.start(getActivity(), 1, selectData, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 and the extra key are the ones openFilterActivity uses; with no result
        // data the current selection is kept and nothing reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null) {
                selectData = (WeixinSelectData) data.getSerializableExtra("intent_key_weixinselectdate");
                offset = 0;// 筛选之后从头开始加载
                loadData(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sort_tv:
                showSortDialog();
                break;
            case R.id.filter_tv:
                openFilterActivity();
                break;
            // Retry from the error layout reloads both the tag list and the first page.
            case R.id.common_error_rl:
                loadTagList();
                loadData(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新筛选的结果
     *
     * @param requestResult 请求响应
     */
    private void updateFilterResult(RequestResult requestResult) {
        // The count is hidden when there is no response, the JSON is empty, or no range or tag is
        // chosen; a sort change alone is not a filter.
        if (requestResult == null || TextUtils.isEmpty(requestResult.getJson()) || (!selectData.isSelectNum() && !selectData.isSelectTag())) {
            filterTextView.setTextColor(context.getResources().getColor(R.color.gray_646464));
            filterResultTextView.setVisibility(View.GONE);
            return;
        }
        // The count is the server's totalNum, not medias.size(), so it covers the whole filtered
        // set rather than the pages loaded so far.
        WeixinMediaListHolder holder = JSON.parseObject(requestResult.getJson(), WeixinMediaListHolder.class);
        int totalNum = holder.getTotalNum();
        filterResultTextView.setVisibility(View.VISIBLE);
        String format = context.getResources().getString(R.string.str_filter_media_num);
        filterTextView.setTextColor(context.getResources().getColor(R.color.red_ff3d00));
        filterResultTextView.setText(String.format(format, totalNum));
    }

    public void onEvent(AddMediaEvent event) {// 传递事件(增加媒体之后刷新数据)
        // Nothing happens while handler is null. Only type 1 events apply, the same type this
        // list sends in its requests.
        if (handler != null && event != null && event.getType() == 1) {
            offset = 0;// 刷新的时候，从头开始加载
            loadData(true);
            loadTagList();// 加载标签列表
        }
    }

    public void onEvent(DelMediaEvent event) {// 传递事件(删除媒体之后更新列表)
        // Each deleted id removes its first matching row and pulls offset back by one, so the next
        // page does not skip rows that moved up; for example, offset 40 with 2 matches becomes 38.
        if (event != null && event.getpMidList() != null && event.getpMidList().size() != 0) {
            List<String> pmidList = event.getpMidList();
            for (int i = 0; i < pmidList.size(); i++) {
                String pmid = pmidList.get(i);
                for (int j = 0; j < medias.size(); j++) {
                    if (!TextUtils.isEmpty(pmid) && pmid.equals(medias.get(j).getpMid())) {
                        medias.remove(j);
                        --offset;
                        break;
                    }
                }
            }
            // More removals than loaded rows can drive offset below zero.
            if (offset < 0) {
                offset = 0;
            }
            mediaAdapter.notifyDataSetChanged();
            // When every row is gone, the list reloads from the start instead of showing an empty
            // page.
            if (medias.size() == 0) {
                offset = 0;// 刷新的时候，从头开始加载
                loadTagList();// 加载标签列表
                loadData(true);// 刷新媒体列表
            }
        }
    }

    public void onEvent(LogInOutEvent event) {// 传递事件(登录/登出)
        if (event != null) {
            // Login or logout also drops the sort and filter back to defaults before reloading.
            offset = 0;
            selectData = new WeixinSelectData();
            loadTagList();// 加载标签列表
            loadData(false);
        }
    }

    public void onEvent(final MediaContactEvent event) {// 传递事件(因为媒体管理联系人发生变化，列表跟随变化)
        // Only the first row whose pMid equals the event's media id gets the new contact.
        if (event != null && event.getType() == 1) {
            for (int i = 0; i < medias.size(); i++) {
                WeixinMedia media = medias.get(i);
                if (event.getMediaId().equals(media.getpMid())) {
                    media.setContact(event.getContact());
                    getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Offset is reset, and the tag list and the media list are reloaded from the start.
     */
    public void onEvent(MediaTagChangeEvent event) {// 传递事件(媒体标签/分组发生改变)
        if (event != null) {
            offset = 0;
            loadTagList();
            loadData(true);
        }
    }

    private void loadTagList() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        // The response goes to a TagListCallback holding this fragment.
        HttpClient.getInstance().post("u/taglist?", param, handler, new TagListCallback(this));
    }

    private void showSortDialog() {
        // The dialog is created once and reused; the choice comes back through SortCallback.
        if (sortPicker == null) {
            sortPicker = SortDialog.create(getActivity());
            sortPicker.setOptionListener(new SortCallback(this));
        }
        // The current sortBy is passed as the preselected option.
        sortPicker.show("选择排序方式", SortDialog.SORT_NAMES_PLATFORM_1, selectData.sortBy);
    }

    private void openFilterActivity() {
        Intent intent = new Intent(getActivity(), WeixinMediaFilterActivity.class);
        // The filter screen gets the tags and the current selection and returns its result under
        // the same selection key.
        intent.putExtra("INTENT_KEY_NOTAG", noTag);
        intent.putExtra("INTENT_KEY_TAGHOLDER", tagListHolder);
        intent.putExtra("intent_key_weixinselectdate", selectData);
        startActivityForResult(intent, 100);
    }

    /**
     * 微信选择的数据
     */
    public static class WeixinSelectData implements Serializable {

        public List<MediaTag> tagList = new ArrayList<>();// 标签列表

        public int readStart = -1;// 阅读数开始，-1表示不选择，下同

        public int readEnd = -1;// 阅读数结束

        public int zanStart = -1;// 点赞数开始

        public int zanEnd = -1;// 点赞数结束

        public int sortBy;// 排序的方式

        /**
         * Only exactly -1 counts as unset here, whereas buildParams treats any negative value as
         * unset.
         */
        public boolean isSelectNum() {
            if (readStart == -1 && readEnd == -1 && zanStart == -1 && zanEnd == -1) {
                return false;
            } else {
                return true;
            }
        }

        public boolean isSelectTag() {
            // True once at least one tag is chosen.
            return tagList.size() == 0 ? false : true;
        }

    }

}
