/*
 * Shows a details card for one media item passed in by intent, lets the user attach tags, and
 * submits the item with its tags to the server. initViews reads mediaType and media from the
 * intent first, then binds the two card layouts and fills either the weixin or the weibo card.
 * showTags redraws the tag area from the shared tags list. Tapping the tag area opens
 * AddTagActivity with request code 100, and onActivityResult replaces tags with the list it
 * returns. Tapping add_tv posts pMid, type and tag names, and the request callback hands the
 * result back through handleAddResponse.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.MediaTag;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.MediaTagChangeEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.MediaTagsFlowLayout;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写媒体信息的界面
 */
public class AddMediaInfoActivity extends LoserBaseActivityWithTitleBar {
    /**
     * The item being added. It is cast to WeixinMedia or WeiboMedia depending on mediaType, so the
     * two extras must agree.
     */
    private BaseMedia media;
    /**
     * A value of 1 selects the weixin card and any other value selects the weibo card; it defaults
     * to 1 when the intent has no media_type.
     */
    private int mediaType;
    /**
     * Host for the loading view shown while the add request runs.
     */
    RelativeLayout rootLayout;
    private View weixinMediaInfoLayout;
    private View weiboMediaInfoLayout;

    /**
     * Tags chosen for this item. The list is filled only from the tag editor's result and is read
     * both when drawing chips and when building the add request.
     */
    private ArrayList<MediaTag> tags = new ArrayList<>();

