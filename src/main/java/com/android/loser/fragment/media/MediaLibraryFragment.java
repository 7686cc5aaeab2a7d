/*
 * Lists the media in a user's library for one platform type, with pull-to-refresh, load-more, a
 * sort dialog and a button that opens the manage screen. setFilter must supply type and userId
 * before any request runs. requestMedia posts a 20-item window with those values and sortBy.
 * onMediaLoaded and onLoadFailed, which are reachable from this package, merge a page or handle a
 * failure. The fragment is itself the refresh and load-more handler. AddMediaEvent reloads from
 * the top, while DelMediaEvent removes matching rows locally and moves offset back.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.media.MediaLibraryManageActivity;
import com.android.loser.adapter.media.MediaLibraryAdapter;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.VoidCallback;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MediaLibraryFragment extends LoserBaseFragment implements LoadMoreHandler,
        PtrHandler
    {

        protected int offset = 0;
        /**
         * Platform type set through setFilter. It is sent as both type and platform, and it
         * selects the sort names that sortBy indexes.
         */
        int type = 0;
        int sortBy = 0;
        RelativeLayout rootLayout;
        PtbPtrFrameLayout refreshLayout;
        LTextView sortView;
        List<PtbMedia> items = new ArrayList<PtbMedia>();

        private LTextView selectView;
        private ListView listView;
        private PtbMoreListFrameLayout moreLayout;
        private MediaLibraryAdapter adapter;
        private SortDialog sortDialog;
        protected String userId;
        protected VoidCallback request;

        private void showSortDialog()
        {
            if (sortDialog == null)
            {
                sortDialog = SortDialog.create(getActivity());
                sortDialog.setOptionListener(new MediaLibraryFilterListener(this));
            }
            // Only types 1, 2 and 3 have sort names. For any other type the dialog is not shown.
            if (type == 1)
                sortDialog.show("选择排序方式", SortDialog.SORT_NAMES_PLATFORM_1, sortBy);
            else if (type == 2)
                sortDialog.show("选择排序方式", SortDialog.SORT_NAMES_PLATFORM_2, sortBy);
            else if (type == 3)
                sortDialog.show("选择排序方式", SortDialog.SORT_NAMES_PLATFORM_3, sortBy);
        }

        private void openManageActivity()
        {
            // The manage screen receives the same type, sort and user as this list.
            MediaLibraryManageActivity.start(getActivity(), type, sortBy, userId);
        }

        public void setFilter(int type, String userId)
        {
            this.type = type;
            this.userId = userId;
        }

        @Override
        public void onMessage(Message msg) {

        }

        @Override
        public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            requestMedia(false);
        }

        protected void requestMedia(boolean isFirst) {
            // With no handler, nothing is posted and no layout changes.
            if(handler==null){
                return;
            }
            if (isFirst) showLayout(rootLayout,-1);
            removeLayout(rootLayout);

            Map<String, Object> params = new HashMap<>();
            params.put("start", offset);
            params.put("end", offset + 20);
            params.put("type", type);
            params.put("platform", type);
            params.put("sortBy", sortBy);
            params.put("userId", userId);
            List<String> tagList = new ArrayList<>();
            // tagList is never filled, so an empty array is sent.
            params.put("tagList", tagList.toArray());
            request = HttpClient.getInstance().post("u/medialist?", params, handler,
                    new MediaLibraryRequestCallback(this));
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull starts a refresh only once the list exists and it cannot scroll any further
            // up.
            return listView == null ? false : PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
        }

        @Override
        public void onReload() {
            super.onReload();
            offset = 0;
            requestMedia(true);
        }

        /**
         * Load-more stays on when the count held is a multiple of 20, so 40 rows allow a retry and
         * 35 do not. 0 rows also leave it on, and they also bring up the network error screen.
         */
        protected void onLoadFailed(RequestResult requestResult)
        {
            moreLayout.loadMoreFinish(false, (items.size() % 20 == 0));//处理加载失败情况
            if (items.size() == 0) {
                showNetError(rootLayout);
            }
        }

        /**
         * Parses the list field of the response JSON into PtbMedia rows, replacing the rows held
         * when offset is 0. For example, pages of 20 and then 5 give 25 rows, load-more off and
         * offset 40.
         */
        protected void onMediaLoaded(RequestResult requestResult)
        {
            if (offset == 0) {
                items.clear();
            }
            JSONObject jsonObj = JSON.parseObject(requestResult.getJson());
            List<PtbMedia> categories_net = JSON.parseArray(jsonObj.getString("list"), PtbMedia.class);
            if (categories_net != null && categories_net.size() > 0) {
                items.addAll(categories_net);
                moreLayout.loadMoreFinish(false, (categories_net.size() == 20));
            } else {
                moreLayout.loadMoreFinish(false, false);
            }
            if (items.size() == 0) {
                adapter.notifyDataSetChanged();
                showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_media_empty, 0);
            } else
                adapter.notifyDataSetChanged();
            if (offset == 0 && items.size() > 0) {//第一次加载选中第一条
                listView.setSelection(0);
            }
            offset += 20;
        }

        @Override
        protected void initViews() {
            rootView = View.inflate(context, R.layout.fragment_media_library, null);
            rootLayout = (RelativeLayout) findView(R.id.root);

            refreshLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
            moreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
            listView = (ListView) findView(R.id.listview);

            selectView = (LTextView) findView(R.id.select_tv);
            sortView = (LTextView) findView(R.id.sort_tv);

            selectView.setOnClickListener(this);
            sortView.setOnClickListener(this);
        }

        @Override
        protected void initData() {

            // The adapter is built over the shared items list, so later changes to items only need
            // notifyDataSetChanged.
            adapter = new MediaLibraryAdapter(context, items);

            refreshLayout.setDurationToClose(1000);
            refreshLayout.setPtrHandler(this);
            moreLayout.useDefaultFooter();
            moreLayout.setLoadMoreHandler(this);
            // Load-more starts in its empty state until the first page arrives.
            moreLayout.loadMoreFinish(true, false);
            adapter.setSelectionMode(false);
            adapter.setKeyword("from_all_medias");
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new MediaLibraryItemClickListener(this));
            offset = 0;
            requestMedia(true);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh restarts at the first page without the full-screen loading layout.
            offset = 0;
            requestMedia(false);
        }

        @Override
        public void onClick(View v)
        {
            super.onClick(v);
            switch (v.getId())
            {
                case R.id.sort_tv:
                    showSortDialog();
                    break;
                case R.id.select_tv:
                    openManageActivity();
                    break;
            }
        }

        /**
         * Ignored when there is no handler. Otherwise the whole list is fetched again from the
         * top.
         */
        public void onEvent(AddMediaEvent event) {
            if (handler == null || event == null)
                return;
            offset = 0;
            requestMedia(true);
        }

        /**
         * For each deleted media, removes the row with the same pMid and moves offset back by one,
         * so the next page starts that much earlier. With 40 rows and offset 40, deleting 2 rows
         * makes the next request ask for 38 to 58. Media with an empty pMid match nothing.
         */
        @Subscribe
        public void onEvent(DelMediaEvent event) {
            if (event == null || event.getMedias() == null || event.getMedias().size() == 0)
                return;
            List<PtbMedia> medias = event.getMedias();
            for (int i = 0; i < medias.size(); i++) {
                PtbMedia media = medias.get(i);
                String pMid = media.getpMid();
                for (int j = 0; j < items.size(); j++) {
                    if (TextUtils.isEmpty(pMid) || !pMid.equals(items.get(j).getpMid()))
                        continue;
                    items.remove(j);
                    offset--;
                    break;
                }
            }
            // Clamped so that a start below 0 is never sent.
            if (offset < 0)
                offset = 0;
            adapter.notifyDataSetChanged();
            // When every row has gone, paging restarts and the first page is fetched again.
            if (items.size() == 0) {
                offset = 0;
                requestMedia(true);
            }
        }
    }
