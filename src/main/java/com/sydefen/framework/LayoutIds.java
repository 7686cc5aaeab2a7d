/*
 * Exposes the app's layout resources to the framework under fixed names, so framework classes
 * reach them through this one class.
 */
package com.sydefen.framework;

import com.shvnya.ptb.R;

/**
 * Layouts of the framework's own views.
 */
public final class LayoutIds {

    public static final int imagePickerDialog = R.layout.dialog_image_picker;

    public static final int dotItem = R.layout.item_auto_scroll_dot;

    public static final int getPicActivity = R.layout.activity_get_pic;

}
