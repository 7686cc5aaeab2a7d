/*
 * Shows a server-paged media list whose rows can be selected, and lets the user share, collect,
 * move to a group or delete the selected rows in one action. The launcher passes platform, sort
 * type and user id as extras, and initListeners reads them, binds the adapter to the shared
 * mediaList and asks for the first page. loadData posts a page window based on pageStart, and
 * onMediaListResult merges a returned page into mediaList and moves pageStart forward by 20. The
 * action buttons read selection flags straight from mediaList. The page closes itself on a
 * grouping result with request code 100, or on grouping or deletion events from the event bus, so
 * the register call in initViews is paired with the unregister in onDestroy.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.UserManager;
import com.android.loser.action.MediaShareHelper;
import com.android.loser.action.MediaUncollector;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.adapter.media.MediaLibraryAdapter;
import com.android.loser.dialog.TwoButtonDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.view.LListView;
import com.sydefen.framework.view.LTextView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 多选模式的媒体列表
 *
 */
public class MediaLibraryManageActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler {

    /**
     * 已选媒体数量
     */
    LTextView selectedTv;

    private MediaLibraryAdapter adapter;

    private LListView listView;

    private LTextView collectTv;

    private LTextView shareTv;

    private LTextView deleteTv;

    private LTextView setGroupTv;

    RelativeLayout rootLayout;

    TwoButtonDialog dataHelper;

    List<PtbMedia> mediaList = new ArrayList<>();

    PtbMoreListFrameLayout moreListLayout;

    private int pageStart;

    /**
     * 平台id
     */
    private int platform;

    /**
     * 排序类型
     */
    private int sortType;


    private String userId;


    /**
     * The extra keys "platform", "sort" and "userId" must match the ones initListeners reads; a
     * null activity starts nothing.
     */
    public static void start(Activity activity, int platform, int sortType, String userId) {
        if (activity != null) {
            Intent intent = new Intent(activity, MediaLibraryManageActivity.class);

            intent.putExtra("platform", platform);
            intent.putExtra("sort", sortType);
            intent.putExtra("userId", userId);

            activity.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_library_manage);
        // Registering here is what lets the two @Subscribe onEvent methods below receive grouping
        // and deletion events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        dataHelper = TwoButtonDialog.create(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        shareTv = (LTextView) findViewById(R.id.share_tv);
        collectTv = (LTextView) findViewById(R.id.collect_tv);
        setGroupTv = (LTextView) findViewById(R.id.set_group_tv);
        deleteTv = (LTextView) findViewById(R.id.delete_tv);
        moreListLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (LListView) findViewById(R.id.listview);
        selectedTv = (LTextView) findViewById(R.id.selected_tv);
        // All four action buttons and the title back button share this activity's onClick, which
        // dispatches by view id.
        shareTv.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        setGroupTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("多选");
    }

    @Override
    protected void initListeners() {
        // A missing extra falls back to platform 1 and sort 0, while userId may stay null, which
        // initSwipeBack treats as not the owner.
        platform = getIntent().getIntExtra("platform", 1);
        sortType = getIntent().getIntExtra("sort", 0);
        userId = getIntent().getStringExtra("userId");

        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(this);
        // The adapter holds the same mediaList instance that onMediaListResult fills, so new rows
        // appear only after notifyDataSetChanged.
        adapter = new MediaLibraryAdapter(context, mediaList);
        adapter.setSelectionMode(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MediaManageItemClickListener(this));
        //如果为自己的媒体库页面
        if (initSwipeBack()) {
            // On the owner's own library the delete and group actions are offered and collect is
            // hidden; on anyone else's library only share and collect show.
            shareTv.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f);
            collectTv.setVisibility(View.GONE);
            setGroupTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            collectTv.setVisibility(View.VISIBLE);
            setGroupTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }
        //设置默认选中数
        List<PtbMedia> temp = getSelectedMedias();
        // mediaList is still empty here because loadData has not run yet, so the label is filled
        // with a count of 0.
        selectedTv.setText(String.format(context.getString(R.string.str_selected_media), temp.size()));

