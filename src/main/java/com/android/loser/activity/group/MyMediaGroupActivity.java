/*
 * Lists the user's media groups in pages of 20, with pull-to-refresh and load-more. When started
 * with media it also works as a picker: rows become selectable, the right title button submits the
 * ticked group ids, and the source group is left out. The offset field is shared with the refresh
 * and load-more handlers, which set it before calling loadGroups; handleGroupList replaces the
 * list at offset 0 and appends otherwise. EventBus events from the create, edit, delete and
 * grouping flows keep the list in step.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.MediaGroupAdder;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.MediaGroupAdapter2;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的媒体组列表
 */
public class MyMediaGroupActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Package-private so the refresh handler can check whether the list is scrolled to its top.
     */
    ListView listView;
    RelativeLayout rootLayout;
    private PtbPtrFrameLayout pullRefreshLayout;
    private PtbMoreListFrameLayout loadMoreLayout;

    /**
     * Start index of the next request: 0 for the first page, raised by 20 on each load-more.
     */
    int offset;
    MediaGroupAdapter2 adapter;
    /**
     * Backs the adapter directly, so each change is followed by notifyDataSetChanged. Creation
     * inserts at 0, paging appends, and events remove or replace entries by id.
     */
    List<MediaGroupBean> groupList = new ArrayList<>();
    /**
     * Id of the group the media come from; it is hidden from the list while media are preselected.
     */
    private String groupId;
    /**
     * Sent with group creation; defaults to "direct" and is replaced only by a non-empty intent
     * extra.
     */
    private String source = "direct";
    private InputDialog addMediaDialog;
    /**
     * Media to be grouped; null or empty means plain list mode, as hasPreselectedMedia reports.
     */
    private List<PtbMedia> mediaList;

    public static void start(Context context, int requestCode, ArrayList<PtbMedia> mediaList, String source) {
        // An empty groupId means no row is hidden from the list.
        startForGroup(context, requestCode, mediaList, "", source);
    }

    /**
     * Groups media known by pMid and type (1 Weixin, 2 Weibo), as the old lists hold them; a null
     * list opens the groups with no media to set.
     */
    public static void start(Context context, int requestCode, int type, ArrayList<String> pMidList) {
        ArrayList<PtbMedia> medias = null;
        if (pMidList != null) {
            medias = new ArrayList<>();
            for (String pMid : pMidList) {
                PtbMedia media = new PtbMedia();
                media.setpMid(pMid);
                media.setType(type);
                medias.add(media);
            }
        }
        start(context, requestCode, medias, "setting");
    }

    public static void startForGroup(Context context, int requestCode, ArrayList<PtbMedia> mediaList, String groupId, String source) {
        // A null context does nothing.
        if (context != null) {
            Intent intent = new Intent(context, MyMediaGroupActivity.class);
            intent.putExtra("media_list", mediaList);
            intent.putExtra("groupId", groupId);
            intent.putExtra("source", source);
            // A result is requested only for a positive code and an Activity context; -1 or any
            // other context gets a plain start with no result.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    void addMediaToGroup(List<String> groupIds) {
        // An empty or null selection sends no request.
        if (groupIds == null || groupIds.size() == 0) {
            return;
        }

        // MediaGroupAdder reports back through AddMediaToGroupResultCallback, which closes this
        // screen on success.
        new MediaGroupAdder(handler, this, rootLayout).addMediaToGroup(groupIds, mediaList, new AddMediaToGroupResultCallback(this));
    }

    void loadGroups(boolean showLoading) {
        if (showLoading) {
            showLoadingView(rootLayout, -1);
        }
        // The window runs from offset to offset + 20: offset 40 asks for start 40 and end 60.
        // sType and kType are fixed values.
        Map<String, Object> params = new HashMap<>(4);
        params.put("start", offset);
        params.put("sType", 1);
        params.put("kType", 2);
        params.put("end", offset + 20);
        HttpClient.getInstance().post("u/mediamix/mixall?", params, handler, new MediaGroupCallback(this));
    }


    private void createGroup(String name) {
        // An empty name only toasts; no request is sent.
        if (TextUtils.isEmpty(name)) {
            showToast("");
            return;
        }
        showEmptyView(rootLayout);

        // Hiding the keyboard before the request keeps it from covering the list that updates when
        // the reply comes back.
        FormatUtils.hideSoftInput(context);
        Map<String, Object> params = new HashMap<>(2);
        params.put("name", name);
        params.put("source", source);
        HttpClient.getInstance().post("u/mediamix/create?", params, handler, new CreateGroupResultCallback(this));
    }

    /**
     * 处理媒体组列表返回结果
     */
    void handleGroupList(List<MediaGroupBean> list) {
        // Clearing only at offset 0 drops the old pages on a refresh or an event reload, while
        // later pages append.
        if (offset == 0) {
            groupList.clear();
        }
        if (list != null && list.size() > 0) {
            // A page of exactly 20 keeps load-more open, and 13 rows close it. The count is taken
            // before the source group is removed, so 20 rows that include it still count as a full
            // page.
            loadMoreLayout.loadMoreFinish(false, 20 == list.size());
            if (hasPreselectedMedia()) {
                // 放入媒体组时，不显示当前所在的媒体组
                for (int i = 0; i < list.size(); i++) {
                    // Only the first match is removed. The break also stops the loop before
                    // removal shifts the remaining indexes.
                    if (!TextUtils.isEmpty(groupId) && groupId.equals(list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
            }
            groupList.addAll(list);
        } else {
            // A null or empty page closes load-more.
            loadMoreLayout.loadMoreFinish(false, false);
        }

        // The pull-to-refresh indicator is closed on every result, whichever handler started the
        // load.
        pullRefreshLayout.refreshComplete();
        if (groupList.size() == 0) {

        }

        adapter.notifyDataSetChanged();
    }


    @Override
    public void onMessage(Message message) {

    }

    private void initSwipeBack() {
        groupId = getIntent().getStringExtra("groupId");
        // This local shadows the field, so the field changes only when the extra is non-empty.
        String source = getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
        // Null when the extra is absent, which puts the screen in plain list mode.
        mediaList = (ArrayList<PtbMedia>) getIntent().getSerializableExtra("media_list");
    }


    private void initViews2() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        pullRefreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);

        listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.add_group_tv).setOnClickListener(this);
    }

    private void refreshRightButton() {
        TextView saveButton = (TextView) findViewById(R.id.title_common_right_tv);
        // The right button is shown only in picker mode. It is disabled and grey while nothing is
        // ticked, so it must be refreshed after each selection change.
        if (hasPreselectedMedia()) {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this);
            saveButton.setText("");
            if (getSelectedGroupIds().size() == 0) {
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
            } else {
                saveButton.setEnabled(true);
                saveButton.setTextColor(getResources().getColor(R.color.gray_252525));
            }
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_media_group);

        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The intent extras must be read before initialize, because initListViews builds the
        // adapter from hasPreselectedMedia.
        initSwipeBack();
        initViews2();
        initialize();
    }

    private void initialize() {
        initListViews();
    }

    private void initListViews() {
        pullRefreshLayout.setDurationToClose(1000);
        pullRefreshLayout.setPtrHandler(new MyMediaGroupRefreshHandler(this));
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new MyMediaGroupLoadMoreHandler(this));
        // The adapter receives the picker flag once; mediaList is not reassigned afterwards.
        adapter = new MediaGroupAdapter2(context, groupList, hasPreselectedMedia());
        listView.setAdapter(adapter);
    }

    private void submitSelected() {
        if (getSelectedGroupIds().size() == 0) {
            showToast("请选择要收藏的媒体组");
            return;
        }
        addMediaToGroup(getSelectedGroupIds());
    }

    private List<String> getSelectedGroupIds() {
        List<String> ids = new ArrayList<>();
        // Selection lives on the MediaGroupBean objects themselves, so it lasts only as long as
        // those beans stay in groupList.
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).isSelect()) {
                ids.add(groupList.get(i).getId());
            }
        }
        return ids;
    }

    /**
     * 显示新建媒体组界面
     */
    private void showAddGroupDialog() {
        // The dialog is built once, with a 32-character limit and this activity as its confirm
        // listener. clearInput runs on every show so the earlier text does not reappear.
        if (addMediaDialog == null) {
            addMediaDialog = InputDialog.create(this, "", "");
            addMediaDialog.setConfirmListener(this);
            addMediaDialog.setMaxLength(32);
        }
        addMediaDialog.clearInput();
        addMediaDialog.show();
    }

    public void toggleGroupSelection(MediaGroupBean bean) {
        // A null bean is ignored. Otherwise the selection is flipped and the submit button is
        // re-evaluated along with the list.
        if (bean != null) {
            bean.setSelect(!bean.isSelect());
            adapter.notifyDataSetChanged();
            refreshRightButton();
        }
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        if (hasPreselectedMedia()) {
            titleTv.setText("");
        } else {
            titleTv.setText("");
        }
        refreshRightButton();
    }

    @Override
    protected void initListeners() {
        // The first load shows the full loading view.
        loadGroups(true);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Retry keeps the current offset, so the page that failed is requested again.
        loadGroups(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.add_group_tv:
                showAddGroupDialog();
                break;
            case R.id.add_tv:
                // The text is read before dismiss so that the input is still available.
                createGroup(addMediaDialog.getInputText());

                addMediaDialog.dismiss();
                break;
            case R.id.title_common_right_tv:
                // 完成选择
                submitSelected();
                break;
            default:
                break;

        }
    }


    final void finishLoading() {
        pullRefreshLayout.refreshComplete();
        // Passing true leaves load-more open so the user can try again after a failed page. The
        // full error view appears only when no groups are shown at all.
        loadMoreLayout.loadMoreFinish(false, true);
        if (groupList.size() == 0) {
            showNetOrServerError(rootLayout);
        }
    }

    final boolean hasPreselectedMedia() {
        return mediaList != null && mediaList.size() > 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddGroupEvent event) {
        // Only plain list mode reloads; in picker mode CreateGroupResultCallback has already
        // inserted the new group.
        if (null != event && !hasPreselectedMedia()) {
            offset = 0;
            loadGroups(true);
        }
    }

    @Subscribe
    public void onEvent(AddMedia2GroupEvent event) {
        // Any grouping change reloads from the first page.
        if (null != event) {
            offset = 0;
            loadGroups(true);
        }
    }

    @Subscribe
    public void onEvent(DelGroupEvent event) {
        // Removes the first group with the deleted id from the local list, without a reload.
        if (null != event && null != event.getGroup()) {
            for (int i = 0; i < groupList.size(); i++) {
                MediaGroupBean bean = groupList.get(i);
                if (event.getGroup().getId().equals(bean.getId())) {
                    groupList.remove(bean);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(EditGroupEvent event) {
        // Replacing in place keeps the edited group at its position in the list.
        if (null != event && null != event.getGroupBean()) {
            for (int i = 0; i < groupList.size(); i++) {
                MediaGroupBean bean = groupList.get(i);
                if (event.getGroupBean().getId().equals(bean.getId())) {
                    groupList.set(i, event.getGroupBean());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
