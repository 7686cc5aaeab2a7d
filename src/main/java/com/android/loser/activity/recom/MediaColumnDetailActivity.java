/*
 * Shows one media column: a header with the column's name, media count and background image above
 * a paged list of media from the path getRequestPath supplies. Each successful load replaces
 * columnBean, appends up to 20 items and advances pageOffset by 20. After each load that leaves
 * items in the list, the header and title are redrawn from columnBean.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.adapter.media.MediaLibraryAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.recom.ColumnBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体栏目详情
 *
 */
public class MediaColumnDetailActivity extends BaseColumnDetailActivity {

    private MediaLibraryAdapter adapter;

    List<PtbMedia> mediaList = new ArrayList<PtbMedia>();

    View headerView;

    /**
     * A negative requestCode starts the activity without waiting for a result. The type extra is
     * fixed at 0 for this page, and nothing happens when activity is null.
     */
    public static void start(Activity activity, String id, int requestCode) {

        if (activity != null) {
            Intent intent = new Intent(activity, MediaColumnDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 0);

            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    private void refreshList() {

        adapter.notifyDataSetChanged();

        updateHeader();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The header is added before setAdapter, since older Android versions reject header views
        // added after an adapter is set. updateHeader leaves the header blank while columnBean is
        // null.
        headerView = View.inflate(this, R.layout.view_media_column_header, null);
        updateHeader();

        listView.addHeaderView(headerView);

        listView.setOnItemClickListener(new MediaColumnItemClickListener(this));
        adapter = new MediaLibraryAdapter(this, mediaList);
        adapter.setSelectionMode(false);

        listView.setAdapter(adapter);

        loadMoreLayout.setOnScrollListener(new MediaColumnScrollListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("媒体推荐");
    }

    @Override
    protected String getRequestPath() {
        return "media/randomclassify?";
    }

    @Override
    protected void onLoadSuccess(RequestResult result) {

        removeErrorView(rootLayout);
        JSONObject jsonObject = JSON.parseObject(result.getJson());

        totalNum = jsonObject.getIntValue("totalNum");
        columnBean = JSON.parseObject(jsonObject.getString("mediaChannel"), ColumnBean.class);

        // The first page clears earlier items, so a reload starting at offset 0 does not append
        // duplicates.
        if (pageOffset == 0) {
            mediaList.clear();
            adapter.notifyDataSetChanged();
        }

        List<PtbMedia> list = JSON.parseArray(jsonObject.getString("list"), PtbMedia.class);

        if (list != null && list.size() > 0) {
            mediaList.addAll(list);
            // A page of exactly 20 items means more may follow; a shorter or empty page ends
            // load-more.
            loadMoreLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        // Both branches reduce to mediaList being empty. In that case the top bar becomes opaque
        // and the empty-list view is shown; otherwise the bar starts transparent and the list and
        // header are redrawn.
        if (list == null && mediaList.size() == 0 || list != null && mediaList.size() == 0) {
            topLayout.getBackground().setAlpha(255);
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        } else {
            topLayout.getBackground().setAlpha(0);

            refreshList();
        }

        // The offset advances by 20 after every successful load, even an empty one.
        pageOffset += 20;
    }

    @Override
    protected void onLoadFailure(RequestResult result) {

        // With nothing shown yet, the page gets the error view. Otherwise the list stays and
        // load-more finishes with the same flags as after a full page.
        if (mediaList.size() == 0) {
            topLayout.getBackground().setAlpha(255);
            showNetOrServerError(rootLayout);
        } else {
            loadMoreLayout.loadMoreFinish(false, true);
        }
    }

    @Override
    protected String getHeaderColor() {
        return "#252526";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新头部栏目信息
     */
    protected void updateHeader() {

        if (columnBean != null) {
            titleView.setText(columnBean.getName());

            ((TextView) headerView.findViewById(R.id.title_tv)).setText(columnBean.getName());
            ((TextView) headerView.findViewById(R.id.content_tv)).setText(columnBean.getMaxNum() + "个媒体");

            ImageView imageView = (ImageView) headerView.findViewById(R.id.bg_iv);
            ImageLoaderManager.getInstance().display(columnBean.getBackgroundUrl(), imageView, R.mipmap.bg_personal);
        }
    }
}
