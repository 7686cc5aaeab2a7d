/*
 * Plain values read when the menu's views are built; a new item has a 15 sp white title, while
 * background colour and width stay 0 and the title null until set.
 */
package com.android.loser.view.swipe;

import android.content.Context;

/**
 * One item of a SwipeMenu: a background colour, a width in pixels and a title.
 */
public class SwipeMenuItem {

    private Context context;
    private int backgroundColor;
    private int width;
    private String title;
    private int titleSize = 15;
    private int titleColor = 0xFFFFFFFF;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * The resource is resolved at once through the item's context, so the stored value is a
     * colour, not a resource id.
     */
    public void setBackgroundColorRes(int colorResId) {
        backgroundColor = context.getResources().getColor(colorResId);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
