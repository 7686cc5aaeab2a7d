/*
 * Shows a ranking screen that switches between a weixin and a weibo fragment in one container. The
 * intent supplies the starting media type and a top type, and the top type is passed to both
 * fragments as the top_type argument. Both fragments are added at start, with the one for the
 * current type added last. The title opens a popup listing the current and the other type's
 * titles; choosing the second toggles mMediaType between 1 and 2, updates the title, and switches
 * fragments.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.fragment.media.WeiboTopFragment;
import com.android.loser.fragment.media.WeixinTopFragment;
import com.android.loser.ui.popup.TitlePopupWindow;
import com.sydefen.framework.analytics.Analytics;
import com.shvnya.ptb.R;

public class TopActivity extends LoserBaseActivityWithTitleBar {

    public static final String[] TAB_TITLES = {"\u6211\u7684\u70ed\u5a92\u699c", "\u6f5c\u529b\u5a92\u4f53\u699c", "\u5a92\u4f53\u70ed\u6587"};
    private TitlePopupWindow mTitlePopupWindow;
    /**
     * Toggled by the title popup. It also picks which title text getTabTitle returns for each
     * index.
     */
    private int mMediaType;
    private int mTopType;
    private WeixinTopFragment weixinFragment;
    private WeiboTopFragment weiboFragment;

    public static void start(Context context, int mediaType, int topType) {
        if (context != null) {
            Intent intent = new Intent(context, TopActivity.class);
            intent.putExtra("media_type", mediaType);
            intent.putExtra("top_type", topType);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_top);
        readIntentData();
        initFragments();
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        updateTitle();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onMessage(Message msg) {

    }

    private void readIntentData() {
        // Defaults to media type 1 and top type 2 when the extras are absent.
        mMediaType = getIntent().getIntExtra("media_type", 1);
        mTopType = getIntent().getIntExtra("top_type", 2);
    }

    private void initFragments() {
        // Both fragments share one Bundle, so both get the same top_type.
        Bundle b = new Bundle();
        b.putInt("top_type", mTopType);
        weixinFragment = new WeixinTopFragment();
        weixinFragment.setArguments(b);
        weiboFragment = new WeiboTopFragment();
        weiboFragment.setArguments(b);

        // The fragment matching mMediaType is added second; for example, type 1 adds weibo and
        // then weixin.
        if (mMediaType == 1) {
            addFragment(weiboFragment, R.id.fragment_container_fl);
            addFragment(weixinFragment, R.id.fragment_container_fl);
        } else {
            addFragment(weixinFragment, R.id.fragment_container_fl);
            addFragment(weiboFragment, R.id.fragment_container_fl);
        }
    }

    private void switchTab(int type) {
        // The new type is stored before updateTitle because the title text is read from
        // mMediaType.
        mMediaType = type;

        updateTitle();

        if (mMediaType == 1) {
            // Passes the fragments in the same order that initFragments added them for this type.
            switchFragment(R.id.fragment_container_fl, weiboFragment, weixinFragment);
        } else {
            switchFragment(R.id.fragment_container_fl, weixinFragment, weiboFragment);
        }

    }

    private void updateTitle() {
        TextView tv = (TextView) findViewById(R.id.title_common_title_tv);
        tv.setOnClickListener(this);
        // Index 0 is always the current type's title.
        tv.setText(getTabTitle(0));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_bottom_triangle_white, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_title_tv:
                showTitlePopup();
                break;
            case R.id.title_tv_1:
                // The first popup entry is the current type, so choosing it only closes the popup.
                if (mTitlePopupWindow != null) {
                    mTitlePopupWindow.hide();
                }
                break;
            case R.id.title_tv_2:
                if (mTitlePopupWindow != null) {
                    mTitlePopupWindow.hide();
                }
                //切换类型
                if (mMediaType == 1) {
                    // For example, mMediaType 1 becomes 2, and any value other than 1 becomes 1.
                    switchTab(2);
                } else {
                    switchTab(1);
                }
                break;
        }
    }

    private String getTabTitle(int index) {
        // Index 0 gives the current type's title and any other index gives the other type's. With
        // mMediaType 1, index 1 returns what index 0 returns for type 2.
        if (index == 0) {
            if (mMediaType == 1) {
                return "\u5fae\u4fe1\u699c\u5355";
            } else {
                return "\u5fae\u535a\u699c\u5355";
            }
        } else {
            if (mMediaType == 1) {
                return "\u5fae\u535a\u699c\u5355";
            } else {
                return "\u5fae\u4fe1\u699c\u5355";
            }
        }
    }

    private void showTitlePopup() {
        // The popup is created lazily once, with this activity as its click listener. It is then
        // shown again with fresh titles after each switch.
        if (mTitlePopupWindow == null) {
            mTitlePopupWindow = new TitlePopupWindow(this, this);
        }
        mTitlePopupWindow.show(findViewById(R.id.title_commen_title_rl),
                getTabTitle(0), getTabTitle(1));
    }

    @Override
    protected void trackPageResume() {
        Analytics.onResume(this);
    }

    @Override
    protected void trackPagePause() {
        Analytics.onPause(this);
    }
}
