/*
 * Shows a two-tab list of follow relations, either for the current user or for another user
 * selected by userId. Both tabs use FollowUserListFragment, told by a numeric "type" argument
 * which relation to load, and the tab labels switch between first-person and "TA" wording. The
 * activity registers with EventBus while alive and forwards each follow or unfollow event to both
 * fragments so they can react.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.loser.activity.base.BaseTabScrollActivity;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.fragment.me.FollowUserListFragment;
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowActivity extends BaseTabScrollActivity {

    private String userId;
    private boolean isOwn;//我的，还是别人的

    private FollowUserListFragment followingListFragment;
    private FollowUserListFragment followerListFragment;

    public static void start(Context context, int initTab, boolean isOwn, String userId) {
        if (context != null) {
            Intent intent = new Intent(context, FollowActivity.class);
            intent.putExtra("tab", initTab);
            intent.putExtra("isOwn", isOwn);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        isOwn = getIntent().getBooleanExtra("isOwn", false);
        userId = getIntent().getStringExtra("userId");
        super.initViews();
    }

    @Override
    protected void initData() {
        if (isOwn) {
            tab0Text.setText("我关注的");
            tab1Text.setText("关注我的");
        } else {
            tab0Text.setText("TA关注的");
            tab1Text.setText("关注TA的");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected List<BaseFragment> initSwipeBack() {
        List<BaseFragment> fragments = new ArrayList<>();
        //我关注的或者TA关注的
        {
            followingListFragment = new FollowUserListFragment();
            Bundle args = new Bundle();
            if (isOwn) {
                args.putInt("type", 1);//1自己关注2关注自己3TA关注4关注TA
            } else {
                args.putInt("type", 3);//别人
            }
            args.putString("userId", userId);
            followingListFragment.setArguments(args);
            fragments.add(followingListFragment);
        }
        //关注我的或者关注TA的
        {
            followerListFragment = new FollowUserListFragment();
            Bundle args = new Bundle();
            if (isOwn) {
                args.putInt("type", 2);//我
            } else {
                args.putInt("type", 4);//别人
            }
            args.putString("userId", userId);
            followerListFragment.setArguments(args);
            fragments.add(followerListFragment);
        }
        return fragments;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AttOrUnAttUserEvent event) {
        followingListFragment.onEvent(event);
        followerListFragment.onEvent(event);
    }

}
