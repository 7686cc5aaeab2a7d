/*
 * Shows a list of media groups shared under a key, with a header naming who shared them.
 * initListeners reads the "key" and "isSystem" extras and finishes when the key is empty.
 * Otherwise requestGroupList posts the key to the share-list endpoint with
 * GroupListAddResultCallback. showHolder renders a loaded GroupListAddHolder, while reload shows
 * the network-or-server error whose retry runs requestGroupList again. The activity stays
 * registered on EventBus from initViews to onDestroy, and each LogInOutEvent refetches the list.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.MediaGroupAdapter;
import com.android.loser.domain.media.GroupListAddHolder;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.CircleImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupListAddActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    private ListView listView;
    private CircleImageView avatarImage;
    private TextView infoText;
    private String key;
    private boolean isSystem;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_group_list_add);
        // Registered here and unregistered in onDestroy, so login changes reach onEvent for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        avatarImage = (CircleImageView) findViewById(R.id.cover_iv);
        infoText = (LTextView) findViewById(R.id.userinfo);
        listView = (ListView) findViewById(R.id.listview);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("接收分享组");
    }

    @Override
    protected void initListeners() {
        key = getIntent().getStringExtra("key");
        isSystem = getIntent().getBooleanExtra("isSystem", false);
        if (TextUtils.isEmpty(key)) {
            finish();
        } else {
            requestGroupList();
        }
    }

    public static void start(Activity context, String key,
                             boolean isSystem) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            Intent jump = new Intent(context, GroupListAddActivity.class);
            jump.putExtra("key", key);
            jump.putExtra("isSystem", isSystem);
            context.startActivity(jump);
        }
    }

    void showHolder(GroupListAddHolder holder) {
        // A new adapter is built from the holder's list on each call.
        MediaGroupAdapter adapter = new MediaGroupAdapter(context, holder.getList());
        listView.setAdapter(adapter);
        bindShareInfo(holder);
    }

    private void bindShareInfo(GroupListAddHolder holder) {
        ImageLoaderManager.getInstance().display(holder.getShareUserHeadImage(),
                avatarImage,
                R.mipmap.icon_user_cover_default);
        String name = holder.getShareNickName();
        // System shares, or a sharer without a nickname, show the app name instead.
        if (isSystem || TextUtils.isEmpty(name)) {
            name = getResources().getString(R.string.app_name);
        }
        String format = String.format(
                getResources().getString(R.string.str_add_group_userinfo),
                name, holder.getTotalNum());
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        // The red span covers characters 0 to name.length(), which marks the name only when the
        // str_add_group_userinfo text starts with it; for example, a 4-character name colors the
        // first 4 characters.
        int length = name.length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red_ff001f));
        builder.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        infoText.setText(builder);
    }

    private void requestGroupList() {
        // Anchor -1 falls back to defaultAnchorId inside showLoadingView.
        showLoadingView(rootLayout, -1);
        removeErrorView(rootLayout);
        Map<String, Object> values = new HashMap<>();
        values.put("key", key);
        HttpClient.getInstance().post("u/mediamix/sharemixlist?",
                values,
                handler,
                new GroupListAddResultCallback(this));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onErrorRetry() {
        // Reached from the base onClick when the error view's common_error_rl is tapped.
        super.onErrorRetry();
        requestGroupList();
    }

    final void reload() {
        // Shows the network or server error view with this activity as click listener, so tapping
        // retry leads back to requestGroupList through onErrorRetry.
        showNetOrServerError(rootLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        // Any login or logout refetches the list with the same key.
        requestGroupList();
    }
}
