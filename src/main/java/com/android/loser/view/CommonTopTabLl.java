/*
 * A tab strip whose child views come from its XML layout. onFinishInflate looks up the tab row,
 * its content container and the horizontal scroller, and setTabs must run after that to fill the
 * row with one inflated item per title. Each item carries its index as a tag, so a click goes
 * straight to selectTab. selectTab toggles every item's text and underline, scrolls the strip, and
 * notifies the listener only for clicks. selectedIndex is the shared state that stops repeat
 * selections.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

public class CommonTopTabLl extends RelativeLayout implements View.OnClickListener {
    protected HorizontalScrollView tabScroll;
    protected LinearLayout tabLayout;
    protected LinearLayout contentLayout;
    protected OnIndexSelectedListener tabSelectListener;
    /**
     * -1 means no tab is selected, so the next selectTab call for any index goes through.
     */
    protected int selectedIndex = -1;

    public CommonTopTabLl(Context context) {
        super(context);
    }

    public CommonTopTabLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTopTabLl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetTabs() {
        tabScroll.removeAllViews();
        contentLayout.removeAllViews();
        contentLayout.addView(tabLayout);
        // With tabScroll null, later selectTab calls skip scrolling.
        tabScroll = null;
    }

    public void selectTab(int index) {
        selectTab(index, false);
    }

    public void selectTab(int index, boolean isClick) {
        // Selecting the current index again does nothing and makes no listener call;
        // clearSelection resets this.
        if (selectedIndex != index) {
            selectedIndex = index;
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                View tabItemLayout = tabLayout.getChildAt(i);
                TextView tabTv = (TextView) tabItemLayout.findViewById(R.id.tab_tv);
                TextView lineTv = (TextView) tabItemLayout.findViewById(R.id.tab_line);
                tabTv.setSelected(selectedIndex == i);
                lineTv.setSelected(selectedIndex == i);
            }
            if (tabLayout.getChildCount() > 1 && tabScroll != null) {
                // The target x is the selected item's left edge minus the second item's left edge,
                // or 0 minus it for the first two tabs. With 100px items starting at x=0, index 3
                // gives 300-100=200, so one tab stays visible to the left; index 0 or 1 gives
                // -100, which scrolls to the start.
                tabScroll.smoothScrollTo((selectedIndex > 1 ? tabLayout.getChildAt(selectedIndex).getLeft() : 0) - tabLayout.getChildAt(1).getLeft(), 0);
            }
            // Selections made from code (isClick false) leave the listener silent.
            if (tabSelectListener != null && isClick) {
                tabSelectListener.onIndexSelected(selectedIndex);
            }
        }
    }

    public void setOnTabSelectListener(OnIndexSelectedListener listener) {
        tabSelectListener = listener;
    }

    public void setTabs(String[] tabs) {
        setTabs(tabs, AppUtil.dp2px(80.0F));
    }

    public void setTabs(String[] tabs, int minWidth) {
        if (tabs == null || tabs.length == 0) {
            return;
        }
        tabLayout.removeAllViews();
        // Each item gets an even share of the screen width, raised to minWidth if smaller. On a
        // 1080px screen, 3 tabs get 360px each, while 20 tabs would get 54px, which is raised to
        // the minimum so the row overflows and scrolls.
        int layoutWidth = AppUtil.getScreenWidth() / tabs.length;
        if (layoutWidth < minWidth) {
            layoutWidth = minWidth;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < tabs.length; i++) {
            View itemLayout = View.inflate(getContext(), R.layout.view_common_top_tab_item, null);
            // onClick reads this tag back as an Integer.
            itemLayout.setTag(i);
            itemLayout.setOnClickListener(this);
            TextView tabTv = (TextView) itemLayout.findViewById(R.id.tab_tv);
            tabTv.setText(tabs[i]);
            tabLayout.addView(itemLayout, layoutParams);
        }
        // Resetting first keeps selectTab(0) from being skipped when index 0 was already selected
        // for a previous set of tabs.
        selectedIndex = -1;
        selectTab(0, false);
    }

    public void clearSelection() {
        // Only the index is cleared; the items keep their selected look until the next selectTab.
        selectedIndex = -1;
    }

    public void updateTabTitles(String[] titles) {
        // Titles are applied only when their count matches the existing tabs; otherwise nothing
        // changes.
        if (titles != null && titles.length == tabLayout.getChildCount()) {
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                TextView tabTv = (TextView) tabLayout.getChildAt(i).findViewById(R.id.tab_tv);
                tabTv.setText(titles[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        selectTab(tag, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = (LinearLayout) findViewById(R.id.common_tab_ll);
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);
        tabScroll = (HorizontalScrollView) findViewById(R.id.common_tab_hsv);
    }
}
