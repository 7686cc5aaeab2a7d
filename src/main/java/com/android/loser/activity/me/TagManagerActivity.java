/*
 * Manages the user's tags: loads them into a swipe-menu list, adds a typed tag and deletes one
 * after a confirm dialog. initViews binds the input, add button and list; initData builds the
 * adapter over tags, wires the swipe menu and starts the first load. Each request goes through
 * HttpClient with a callback holding this activity, and onTagsLoaded appends the parsed results.
 * selectedTag carries the tag chosen for deletion from showDeleteDialog to deleteTag.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.me.TagAdapter;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.TagCloudBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.MaxLengthWatcher;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagManagerActivity extends LoserBaseActivityWithTitleBar {
    private Button addButton;
    EditText addInput;
    private SwipeMenuListView tagList;

    /**
     * Passed to the adapter in initData; onTagsLoaded appends to it and then notifies the adapter.
     */
    List<TagCloudBean> tags = new ArrayList<>();
    TagAdapter adapter = null;
    private CenterConfirmDialog dialog;
    RelativeLayout rootLayout;

    /**
     * Set by showDeleteDialog and read by deleteTag.
     */
    TagCloudBean selectedTag;
    private MaxLengthWatcher inputWatcher;


    void showDeleteDialog(TagCloudBean bean) {
        // The tag is stored before showing the dialog so that the confirm knows what to delete. A
        // null bean shows nothing.
        this.selectedTag = bean;
        if (this.selectedTag != null) {
            // The dialog is built once, and its confirm calls deleteTag, which reads whichever tag
            // was stored most recently.
            if (dialog == null) {
                dialog = CenterConfirmDialog.create((Activity) this, getResources().getString(R.string.str_delete_tag));
                dialog.getLeftText().setText("取消");
                dialog.getRightText().setText("删除");
                dialog.setListener(new CenterConfirmListener() {
                    @Override
                    public void onRightClick() {
                        deleteTag();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * Clears overlays first, then parses the JSON array. A null or empty result shows the
     * empty-result error instead; a non-empty one is appended to tags rather than replacing them.
     */
    void onTagsLoaded(RequestResult result) {
        removeOverlays(rootLayout);
        List<TagCloudBean> temp = JSON.parseArray(result.getJson(), TagCloudBean.class);
        if (temp != null && temp.size() > 0) {
            tags.addAll(temp);
            adapter.notifyDataSetChanged();
        } else {
            showErrorWithIcon(rootLayout, R.mipmap.icon_error_net, R.string.search_media_empty, 0);
        }
    }

    /**
     * Only the loading overlay depends on showLoading; the request is sent either way, with no
     * parameters.
     */
    private void loadTags(boolean showLoading) {
        if (showLoading) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<>();
        HttpClient.getInstance().post("u/tag/all?", null, handler, new TagsLoadCallback(this));
    }

    /**
     * Blank or whitespace-only input shows a toast and sends nothing. Otherwise the prompt overlay
     * goes up, the keyboard hides and the trimmed tag is posted; AddTagCallback also gets the tag
     * text.
     */
    private void addTag() {
        String tag = addInput.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            showToast("请输入标签内容");
        } else {
            showEmptyPrompt(rootLayout, -1);
            FormatUtils.hideSoftInput(context);
            Map<String, Object> params = new HashMap<>();
            params.put("tag", tag);
            HttpClient.getInstance().post("u/tag/add/user?",
                    params, handler, new AddTagCallback(this, tag));
        }
    }

    /**
     * Does nothing when no tag is selected; otherwise posts the selected tag's text under "tag".
     */
    private void deleteTag() {
        if (selectedTag != null) {
            showEmptyPrompt(rootLayout, -1);
            Map<String, Object> params = new HashMap<>();
            params.put("tag", selectedTag.getTag());
            HttpClient.getInstance().post("u/tag/batchdel?",
                    params, handler, new DeleteTagCallback(this));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_tag_manager);
        addButton = (Button) findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);
        addInput = (EditText) findViewById(R.id.add_et);
        // The watcher is given the input and 14, and onDestroy removes it again.
        inputWatcher = new MaxLengthWatcher(addInput, 14);
        addInput.addTextChangedListener(inputWatcher);
        tagList = (SwipeMenuListView) findViewById(R.id.listview);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        titleTV.setText("标签管理");
    }

    /**
     * The adapter is set before loadTags so that a reply can notify it; the menu creator and click
     * listener give the list its swipe actions.
     */
    @Override
    protected void initData() {
        adapter = new TagAdapter(this, tags, this);
        tagList.setAdapter(adapter);
        tagList.setMenuCreator(new TagMenuCreator(this));
        tagList.setOnMenuItemClickListener(new TagMenuItemClickListener(this));
        loadTags(true);
    }

    /**
     * Retries with the loading overlay shown.
     */
    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        loadTags(true);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_btn:
                addTag();
                break;
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy before initViews has bound the input or the watcher.
        if (addInput != null && inputWatcher != null) {
            addInput.removeTextChangedListener(inputWatcher);
            inputWatcher = null;
        }
    }
}
