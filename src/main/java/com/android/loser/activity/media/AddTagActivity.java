/*
 * Lets the user pick tags for a media item and returns them to the caller. start packs the media
 * id, the type and any already selected tags into the intent. initListeners copies those tags into
 * selectedTags, shows them in the TagsFlowLayout, and requests the user's tag list. When the list
 * arrives, onTagListLoaded adds it and two generated tags to myTags and redraws them as chips that
 * share a MyTagClickListener. The confirm button calls saveAndFinish, which returns selectedTags
 * as the result; EditTagActivity overrides that step.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.http.HttpClient;
import com.android.loser.view.TagsFlowLayout;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择标签的界面
 */
public class AddTagActivity extends LoserBaseActivityWithTitleBar {
    /**
     * Read from the intent in initListeners and sent as pMid by EditTagActivity's save request.
     */
    protected String mediaId;
    protected int type;

    protected RelativeLayout rootLayout;
    //已选择的列表
    protected TagsFlowLayout tagsLayout;
    //我的标签列表
    protected LinearLayout myTagsLayout;
    /**
     * Tags currently chosen. The list is given to tagsLayout in initListeners and returned on
     * save.
     */
    protected ArrayList<MediaTag> selectedTags = new ArrayList<>();
    /**
     * Tags the user can pick from: the server list plus two generated tags.
     */
    protected ArrayList<MediaTag> myTags = new ArrayList<>();

    /**
     * 启动选择标签的界面
     *
     * @param context
     * @param mediaId     媒体ID
     * @param type        媒体类型:微信/微博.
     * @param tags        已选择的标签
     * @param requestCode 请求码,小于0时不需要返回结果
     */
    public static void start(Activity context, String mediaId, int type, ArrayList<MediaTag> tags,
                             int requestCode) {
        Intent intent = new Intent(context,
                AddTagActivity.class);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("type", type);
        // tags is added only when non-null; without it the editor starts with nothing selected.
        if (tags != null) {
            intent.putExtra("tags", tags);
        }
        if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * 创建我的标签中的标签view
     */
    protected View createTagView(MediaTag tag) {
        // Each chip stores its MediaTag as the view tag and shares the single tagClickListener.
        TextView tagView = (TextView) View.inflate(AddTagActivity.this, R.layout.item_tag_my, null);
        tagView.setTag(tag);
        tagView.setText(tag.getName());
        tagView.setOnClickListener(tagClickListener);
        return tagView;
    }

    /**
     * Created once when the field is initialised and reused for every chip.
     */
    protected View.OnClickListener tagClickListener = new MyTagClickListener(this);

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left button leaves without setting a result. The right button saves through
        // saveAndFinish, which EditTagActivity replaces.
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_ib:
                saveAndFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_tag);
        rootLayout = (RelativeLayout) findViewById(R.id.root);

        tagsLayout = (TagsFlowLayout) findViewById(R.id.tags_layout);
        /** 设置Tag最大数量 */
        tagsLayout.setMaxTags(6);
        myTagsLayout = (LinearLayout) findViewById(R.id.my_tag_ll);

        // Sets 12dp between chips and a 40dp chip height, both converted to pixels.
        int tagSpacing = AppUtil.dp2px(12.0F);
        tagsLayout.setTagSpacing(tagSpacing);

        tagsLayout.setTagTextColor(context.getResources().getColorStateList(R.color.black));
        tagsLayout.setTagHeight(AppUtil.dp2px(40.0F));
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("\u6807\u7b7e");
        ImageButton save = (ImageButton) findViewById(R.id.title_common_right_ib);
        save.setOnClickListener(this);
        save.setVisibility(View.VISIBLE);
        save.setImageResource(R.mipmap.icon_ok_white);
    }

    @Override
    protected void initListeners() {
        // tagsLayout must already be bound when this runs, since setTags is called on it below.
        mediaId = getIntent().getStringExtra("media_id");
        type = getIntent().getIntExtra("type", 1);
        type = 0;
        // Copies into the field list; a missing extra leaves the selection empty.
        List<MediaTag> selectedTags = (List<MediaTag>) getIntent().getSerializableExtra("tags");
        if (selectedTags != null) {
            this.selectedTags.addAll(selectedTags);
        }

        tagsLayout.setTags(this.selectedTags);
        loadTags();
    }


    protected void loadTags() {
        // Shows a loading view over the root and posts type; a TagListCallback built with this
        // activity receives the response.
        showLoadingView(rootLayout, -1);

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpClient.getInstance().post("u/taglist?", params, handler, new TagListCallback(this));
    }

    protected void onLoadFailed(RequestResult result) {
    }



    protected void onTagListLoaded(RequestResult result) {
        // Parses the response's list field into MediaTag objects; a null or empty list adds
        // nothing. Because two tags are always appended afterwards, myTags is never empty at the
        // size check, so the tips view is always shown.
        JSONObject json = JSONObject.parseObject(result.getJson());
        String listStr = json.getString("list");
        List<MediaTag> tags = JSON.parseArray(listStr, MediaTag.class);
        if (tags != null && tags.size() > 0) {
            myTags.addAll(tags);
        }
        for (int i = 0; i < 2; i++) {//追加两个固定名称的标签
            MediaTag tag = new MediaTag();
            // Names are a fixed prefix followed by 0 and then 1.
            tag.setName("\u6807\u7b7e" + i);
            myTags.add(tag);
        }
        if (myTags.size() > 0) {//有我的标签显示提示
            findViewById(R.id.my_tags_tips_tv).setVisibility(View.VISIBLE);
        }
        refreshMyTags();
    }


    /**
     * 更新用户的自定义标签
     */
    protected void refreshMyTags() {
        // Clears the layout before rebuilding so that repeated refreshes do not duplicate chips.
        // Only a 10dp right margin is used here.
        myTagsLayout.removeAllViews();
        for (int i = 0; i < myTags.size(); i++) {
            MediaTag tag = myTags.get(i);
            View tagView = createTagView(tag);
            //为标签添加边间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = AppUtil.dp2px(10.0F);
            myTagsLayout.addView(tagView, lp);
        }
    }

    /**
     * 点击确定按钮,返回已选择的标签并关闭界面
     */
    protected void saveAndFinish() {
        Intent intent = new Intent();

        // Removes every tag whose name equals one fixed string before returning the list. It uses
        // the iterator so that removal during traversal is allowed.
        Iterator<MediaTag> iterator = selectedTags.iterator();
        while (iterator.hasNext()) {
            if ("\u65e0\u6807\u7b7e".equals(iterator.next().getName())) {
                iterator.remove();
            }
        }
        intent.putExtra("tags", selectedTags);
        setResult(RESULT_OK, intent);
        finish();
    }


}
