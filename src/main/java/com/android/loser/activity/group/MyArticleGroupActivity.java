/*
 * Lists the user's article groups below a header that shows a total count, in one of two modes
 * chosen by the Intent. Pick mode applies when a non-empty "media_id_list" extra is passed;
 * otherwise the screen is for normal browsing. initViews reads the Intent, finds the views, and
 * sets up the header, adapter and swipe menu. initData requests the total count and the first page
 * of groups, 20 per request. In pick mode the all-articles entry is hidden, the group given by
 * "groupId" is filtered out, and the title-bar right button submits the selected group ids
 * together with the media ids through AddToGroupHelper. EventBus events for edits, deletions and
 * additions either patch groupList in place or reload it from offset 0.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.media.AllCollectArticleActivity;
import com.android.loser.adapter.media.MediaGroupAdapter2;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.helper.AddToGroupHelper;
import com.android.loser.helper.ArticleListHelper;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyArticleGroupActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    PtbPtrFrameLayout ptrLayout;

    private PtbMoreListFrameLayout loadMoreLayout;

    SwipeMenuListView listView;
    private View headerView;

    MediaGroupAdapter2 adapter;

    /**
     * One list instance is shared with the adapter and the swipe-menu listener, and it also
     * carries each group's selection flag.
     */
    List<MediaGroupBean> groupList = new ArrayList<MediaGroupBean>();

    /**
     * Start index sent to loadGroups. The event handlers reset it to 0, which makes onGroupsLoaded
     * clear the list before adding the page.
     */
    int offset;

    /**
     * Added to groupCount as integers in refreshHeader, and the sum is shown as the header's count
     * text.
     */
    int articleCount;

    int groupCount;

    private InputDialog addGroupDialog;

    /**
     * Defaults to 1 when the extra is missing, and is passed on to AddToGroupHelper when groups
     * are submitted.
     */
    int mediaType;

    /**
     * In pick mode, a loaded group with this id is dropped from each page. A null or empty id
     * disables that filter.
     */
    private String groupId;

    /**
     * A non-null, non-empty list switches the whole screen into pick mode; see isPickMode.
     */
    private List<String> selectedIds;

    public static void start(Context context, int requestCode, int type,
            ArrayList<String> idList) {
        // Passes an empty groupId, so no group is filtered out of the list.
        MyArticleGroupActivity.launch(context, requestCode, type, idList, "");
    }

    public static void launch(Context context, int requestCode, int type,
            ArrayList<String> idList, String groupid) {
        if (context != null) {
            Intent intent = new Intent(context, MyArticleGroupActivity.class);
            intent.putExtra("groupId", groupid);
            intent.putExtra("media_type", type);
            intent.putExtra("media_id_list", idList);

            // A result is requested only when the caller is an Activity and requestCode is
            // positive. For example, requestCode 0 always uses a plain startActivity.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent,
                        requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initListeners() {

        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        if (isPickMode()) {
            titleTv.setText("");
        } else {
            titleTv.setText("我收藏的文章");
        }
        // Hides the right button outside pick mode. In pick mode it starts disabled and gray until
        // a group is selected.
        refreshRightButton();

    }

    @Override
    protected void initData() {
        loadTotalCount();
        loadGroups(true);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Reloads from the current offset with the loading view shown.
        loadGroups(true);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_article_group);
        EventBus.getDefault().register(this);
        // readIntent must come first, because setupListView and refreshHeader both call
        // isPickMode, which depends on selectedIds.
        readIntent();
        findViews();
        initPage();

    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        ptrLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);

        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (SwipeMenuListView) findViewById(R.id.listview);
        findViewById(R.id.new_rl).setOnClickListener(this);

    }

    private void refreshRightButton() {
        TextView rightTextView = (TextView) findViewById(R.id.title_common_right_tv);

        if (isPickMode()) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(this);
            rightTextView.setText("");
            // The selected ids are recomputed from the flags in groupList on every call, so this
            // reflects the latest toggle.
            if (getSelectedGroupIds().size() == 0) {
                // 按钮显示不可用
                rightTextView.setEnabled(false);
                rightTextView.setTextColor(getResources().getColor(
                        R.color.gray_b6b6b6));
            } else {
                rightTextView.setEnabled(true);
                rightTextView.setTextColor(getResources().getColor(
                        R.color.white));
            }
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    private void initPage() {
        setupListView();

    }

    private void setupListView() {
        ptrLayout.setDurationToClose(1000);
        ptrLayout.setPtrHandler(new RefreshListener(this));

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreListener(this));

        // refreshHeader inflates headerView on its first call, so it has to run before
        // addHeaderView uses that view.
        refreshHeader();
        listView.addHeaderView(headerView);

        // The adapter is told the mode once, at creation. The mode comes from the Intent and does
        // not change afterwards.
        adapter = new MediaGroupAdapter2(this, groupList, isPickMode());
        listView.setAdapter(adapter);
        ArticleListHelper helper = new ArticleListHelper(handler, this, rootLayout);
        listView.setMenuCreator(helper.getMenuCreator());
        listView.setOnMenuItemClickListener(helper.getMenuItemClickListener(groupList));
    }

    /**
     * Requests items offset to offset + 20 with sType 1 and kType 2, the same parameters
     * GroupListActivity sends for list type 1.
     */
    void loadGroups(boolean loading) {
        if (loading) {
            showLoadingView(rootLayout,
                    -1);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", offset);
        map.put("sType", 1);
        map.put("kType", 2);
        map.put("end", offset + 20);
        HttpClient.getInstance().post(
                "articlegroup/mixall?", map, handler, new MixAllCallback(this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_rl:
                showAddGroupDialog();
                break;

            case R.id.title_common_left_ib:
                onBackPressed();
                break;

            case R.id.add_tv:
                // 创建文章组
                createGroup(addGroupDialog.getInputText());
                addGroupDialog.dismiss();
                break;

            case R.id.all_article_rl:
                AllCollectArticleActivity.start((Context) this, 0);
                break;

            case R.id.title_common_right_tv:
                submitSelection();
                break;

            default:
                break;
        }

    }

    @Subscribe
    public void onEvent(EditGroupEvent event) {
        if (event != null && event.getGroupBean() != null) {
            for (int i = 0; i < groupList.size(); i++) {
                MediaGroupBean item = groupList.get(i);
                if (event.getGroupBean().getId().equals(item.getId())) {
                    groupList.set(i, event.getGroupBean());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(DelGroupEvent event) {
        if (event != null && event.getGroup() != null) {
            for (int i = 0; i < groupList.size(); i++) {
                MediaGroupBean item = groupList.get(i);
                if (event.getGroup().getId().equals(item.getId())) {
                    groupList.remove(item);
                    break;
                }
            }
            refreshHeader();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(ArticleCollectChangeEvent event) {
        // This handler and the two below reload from offset 0 with the loading view, but only in
        // browsing mode. In pick mode a reload would clear groupList and, with it, the selection
        // flags.
        if (event != null && !isPickMode()) {
            offset = 0;
            loadGroups(true);
        }
    }

    @Subscribe
    public void onEvent(AddGroupEvent event) {
        if (event != null && !isPickMode()) {
            offset = 0;
            loadGroups(true);
        }
    }

    @Subscribe
    public void onEvent(AddArticle2GroupEvent event) {
        if (event != null && !isPickMode()) {
            offset = 0;
            loadGroups(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载文章数量
     */
    private void loadTotalCount() {
        HttpClient.getInstance().post(
                "u/article/total?", null, handler, new TotalCountCallback(this));

    }

    final void onLoadComplete() {
        // Unlike onGroupsLoaded, this always reports that more items may follow.
        loadMoreLayout.loadMoreFinish(false, true);
        refreshHeader();
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void showAddGroupDialog() {
        // The dialog is built once, limited to 32 characters, and has this activity as its confirm
        // listener. Its input is cleared each time it is shown.
        if (addGroupDialog == null) {
            addGroupDialog = InputDialog.create(this, "", "");
            addGroupDialog.setMaxLength(32);
            addGroupDialog
                    .setConfirmListener((View.OnClickListener) this);
        }
        addGroupDialog.clearInput();
        addGroupDialog.show();

    }

    /**
     * 创建文章组
     */
    private void createGroup(String s) {
        String text = s;
        // An empty or null name only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入文章组名称");

        } else {
            // Shows the prompt and hides the keyboard before posting the new group's name.
            showEmptyPrompt(rootLayout, -1);
            FormatUtils.hideSoftInput(this);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", text);
            HttpClient.getInstance().post("articlegroup/addgroup?", map, handler,
                    new AddGroupCallback(this));

        }
    }

    /**
     * The page size is checked before the pick-mode filter runs. For example, if a full page of 20
     * contains groupId, load-more still reports that more may follow; the group is then removed,
     * and 19 items are appended. With offset 0 the list is cleared first, and an empty or null
     * page only reports no more items.
     */
    void onGroupsLoaded(List<MediaGroupBean> list) {
        if (offset == 0) {
            groupList.clear();
        }
        if (list != null && list.size() > 0) {

            loadMoreLayout.loadMoreFinish(false, 20 == list
                    .size());
            if (isPickMode()) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(groupId)
                            && groupId.equals(list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
            }
            groupList.addAll(list);

        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }
        ptrLayout.refreshComplete();

        refreshHeader();
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Can be called any number of times. It inflates the header once, then updates the visibility
     * and count text from the current mode and list.
     */
    final void refreshHeader() {

        if (headerView == null) {
            headerView = View.inflate(this,
                    R.layout.header_view_my_article_group, null);
        }
        View allArticleRL = headerView.findViewById(R.id.all_article_rl);
        if (isPickMode()) {
            allArticleRL.setVisibility(View.GONE);
        } else {
            allArticleRL.setVisibility(View.VISIBLE);
            allArticleRL.setOnClickListener(this);
            TextView countTv = (TextView) headerView
                    .findViewById(R.id.media_count_tv);
            // The integer sum is computed before the string is appended; for example, counts 5 and
            // 3 display "8".
            countTv.setText(articleCount + groupCount + "");
        }
        View atricleGroupTv = headerView
                .findViewById(R.id.article_group_title_tv);
        // The group section title is shown only in browsing mode when at least one group is
        // loaded.
        if (isPickMode() || groupList.size() == 0) {
            atricleGroupTv.setVisibility(View.GONE);
        } else {
            atricleGroupTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the group's selection flag, redraws the list, and re-checks whether the submit button
     * should be enabled. A null group is ignored.
     */
    public void toggleSelect(MediaGroupBean group) {
        if (group != null) {
            group.setSelect(!group.isSelect());
            adapter.notifyDataSetChanged();
            refreshRightButton();
        }
    }

    final boolean isPickMode() {
        // Both a null list and an empty list mean browsing mode.
        return selectedIds != null && selectedIds.size() > 0;
    }

    private void readIntent() {
        groupId = getIntent().getStringExtra("groupId");
        mediaType = getIntent().getIntExtra("media_type", 1);
        // launch stores this extra as an ArrayList<String>, which makes the cast match.
        selectedIds = (ArrayList<String>) getIntent().getSerializableExtra(
                "media_id_list");
    }

    private void submitSelection() {

        // An empty selection shows a toast instead of submitting. The right button is normally
        // disabled in that state anyway.
        if (getSelectedGroupIds().size() == 0) {
            showToast("请选择要添加的媒体组");
        } else {
            addToGroups(getSelectedGroupIds());
        }

    }

    private List<String> getSelectedGroupIds() {
        List<String> idList = new ArrayList<String>();
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).isSelect()) {
                idList.add(groupList.get(i).getId());
            }
        }
        return idList;
    }

    private void addToGroups(List<String> list) {
        // Returns without creating the helper when no group is selected.
        if (list == null || list.size() == 0) {
            return;
        }
        AddToGroupHelper helper = new AddToGroupHelper(handler, this,
                rootLayout);
        // Sends the chosen group ids together with the media ids from the Intent. The callback
        // also receives the group id list.
        helper.addToGroups(list, selectedIds, 1, mediaType,
                new AddToGroupCallback(this, list));
    }

}
