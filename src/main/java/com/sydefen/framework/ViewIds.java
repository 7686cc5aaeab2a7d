/*
 * Maps framework names to view ids of the app's R class, with one constant per id.
 */
package com.sydefen.framework;

import com.shvnya.ptb.R;

/**
 * View ids in the layouts of LayoutIds.
 */
public final class ViewIds {

    /**
     * The picker_ ids cover the image picker's camera, gallery, cancel, title and delete views;
     * the rest are the dot view and the picture screen's layouts.
     */
    public static final int cameraText = R.id.picker_camera_tv;

    public static final int galleryText = R.id.picker_gallery_tv;

    public static final int cancelText = R.id.picker_cancel_tv;

    public static final int titleText = R.id.picker_title_tv;

    public static final int titleLine = R.id.picker_title_line;

    public static final int deleteText = R.id.picker_delete_tv;

    public static final int deleteLine = R.id.picker_delete_line;

    public static final int dot = R.id.dot_iv;

    public static final int picBackLayout = R.id.pic_back_rl;

    public static final int picContentLayout = R.id.pic_content_ll;

}