    /**
     * Maps tags to their names in list order, so tags named a and b give [a, b]; this is the form
     * sent as the tags parameter.
     */
    private List<String> getTagNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            names.add(tags.get(i).getName());
        }
        return names;
    }

    /**
     * Shows the server message for every outcome, but only result code 1140 sets RESULT_OK and
     * closes the screen. Any other code leaves the user here to try again.
     */
    private void handleAddResult(RequestResult result) {
        showToast(result.getMessage());
        if (result.getCode() == 1140) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 供添加媒体请求的回调转交结果
     */
    static void handleAddResponse(AddMediaInfoActivity activity, RequestResult result) {
        activity.handleAddResult(result);
    }

    /**
     * 添加成功后的提示,并根据mediaType发出添加媒体及标签变化的消息;
     */
    final void notifyAddSuccess() {
        showToast("\u5a92\u4f53\u6dfb\u52a0\u6210\u529f");
        setResult(RESULT_OK);
        // AddMediaEvent carries mediaType so listeners can tell which kind was added, and
        // MediaTagChangeEvent follows because the new item may bring tags; finish is called only
        // after both posts.
        EventBus.getDefault().post(new AddMediaEvent(mediaType));
        EventBus.getDefault().post(new MediaTagChangeEvent());
        finish();
    }

    /**
     * Builds one tag chip from item_tag_add_media. It stores the MediaTag as the view tag and
     * attaches an AddMediaTagClickListener bound to this activity.
     */
    private View createTagView(final MediaTag tag) {
        TextView tagView = (TextView) View.inflate(AddMediaInfoActivity.this, R.layout.item_tag_add_media, null);

        tagView.setTag(tag);
        tagView.setOnClickListener(new AddMediaTagClickListener(this));
        tagView.setText(tag.getName());
        return tagView;
    }


    /**
     * Does nothing if context or media is null. A requestCode of 0 or more starts for a result; a
     * negative one starts without, so the caller gets nothing back. media travels as a
     * Serializable extra, which loadIntentData reads back.
     */
    public static void start(Activity context, int requestCode, int mediaType, BaseMedia media) {
        if (context == null || media == null) {
            return;
        }

        Intent intent = new Intent(context, AddMediaInfoActivity.class);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("media", media);
        if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_media_info);
        // Intent data must be loaded before setupViews, which picks and fills a card from mediaType
        // and media.
        loadIntentData();
        // bindViews must run before setupViews, because showWeixinMedia and showWeiboMedia toggle
        // the two layouts it looks up.
        bindViews();
        setupViews();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("\u8d44\u6599\u4fe1\u606f");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back leaves without setting a result here, the tag area opens the editor, and add_tv
        // submits the item.
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.media_tags_ll:
                openTagEditor();
                break;
            case R.id.add_tv:
                submitMedia();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled editor leaves tags unchanged.
        if (resultCode == RESULT_OK) {
            Log.d(tag, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            // 100 is the request code openTagEditor passes to AddTagActivity.start. The returned
            // list replaces tags entirely, so an empty or missing list clears every tag before the
            // area is redrawn.
            if (requestCode == 100) {
                List<MediaTag> selectedTags = (List<MediaTag>) data.getSerializableExtra("tags");
                tags.clear();
                if (selectedTags != null && selectedTags.size() > 0) {
                    tags.addAll(selectedTags);
                }
                showTags();
            }
        }
    }

    private void loadIntentData() {
        // Falls back to media type 1 when the extra is missing; a missing media triggers
        // onBackPressed.
        mediaType = getIntent().getIntExtra("media_type", 1);
        media = (BaseMedia) getIntent().getSerializableExtra("media");
        if (media == null) {
            onBackPressed();
        }
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        weixinMediaInfoLayout = findViewById(R.id.weixin_media_info_rl);
        weiboMediaInfoLayout = findViewById(R.id.weibo_media_info_rl);
    }

    private void setupViews() {
        showMediaCard();
        showTags();
        findViewById(R.id.add_tv).setOnClickListener(this);
    }

    private void showMediaCard() {
        // For example, mediaType 2 shows the weibo card and hides the weixin one.
        if (mediaType == 1) {
            showWeixinMedia();
        } else {
            showWeiboMedia();
        }
    }


    private void showWeixinMedia() {
        // Hides the other card first so only one is visible. It then fills the cover, original
        // badge, name, auth text with its verified icon, id and brief; an empty auth text or brief
        // falls back to a string resource.
        weixinMediaInfoLayout.setVisibility(View.VISIBLE);
        weiboMediaInfoLayout.setVisibility(View.GONE);

        WeixinMedia weixinMedia = (WeixinMedia) media;

        ImageView coverIv = (ImageView) findViewById(R.id.weixin_media_cover_iv);
        String coverUrl = weixinMedia.getMediaImage();
        //加载封面,带默认图
        ImageLoaderManager.getInstance().display(coverUrl, coverIv,
                R.mipmap.icon_media_cover_default);

        ImageView originalIv = (ImageView) findViewById(R.id.original_iv);
        // The original badge shows only when getIsOriginal returns 1.
        if (weixinMedia.getIsOriginal() == 1) {
            originalIv.setVisibility(View.VISIBLE);
        } else {
            originalIv.setVisibility(View.GONE);
        }

        //用户名称
        TextView usernameTv = (TextView) findViewById(R.id.weixin_media_username_tv);
        usernameTv.setText(weixinMedia.getMediaName());

        TextView accountTv = (TextView) findViewById(R.id.weixin_media_account_tv);
        if (TextUtils.isEmpty(weixinMedia.getAuthInfo())) {
            accountTv.setText(R.string.media_auth_empty_default_msg);
        } else {
            accountTv.setText(weixinMedia.getAuthInfo());
        }
        // 判断是否认证
        if (weixinMedia.getIsAuth() == 1) {//认证
            accountTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weixin_media_account_tag, 0, 0, 0);
        } else {
            accountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //微信ID
        TextView wechatIdTv = (TextView) findViewById(R.id.weixin_media_id_tv);
        wechatIdTv.setText(weixinMedia.getMediaId());

        //公众号描述
        TextView weixinDescTv = (TextView) findViewById(R.id.weixin_media_desc_tv);
        if (TextUtils.isEmpty(weixinMedia.getBrief())) {
            weixinDescTv.setText(R.string.weixin_media_brief_empty_default_msg);
        } else {
            weixinDescTv.setText(weixinMedia.getBrief());
        }
    }

    private void showWeiboMedia() {
        weixinMediaInfoLayout.setVisibility(View.GONE);
        weiboMediaInfoLayout.setVisibility(View.VISIBLE);

        WeiboMedia weiboMedia = (WeiboMedia) media;

        ImageView coverIv = (ImageView) findViewById(R.id.weibo_media_cover_iv);
        String coverUrl = weiboMedia.getMediaImage();
        ImageLoaderManager.getInstance().display(coverUrl, coverIv, R.mipmap.icon_media_cover_default);

        // isAuth values 1 and 2 pick two different badge images; any other value hides the badge.
        ImageView vipIv = (ImageView) findViewById(R.id.vip_iv);
        if (weiboMedia.getIsAuth() == 1) {//黄V
            vipIv.setVisibility(View.VISIBLE);
            vipIv.setImageResource(R.mipmap.icon_user_tag_yellow);
        } else if (weiboMedia.getIsAuth() == 2) {//蓝V
            vipIv.setVisibility(View.VISIBLE);
            vipIv.setImageResource(R.mipmap.icon_user_tag_blue);
        } else {
            vipIv.setVisibility(View.GONE);
        }

        TextView usernameTv = (TextView) findViewById(R.id.weibo_media_username_tv);
        usernameTv.setText(weiboMedia.getMediaName());

        TextView fansTv = (TextView) findViewById(R.id.weibo_media_fans_count_tv);
        // Concatenating with an empty string makes the count a String, so the text overload of
        // setText is the one used.
        fansTv.setText(weiboMedia.getFansNum() + "");

        TextView authTv = (TextView) findViewById(R.id.weibo_media_authentication_tv);
        if (TextUtils.isEmpty(weiboMedia.getAuthInfo())) {
            authTv.setText(R.string.media_auth_empty_default_msg);
        } else {
            authTv.setText(weiboMedia.getAuthInfo());
        }

        TextView descTv = (TextView) findViewById(R.id.weibo_media_desc_tv);
        if (TextUtils.isEmpty(weiboMedia.getBrief())) {
            descTv.setText(R.string.weibo_media_brief_empty_default_msg);
        } else {
            descTv.setText(weiboMedia.getBrief());
        }
    }

    private void showTags() {
        // Re-registers the tag area click on each call, then shows either the empty tip or the
        // chips. removeAllViews runs first so that repeated calls after editor results do not
        // stack duplicate chips.
        findViewById(R.id.media_tags_ll).setOnClickListener(this);

        TextView emptyTagTipsTv = (TextView) findViewById(R.id.tags_tv);
        MediaTagsFlowLayout tagsLayout = (MediaTagsFlowLayout) findViewById(R.id.tags_layout);
        if (tags.size() == 0) {
            emptyTagTipsTv.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.GONE);
            emptyTagTipsTv.setText(R.string.str_empty_tag_tips2);
        } else {
            emptyTagTipsTv.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                MediaTag tag = tags.get(i);
                View tagView = createTagView(tag);

                //为标签添加边间距
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Right and bottom margins of 10dp, converted to pixels, space each chip from its
                // neighbours to the right and below.
                lp.rightMargin = AppUtil.dp2px(10.0F);
                lp.bottomMargin = AppUtil.dp2px(10.0F);

                tagsLayout.addView(tagView, lp);
            }
        }
    }

    /**
     * 为当前添加的媒体编辑标签;
     */
    final void openTagEditor() {

        // Logged-out users are sent to login instead. Otherwise the editor gets the item's pMid,
        // mediaType and current tags, with code 100 so that onActivityResult can pick up the
        // result.
        if (!isLoggedIn()) {
            gotoLogin();
        } else {
            AddTagActivity.start(this, media.getpMid(), mediaType, tags, 100);
        }
    }

    /**
     * 提交添加媒体的请求
     */
    private void submitMedia() {
        if (!isLoggedIn()) {
            gotoLogin();
        } else {
            showLoadingView(rootLayout, R.id.top_ll);

            Map<String, Object> params = new HashMap<>();
            params.put("pMid", media.getpMid());
            params.put("type", mediaType);

            // The tags key is left out entirely when no tags are chosen, rather than sent as an
            // empty list.
            if (tags.size() > 0) {
                params.put("tags", getTagNames());
            }
            // The response is delivered through the shared handler to an AddMediaCallback built
            // with this activity.
            HttpClient.getInstance().post("u/media/add?", params, handler, new AddMediaCallback(this));
        }
    }
}
