/*
 * Shows one article list under a two-tab header, where tab 0 holds a fragment created with
 * media_type 1 and tab 1 one created with media_type 2, swapped into R.id.content_fl. The starting
 * tab comes from the "tab" extra. currentTab decides which fragment is shown, which tab is
 * highlighted and which remembered sort index the sort dialog opens with. The activity registers
 * with EventBus in initViews and unregisters in onDestroy, and forwards article collection changes
 * to both fragments. initFragments must run before initListeners, because initListeners indexes
 * the fragments list.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.SortDialog;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.fragment.media.ArticleTopFragment;
import com.sydefen.framework.analytics.Analytics;
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 所有媒体文章
 *
 */
public class ArticleTopActivity extends LoserBaseActivityWithTitleBar {

    /**
     * Index into fragments, 0 or 1; it is set from the intent and afterwards changed only through
     * selectTab.
     */
    int currentTab;

    /**
     * Filled in tab order by initFragments, so position 0 is timeFragment and position 1 is
     * heatFragment.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    ArticleTopFragment timeFragment;
    ArticleTopFragment heatFragment;

    /**
     * Labels passed to the sort dialog; the dialog's preselected entry is an index into this
     * array.
     */
    public String[] sortOptions = {
            "发布时间",
            "文章热度"
    };
    private SortDialog sortDialog;
    /**
     * Remembered sort choice per tab; showSortDialog picks the one that matches currentTab.
     */
    int timeSortIndex = 0;
    int heatSortIndex = 0;

    /**
     * A tap on the tab already shown is ignored, so the visible fragment is not replaced with
     * itself.
     */
    private void selectTab(int position) {
        if (this.currentTab != position) {
            this.currentTab = position;
            replaceFragment(fragments.get(currentTab), R.id.content_fl);
            updateTabs();
        }
    }

    /**
     * Does nothing for a null context. tab is not range-checked here, and initListeners uses it
     * directly as a list index, so only 0 or 1 work.
     */
    public static void start(Context context, int tab) {
        if (context != null) {
            Intent intent = new Intent(context, ArticleTopActivity.class);
            intent.putExtra("tab", tab);
            context.startActivity(intent);
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_all_collect_article);
        EventBus.getDefault().register(this);
        initFragments();
    }

    private void initFragments() {
                // Both fragments are the same class and differ only in the media_type argument: 1
                // for the time tab and 2 for the heat tab.
                timeFragment = new ArticleTopFragment();
                Bundle timeBundle = new Bundle();
                timeBundle.putInt("media_type", 1);
                timeFragment.setArguments(timeBundle);

                heatFragment = new ArticleTopFragment();
                Bundle heatbundle = new Bundle();
                heatbundle.putInt("media_type", 2);
                heatFragment.setArguments(heatbundle);

                fragments.add(timeFragment);
                fragments.add(heatFragment);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("所有媒体文章");
        ImageButton rightImageButton = (ImageButton) findViewById(R.id.title_common_right_ib);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setOnClickListener(this);
        rightImageButton.setImageResource(R.mipmap.icon_media_article_sort);
    }

    @Override
    protected void initListeners() {
        // A missing extra defaults to tab 0; a value other than 0 or 1 would make fragments.get
        // throw.
        currentTab = getIntent().getIntExtra("tab", 0);
        replaceFragment(fragments.get(currentTab), R.id.content_fl);
        updateTabs();
    }

    @Override
    protected void trackPageResume() {
        Analytics.onResume(this);
    }

    @Override
    protected void trackPagePause() {
        Analytics.onPause(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_ib:
                showSortDialog();
                break;
            case R.id.tab0_rl:
                selectTab(0);
                break;
            case R.id.tab1_rl:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and dismissing a dialog that is still showing are wrapped together, so any
        // exception here is printed rather than rethrown.
        try {
            EventBus.getDefault().unregister(this);
            if (sortDialog != null) {
                sortDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏改变时转发给两个列表
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ArticleCollectChangeEvent event) {
        // Null or empty events are dropped. Otherwise both fragments get the event, so the hidden
        // tab stays in step with the visible one.
        if (event == null || event.getArticleList() == null || event.getArticleList().size() == 0) {
            return;
        }
        timeFragment.onEvent(event);
        heatFragment.onEvent(event);
    }

    /**
     * Also attaches the tab click listeners on every call, and the first call from initListeners
     * is what makes tab taps work. The chosen tab gets red text and a visible underline; the other
     * gets gray text and no underline.
     */
    private void updateTabs() {
        findViewById(R.id.tab0_rl).setOnClickListener(this);
        findViewById(R.id.tab1_rl).setOnClickListener(this);

        TextView tab0TextView = (TextView) findViewById(R.id.tab0_tv);
        final View tab0Line = findViewById(R.id.tab0_line);

        TextView tab1TextView = (TextView) findViewById(R.id.tab1_tv);
        final View tab1Line = findViewById(R.id.tab1_line);

        if (currentTab == 0) {
            tab0TextView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab0Line.setVisibility(View.VISIBLE);

            tab1TextView.setTextColor(getResources().getColor(R.color.gray_646464));
            tab1Line.setVisibility(View.GONE);
        } else {
            tab0TextView.setTextColor(getResources().getColor(R.color.gray_646464));
            tab0Line.setVisibility(View.GONE);


            tab1TextView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab1Line.setVisibility(View.VISIBLE);
        }
    }

    private void showSortDialog() {
        // The dialog is built once and reused, and its option listener holds this activity.
        if (sortDialog == null) {
            sortDialog = SortDialog.create(this);
            sortDialog.setOptionListener(new SortOptionListener(this));
        }
        // Example: on tab 1 with heatSortIndex 1, the dialog opens with "文章热度" preselected.
        int index = 0;
        if (currentTab == 0) {
            index = timeSortIndex;
        } else {
            index = heatSortIndex;
        }
        sortDialog.show("排序方式", sortOptions, index);
    }
}
