/*
 * Shows a two-tab screen whose content area holds one of two fragments, chosen by selectedTab and
 * swapped in with replaceFragment. Both fragments are created once in initListeners and kept, so
 * switching tabs reuses the same instances. The activity is the screen's EventBus subscriber and
 * forwards each event to one fragment: attFragment gets the user and group follow events, and
 * myFragment gets the collect, group, media, article and login events. The search box opens
 * AddMediaSearchActivity from either tab.
 */
package com.android.loser.activity;

import android.os.Message;
import android.view.View;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.media.AddMediaSearchActivity;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.AttOrUnAttGroupEvent;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.fragment.MyAttFragment;
import com.android.loser.fragment.MyMyFragment;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class TwoActivity extends LoserBaseActivity {


    /**
     * Both fragments are created in initListeners, and the event handlers below rely on that
     * having run.

     */
    private MyMyFragment myFragment;

    /**
     * Receives only the user and group follow events.
     */
    private MyAttFragment attFragment;

    private void showCurrentFragment() {
        // Index 0 shows myFragment; any other value, including 1, shows attFragment.
        if (selectedTab == 0) {
            replaceFragment(myFragment, R.id.content_fl);
        } else {
            replaceFragment(attFragment, R.id.content_fl);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_two);
        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.float_tab1_ll).setOnClickListener(this);
        findViewById(R.id.float_tab0_ll).setOnClickListener(this);
        // Registration happens here; the unregister is in onDestroy, inside a try, so a failure
        // there is printed rather than thrown.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.float_tab0_ll:
                selectTab(0);
                break;
            case R.id.float_tab1_ll:
                selectTab(1);
                break;
            case R.id.search_tv:
                AddMediaSearchActivity.start(this, -1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {

    }

    /**
     * -1 means no tab is selected yet, so the first selectTab(0) in initListeners always takes
     * effect.

     */
    private int selectedTab = -1;

    /**
     * A tap on the current tab returns early, so the fragment is not replaced again. selectedTab
     * is set before the two helpers because both of them read it. Example: with tab 0 selected, a
     * tap on tab 0 does nothing, while a tap on tab 1 swaps the styles and puts attFragment in
     * place of myFragment.
     */
    protected void selectTab(int tabIndex) {
        if (tabIndex == selectedTab) {
            return;
        }
        selectedTab = tabIndex;
        updateTabStyles();
        showCurrentFragment();
    }

    @Override
    protected void initListeners() {
        myFragment = new MyMyFragment();
        attFragment = new MyAttFragment();
        // The fragments must exist before selectTab(0), because showCurrentFragment passes them to
        // replaceFragment.
        selectTab(0);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * The selected tab gets red text and a red underline, and the other gets grey text and a
     * transparent underline; any selectedTab other than 0 is styled as tab 1.
     */
    protected void updateTabStyles() {
        LTextView tab1Line = (LTextView) findViewById(R.id.float_tab1_line);
        LTextView tab1Text = (LTextView) findViewById(R.id.float_tab1_tv);
        LTextView tab0Line = (LTextView) findViewById(R.id.float_tab0_line);
        LTextView tab0Text = (LTextView) findViewById(R.id.float_tab0_tv);

        if (selectedTab == 0) {
            tab0Text.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab0Line.setBackgroundResource(R.color.red_ff3d00);

            tab1Text.setTextColor(getResources().getColor(R.color.gray_646464));
            tab1Line.setBackgroundResource(R.color.transparent);
        } else {
            tab1Text.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab1Line.setBackgroundResource(R.color.red_ff3d00);

            tab0Text.setTextColor(getResources().getColor(R.color.gray_646464));
            tab0Line.setBackgroundResource(R.color.transparent);
        }
    }


    public int getTopViewId() {

        return R.id.top_empty_ll;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(ArticleCollectChangeEvent event) {
        if (event != null) {
            myFragment.onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(AttOrUnAttUserEvent event) {
        if (event != null) {
            attFragment.onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(EditGroupEvent event) {
        // The event is also dropped when it carries no group bean, so the fragment only receives
        // events that have one.
        if (event != null && event.getGroupBean() != null) {
            myFragment.onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(DelGroupEvent event) {
        if (event != null && event.getGroup() != null) {
            myFragment.onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(AddGroupEvent event) {
        if (event != null) {
            myFragment.onEvent(event);
        }
    }

    /**
     * This handler, like the DelMediaEvent, BatchRemoveMediaEvent and BatchRemoveArticleEvent
     * ones, forwards without a null check.
     */
    @Subscribe
    public void onEvent(AddMediaEvent event) {
        myFragment.onEvent(event);
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        myFragment.onEvent(event);
    }

    @Subscribe
    public void onEvent(BatchRemoveMediaEvent event) {
        myFragment.onEvent(event);
    }

    @Subscribe
    public void onEvent(AddMedia2GroupEvent event) {
        if (event != null) {
            myFragment.onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(BatchRemoveArticleEvent event) {
        myFragment.onEvent(event);
    }

    @Subscribe
    public void onEvent(AddArticle2GroupEvent event) {
        if (event != null) {
            myFragment.onEvent(event);
        }
    }

    @Subscribe
    public void onEvent(AttOrUnAttGroupEvent event) {
        if (event != null) {
            attFragment.onEvent(event);
        }
    }


    @Subscribe
    public void onEvent(LogInOutEvent event) {
        if (event != null) {
            // Login changes go only to myFragment.
            myFragment.onEvent(event);
        }
    }
}
