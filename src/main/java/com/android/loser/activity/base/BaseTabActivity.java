/*
 * Base screen with two tabs, a back button and two right-hand icons over a content area. initViews
 * binds the views and gets exactly two fragments from initSwipeBack. initListeners then opens the
 * tab named by the "tab" intent extra. Tab clicks go through the same pair of calls: the
 * subclass's selectFragment switches the content, and inflateView restyles the headers. Activity
 * results are passed on to the fragments.
 */
package com.android.loser.activity.base;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.loser.util.FormatUtils;
import com.sydefen.framework.analytics.Analytics;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends LoserBaseActivity {

    protected RelativeLayout rootLayout;
    protected LinearLayout tabLayout;

    protected View tab1Layout;
    protected View tab1Line;
    protected LTextView tab1Text;

    protected View tab0Layout;
    protected View tab0Line;
    protected LTextView tab0Text;

    protected LImageView backButton;
    protected LImageView rightIcon;
    protected LImageView rightIconTwo;

    /**
     * Holds the two fragments from initSwipeBack once initFragments has run, and onActivityResult
     * forwards to every entry.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();

    /**
     * -1 matches no tab, so the first inflateView call restyles the headers.
     */
    protected int currentTab = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base_tab);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        tabLayout = (LinearLayout) findViewById(R.id.tab_ll);
        tab1Layout = findViewById(R.id.tab1_ll);
        tab1Layout.setOnClickListener(this);
        tab1Line = findViewById(R.id.tab1_line);
        tab1Text = (LTextView) findViewById(R.id.tab1_tv);

        tab0Layout = findViewById(R.id.tab0_ll);
        tab0Layout.setOnClickListener(this);
        tab0Line = findViewById(R.id.tab0_line);
        tab0Text = (LTextView) findViewById(R.id.tab0_tv);

        backButton = (LImageView) findViewById(R.id.back_iv);
        rightIcon = (LImageView) findViewById(R.id.right_iv);
        rightIconTwo = (LImageView) findViewById(R.id.right_iv_2);
        backButton.setOnClickListener(this);

        // Runs last, after every view is bound, and throws if the subclass does not supply two
        // fragments.
        initFragments();
    }

    protected void inflateView(int index) {
        // Skips the work when the tab is already selected; for example, tapping tab 1 twice
        // restyles only once.
        if (index != currentTab) {
            currentTab = index;

            // Only 0 selects tab0. Any other index, such as 1 or 5, highlights tab1 in dark gray
            // and greys out tab0 with a transparent underline.
            if (index == 0) {
                tab0Text.setTextColor(getResources().getColor(R.color.gray_252525));
                tab0Line.setBackgroundResource(R.color.gray_252525);

                tab1Text.setTextColor(getResources().getColor(R.color.gray_9b9b9b));
                tab1Line.setBackgroundResource(R.color.transparent);
            } else {
                tab1Text.setTextColor(getResources().getColor(R.color.gray_252525));
                tab1Line.setBackgroundResource(R.color.gray_252525);

                tab0Text.setTextColor(getResources().getColor(R.color.gray_9b9b9b));
                tab0Line.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {

    }

    protected abstract void selectFragment(int index);

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        // A missing "tab" extra opens tab 0.
        int tab = intent.getIntExtra("tab", 0);
        selectFragment(tab);
        inflateView(tab);
    }

    protected abstract List<BaseFragment> initSwipeBack();

    @Override
    public void finish() {
        super.finish();
        FormatUtils.hideSoftInput(this);
    }

    protected void initFragments() {
        List<BaseFragment> list = initSwipeBack();
        // The list is checked before anything is stored, so a bad list leaves fragments empty; a
        // list of three, for example, throws.
        if (list == null || list.size() != 2) {
            throw new RuntimeException("fragments must not be null and size must be 2");
        }

        fragments.addAll(list);
    }

    protected void goBack() {
        onBackPressed();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets the result after the activity's own handling, whichever fragment
        // started the request.
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // The superclass sees the click first. Then the back button goes back, and each tab header
        // selects its fragment before restyling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.tab0_ll:
                selectFragment(0);
                inflateView(0);
                break;
            case R.id.tab1_ll:
                selectFragment(1);
                inflateView(1);
                break;
        }
    }
}
