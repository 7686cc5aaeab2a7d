/*
 * Builds one horizontal row of centred TextView buttons from a SwipeMenu's items, one per item in
 * list order, and forwards a button click to the SwipeMenuListView with that item's position.
 * Clicks do nothing until setLayout has given the row its SwipeMenuLayout. getMenuWidth reports
 * the summed item widths that the row takes up.
 */
package com.android.loser.view.swipe;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of item buttons that a SwipeMenuLayout uncovers on its right.
 */
class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private final SwipeMenuListView listView;
    private final SwipeMenu menu;
    /**
     * Stays null until setLayout is called, and while it is null every click is dropped.
     */
    private SwipeMenuLayout layout;

    SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        this.listView = listView;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, int index) {
        TextView itemView = new TextView(getContext());
        // The id is the item's position, which onClick passes on as the item index; for example,
        // the third item gets id 2.
        itemView.setId(index);
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundColor(item.getBackgroundColor());
        itemView.setText(item.getTitle());
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        itemView.setTextColor(item.getTitleColor());
        itemView.setOnClickListener(this);
        addView(itemView, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
    }

    /**
     * This equals the row's laid-out width, because each button is sized to its own item's width.
     */
    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only a fully or partly opened row reacts to its items.
        if (layout != null && layout.isOpen()) {
            listView.onMenuItemClick(layout, menu, v.getId());
        }
    }
}
