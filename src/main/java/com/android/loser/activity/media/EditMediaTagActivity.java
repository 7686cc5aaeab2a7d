/*
 * Lets the user pick up to three of their own tags for one media item and add new tags to their
 * list. start turns the media's current tags into TagCloudBean entries that seed selectedTags.
 * initData then loads every user tag from the server into allTags, and the adapter shows allTags
 * against selectedTags. Saving posts the selected names to overwrite the media's tags, and
 * finishWithResult broadcasts the change over EventBus before closing. New tags come from an input
 * dialog whose confirm button routes back to onClick.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media.TagCloudAdapter;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.domain.media.TagCloudBean;
import com.android.loser.event.MediaTagChangeEvent;
import com.android.loser.event.MediaTagEditEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditMediaTagActivity extends LoserBaseActivity {

    /**
     * Host for the loading overlay shown during each request.
     */
    RelativeLayout rootLayout;
    /** 用户所有标签 */
    List<TagCloudBean> allTags = new ArrayList<>();
    /** 已经选中的标签，包含进入时默认选中的 */
    List<TagCloudBean> selectedTags = new ArrayList<>();

    /**
     * -1 marks a missing extra, and readIntent then closes the screen.
     */
    private int mediaType;
    private String mediaId;

    private InputDialog inputDialog;

    private ListView tagListView;
    TagCloudAdapter tagAdapter;

    /**
     * type doubles as the request code: 0 or more starts the screen for a result, and a negative
     * value starts it plainly. Nothing happens for a null activity or an empty pMid.
     */
    public static void start(final Activity activity, int type, String pMid, int mediaType, List<MediaTag> selTags) {
        if (activity != null && !TextUtils.isEmpty(pMid)) {
            Intent intent = new Intent(activity, EditMediaTagActivity.class);
            intent.putExtra("media_id", pMid);
            intent.putExtra("media_type", mediaType);

            ArrayList<TagCloudBean> list = new ArrayList<>();

            if (selTags != null && selTags.size() > 0) {
                // Only the names carry over; each becomes a TagCloudBean with just its tag set.
                for (int index = 0; index < selTags.size(); index++) {
                    TagCloudBean t = new TagCloudBean();
                    t.setTag(selTags.get(index).getName());
                    list.add(t);
                }
            }
            intent.putExtra("tags", list);

            if (type >= 0) {
                activity.startActivityForResult(intent, type);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The 60 cap is checked against allTags, the user's full tag list, not against the selection.
     * Example: with 60 tags loaded, any new name is refused before a request is sent.
     */
    private void addTag(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast("请输入标签内容");
        } else if (allTags.size() >= 60) {
            showToast("最多支持60个标签");
        } else {
            showLoadingView(rootLayout, -1);
            FormatUtils.hideSoftInput(context);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tag", name);
            HttpClient.getInstance().post("u/tag/add/user?", params, handler, new AddTagCallback(this, name));
        }
    }

    /**
     * Falls back to "编辑失败" when the result or its message is missing.
     */
    void showError(RequestResult result) {
        String message = "编辑失败";
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            message = result.getMessage();
        }
        showToast(message);
    }

    void loadAllTags(RequestResult result) {
        removeOverlays(rootLayout);
        // The overlay is removed in every case. Parsed tags are appended to allTags, and a null or
        // empty parse leaves the list and the view unchanged.
        List<TagCloudBean> tagList = JSON.parseArray(result.getJson(), TagCloudBean.class);
        if (tagList != null && tagList.size() > 0) {
            allTags.addAll(tagList);
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_media_tag);
        readIntent();
        bindViews();
        initView();
    }

    private void readIntent() {
        mediaId = getIntent().getStringExtra("media_id");
        mediaType = getIntent().getIntExtra("media_type", -1);
        // finish() only schedules closing, so the rest of initViews still runs after this.
        if (TextUtils.isEmpty(mediaId) || mediaType == -1) {
            finish();
        }
        // The cast is unchecked; start always puts an ArrayList of TagCloudBean under "tags".
        List<TagCloudBean> list = (List<TagCloudBean>) getIntent().getSerializableExtra("tags");
        if (list != null) {
            selectedTags.addAll(list);
        }
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        tagListView = (ListView) findViewById(R.id.tag_listview);
    }

    @Override
    protected void initListeners() {
    }

    protected boolean enableStatusBarTint() {
        return false;
    }

    private void initView() {
        UserBean user = UserManager.getInstance().getUser();
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        // The title wraps the current user's nickname in quotes, so getUser must return a user by
        // this point.
        titleView.setText("\"" + user.getNickName() + "\"的标签");
        titleView.setOnClickListener(this);
        findViewById(R.id.outside_view).setOnClickListener(this);
        findViewById(R.id.add_tag_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.ensure_tv).setOnClickListener(this);
        // Later changes to allTags are followed by notifyDataSetChanged on this adapter to redraw
        // the list.
        tagAdapter = new TagCloudAdapter(this, allTags, selectedTags);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new TagItemClickListener(this));
    }

    @Override
    protected void initData() {
        showLoadingView(rootLayout, -1);
        HttpClient.getInstance().post("u/tag/all?", null, handler, new LoadTagsCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tag_tv:
                openAddTag();
                break;
            // The dialog's confirm listener is this activity, so its add button arrives here; the
            // text is read before the dialog is dismissed.
            case R.id.add_tv:
                addTag(inputDialog.getInputText());
                inputDialog.dismiss();
                break;
            case R.id.ensure_tv:
                saveTags();
                break;
            case R.id.outside_view:
            case R.id.cancel_tv:
                finish();
                break;
            default:
                break;
        }
    }

    private void saveTags() {
        // Only the count is checked, so an empty selection is sent as an empty list.
        if (selectedTags.size() > 3) {
            showToast("最多只能给媒体添加3个标签");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pMid", mediaId);
            params.put("type", mediaType);
            List<String> tags = buildTagNames();
            params.put("tags", tags);
            showLoadingView(rootLayout, -1);

            HttpClient.getInstance().post("u/tag/overwrite?", params, handler, new SaveTagsCallback(this));
        }
    }

    private List<String> buildTagNames() {
        List<String> tags = new ArrayList<>();
        for (int index = 0; index < selectedTags.size(); index++) {
            tags.add(selectedTags.get(index).getTag());
        }
        return tags;
    }

    /**
     * Posts a general change event first, then one carrying the media id, the type and the final
     * tag names. Entries named "无标签" are dropped before that list is built; for example, the
     * selection ["无标签", "A"] yields a single MediaTag "A".
     */
    final void finishWithResult() {
        MediaTagChangeEvent changeEvent = new MediaTagChangeEvent();
        EventBus.getDefault().post(changeEvent);

        Iterator<TagCloudBean> iterator = selectedTags.iterator();
        while (iterator.hasNext()) {
            if ("无标签".equals(iterator.next().getTag())) {
                iterator.remove();
            }
        }

        List<MediaTag> list = new ArrayList<>();
        for (int index = 0; index < selectedTags.size(); index++) {
            MediaTag temp = new MediaTag();
            temp.setName(selectedTags.get(index).getTag());
            list.add(temp);
        }

        MediaTagEditEvent event = new MediaTagEditEvent();
        event.setpMid(mediaId);
        event.setMediaType(mediaType);
        event.setMediaTags(list);
        EventBus.getDefault().post(event);

        finish();
    }

    private void openAddTag() {
        showTagDialog();
    }

    private void showTagDialog() {
        // Created once, with this activity as confirm listener and a 14-character cap; every show
        // starts with an empty input.
        if (inputDialog == null) {
            inputDialog = InputDialog.create(this, "", "");
            inputDialog.setConfirmListener(this);
            inputDialog.setMaxLength(14);
        }
        inputDialog.clearInput();
        inputDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the input dialog if it is still showing when the activity is destroyed.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }
}
