/*
 * Fetches a media list shared under a key and lets the user collect all of its not-yet-collected
 * items with one request. initListeners reads "key" and "isSystem" from the intent: an empty key
 * closes the page, and otherwise initSwipeBack posts the key to the share endpoint. bindHolder
 * replaces mediaList with the returned items, sets a new adapter and writes a sharer header
 * coloured over the name. The add button collects only items whose getCollection() is 0 and sends
 * the key with them. A login or logout event runs the fetch again.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.MediaLibraryAdapter;
import com.android.loser.domain.media.MediaListAddHolder;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.CircleImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaListAddActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;

    private CircleImageView coverImage;

    /**
     * 加入按钮
     */
    private LTextView addButton;

    /**
     * 描述
     */
    private TextView userInfoText;

    private ListView listView;

    private List<PtbMedia> mediaList = new ArrayList<>();

    private String shareKey;

    private boolean isSystem;


    /**
     * A negative requestCode starts the page without asking for a result; 0 or more uses
     * startActivityForResult.
     */
    public static void start(Activity activity, int requestCode, String key, boolean isSystem) {
        if (activity != null) {
            Intent intent = new Intent(activity, MediaListAddActivity.class);
            intent.putExtra("key", key);
            intent.putExtra("isSystem", isSystem);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_list_add);
        // Paired with the unregister in onDestroy; it lets onEvent receive login and logout
        // events.
        EventBus.getDefault().register(this);
        userInfoText = (LTextView) findViewById(R.id.userinfo);
        coverImage = (CircleImageView) findViewById(R.id.cover_iv);
        addButton = (LTextView) findViewById(R.id.add_iv);
        listView = (ListView) findViewById(R.id.listview);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("接收分享");
    }

    @Override
    protected void initListeners() {
        shareKey = getIntent().getStringExtra("key");
        isSystem = getIntent().getBooleanExtra("isSystem", false);
        // With no key there is nothing to fetch, so the page closes before any request is made.
        if (TextUtils.isEmpty(shareKey)) {
            finish();
        } else {
            initSwipeBack();
        }
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // A retry sends the same key request again.
        initSwipeBack();
    }

    private void initSwipeBack() {
        // The loading view is shown and any earlier error view is cleared before each fetch.
        showLoadingView(rootLayout, -1);
        removeErrorView(rootLayout);

        Map<String, Object> map = new HashMap<>();
        map.put("key", shareKey);

        HttpClient.getInstance().post("share/medialistmix?", map, handler, new MediaListAddCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_iv:
                addAllMedia();
                break;
            case R.id.title_common_left_ib:
            case R.id.cancel_tv:
                onBackPressed();
                break;
        }
    }

    void bindHolder(MediaListAddHolder holdermix) {
        // A null holder or an empty list leaves the earlier rows, adapter and header unchanged.
        if (holdermix != null && holdermix.getList() != null && holdermix.getList().size() > 0) {
            // 重新加载时替换旧数据
            mediaList.clear();
            mediaList.addAll(holdermix.getList());

            // A new adapter is set on every bind instead of notifying an existing one.
            MediaLibraryAdapter adapter = new MediaLibraryAdapter(this, mediaList);
            listView.setAdapter(adapter);

            bindUserInfo(holdermix, mediaList.size());
        }
    }

    private void bindUserInfo(MediaListAddHolder holder, int count) {
        String name = holder.getShareNickname();
        String headImg = holder.getShareUserHeadImage();
        // The sharer's avatar and name are used only for a non-system share with a non-empty
        // nickname; otherwise the app name and launcher icon stand in.
        if (!isSystem && !TextUtils.isEmpty(name)) {
            ImageLoaderManager.getInstance().display(headImg, coverImage, R.mipmap.icon_user_cover_default);
        } else {
            name = getResources().getString(R.string.app_name);
            coverImage.setImageResource(R.mipmap.ic_launcher);
        }
        String str = String.format(getResources().getString(R.string.str_add_media_userinfo), name, count);
        //设置颜色
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The red span covers the first name.length() characters of str, so it marks the name only
        // if the format string puts the name first.
        int len = name.length();
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff3d00)), 0, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        userInfoText.setText(style);
    }

    final List<PtbMedia> getUncollectedMedia() {
        List<PtbMedia> retList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            PtbMedia template = mediaList.get(i);
            // Items whose getCollection() is 0 are kept; any other value is skipped.
            if (template.getCollection() == 0) {
                retList.add(template);
            }
        }
        return retList;
    }

    final void dismissLoading() {
        // Despite the name, it replaces the loading state with the network or server error view.
        showNetOrServerError(rootLayout);
    }

    private void addAllMedia() {
        // The checks run in order: an empty list just goes back, then a logged-out user goes to
        // login, then an all-collected list shows a toast and closes.
        if (mediaList.size() == 0) {
            onBackPressed();
        } else if (!isLoggedIn()) {
            gotoLogin();
        } else {
            List<PtbMedia> dataList = getUncollectedMedia();
            if (dataList.size() == 0) {
                showToast("媒体已全部收藏");
                finish();
            } else {
                showEmptyPrompt(rootLayout, -1);
                Map<String, Object> map = new HashMap<>();
                map.put("pMidList", DisplayUtils.toMediaMaps(dataList));
                // The share key is sent with the batch alongside the item maps.
                map.put("key", shareKey);

                // 批量添加收藏
                HttpClient.getInstance().post("u/media/addbatchmix?", map, handler, new MediaListAddSaveCallback(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        // Any login or logout event fetches the shared list again.
        initSwipeBack();
    }
}