        loadData(true);
    }

    protected boolean initSwipeBack() {
        // True only for a logged-in user viewing their own library; the isEmpty check
        // short-circuits before equals, so a null userId yields false without calling equals on
        // it.
        return isLoggedIn() && !TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUser().getUserId());
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Resetting to 0 makes the next result clear the old rows instead of appending to them.
        pageStart = 0;
        loadData(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the one setGroup launches with, is handled; other codes and
        // cancelled results leave the page open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //分组成功后，退出此页面
                case 100:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_tv:
                share();
                break;
            case R.id.collect_tv:
                addToCollection();
                break;
            case R.id.set_group_tv:
                setGroup();
                break;

            case R.id.delete_tv:
                delete();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Loads the next window at the current pageStart without the full-screen loading view.
        loadData(false);
    }

    protected void onMediaListResult(RequestResult result) {
        // A pageStart of 0 marks a first page, from the initial load or a retry, so stale rows are
        // dropped before the new ones are added.
        if (pageStart == 0) {
            mediaList.clear();
        }
        List<PtbMedia> list = JSON.parseArray(JSON.parseObject(result.getJson())
                .getString("list"), PtbMedia.class);
        if (list != null && list.size() > 0) {
            mediaList.addAll(list);
            // 满一页时可能还有更多
            moreListLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            // An empty or missing list ends paging. A full page of exactly 20 rows leaves
            // load-more enabled, since a next page may exist.
            moreListLayout.loadMoreFinish(false, false);
        }
        // The empty view shows only when no rows exist at all; an empty later page with earlier
        // rows kept just stops paging.
        if (mediaList.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_media_empty, 0);
        } else {
            adapter.notifyDataSetChanged();
        }
        // pageStart moves forward by 20 even on an empty page, so the first page gives 0 then 20,
        // and the next request asks for start 20, end 40.
        pageStart += 20;
    }

    protected void loadData(boolean showProgress) {
        // The request is delivered through handler, so with no handler nothing is sent and no
        // loading view appears.
        if (handler == null) {
            return;
        }
        if (showProgress) {
            showLoadingView(rootLayout, -1);
        }
        removeErrorView(rootLayout);

        Map<String, Object> map = new HashMap<>();

        map.put("start", pageStart);
        // The window is pageStart to pageStart + 20, which matches the page size of 20 that
        // onMediaListResult checks.
        map.put("end", pageStart + 20); // 每页20条
        // The same platform value is sent under both "type" and "platform".
        map.put("type", platform);
        map.put("platform", platform);
        map.put("sortBy", sortType);
        map.put("userId", userId);
        // tagList is sent as an empty Object array.
        map.put("tagList", new ArrayList<String>().toArray());

        HttpClient.getInstance().post("u/medialist?", map, handler, new MediaManageRequestCallback(this));
    }

    /**
     * Builds a new list in display order that holds the same PtbMedia objects, so it can be handed
     * to other screens without copying the rows.
     */
    final ArrayList<PtbMedia> getSelectedMedias() {
        ArrayList<PtbMedia> retList = new ArrayList<PtbMedia>();
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).isSelected()) {
                retList.add(mediaList.get(i));
            }
        }
        return retList;
    }

    private void addToCollection() {
        ArrayList<PtbMedia> temp = getSelectedMedias();
        // An empty selection is reported before login is checked, so a logged-out user with
        // nothing selected sees the toast instead of the login page.
        if (temp.size() == 0) {
            showToast("请选择要收藏的媒体");
        } else if (!isLoggedIn()) {
            gotoLogin();
        } else {
            showEmptyPrompt(rootLayout, -1);
            Map<String, Object> map = new HashMap<>();
            // The selection is converted to maps by DisplayUtils.toMediaMaps for pMidList, and the
            // same list is given to the callback.
            map.put("pMidList", DisplayUtils.toMediaMaps(temp));
            // 批量添加收藏
            HttpClient.getInstance().post("u/media/addbatchmix?", map, handler, new MediaManageAddCallback(this, temp));
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Gathers the selected rows the same way getSelectedMedias does.
        List<PtbMedia> list = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).isSelected()) {
                list.add(mediaList.get(i));
            }
        }
        if (list.size() == 0) {
            showToast("请选择要分享的媒体");
        } else {
            new MediaShareHelper(handler, this, rootLayout).share(list, new MediaManageShareListener(this));
        }
    }

    /**
     * 设置选中媒体至分组
     */
    private void setGroup() {
        ArrayList<PtbMedia> temp = getSelectedMedias();
        if (temp.size() == 0) {
            showToast("请选择要分组的媒体");
        } else {
            // Request code 100 ties this launch to onActivityResult, which closes the page when
            // grouping returns RESULT_OK.
            MyMediaGroupActivity.start(this, 100, temp, "setting");
        }
    }

    /**
     * 删除
     */
    private void delete() {
        List<PtbMedia> list = getSelectedMedias();
        if (list.size() == 0) {
            showToast("请选择要删除的媒体");
        } else {
            // The current platform is passed along with the selected media.
            new MediaUncollector(handler, this, rootLayout).setMedia(list, platform);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 移至分组，如果成功，退出
     * @param event
     */
    @Subscribe
    public void onEvent(AddMedia2GroupEvent event) {
        // Any non-null grouping event closes the page, whichever media it names.
        if (event != null) {
            finish();
        }
    }

    /**
     * 删除媒体后，退出
     * @param event
     */
    @Subscribe
    public void onEvent(DelMediaEvent event) {
        // Only a deletion event that carries at least one media item closes the page.
        if (event != null && event.getMedias() != null && event.getMedias().size() != 0) {
            finish();
        }
    }
}
