/*
 * Keeps items in the order they are added; getMenuItems hands out the list itself, so changes made
 * to it change the menu.
 */
package com.android.loser.view.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items one row shows when it slides open.
 */
public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    /**
     * SwipeMenuAdapter builds each menu with the list parent's context.
     */
    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
