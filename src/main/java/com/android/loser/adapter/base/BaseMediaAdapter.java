/*
 * Base list adapter for media lists. It adds a shared image-loading helper and a keyword field
 * that subclasses can read.
 */
package com.android.loser.adapter.base;

import android.content.Context;
import android.widget.ImageView;

import com.android.loser.view.RoundedImageLoadingListener;
import com.sydefen.framework.adapter.BaseListAdapter;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 媒体Adapter基类
 */
public abstract class BaseMediaAdapter<T> extends BaseListAdapter<T> {

    protected String keyword;

    public BaseMediaAdapter(Context context) {
        super(context);
    }

    public BaseMediaAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * A logoType of 1 loads through a RoundedImageLoadingListener; any other value, including 0,
     * uses the plain display call. Both pass the same small loading image.
     */
    public void loadImage(int logoType, String url, ImageView view) {
        if (logoType == 1) {
            ImageLoaderManager.getInstance().displayWithListener(url, view, new RoundedImageLoadingListener(R.mipmap.bg_loading_small, false));
        } else {
            ImageLoaderManager.getInstance().display(url, view, R.mipmap.bg_loading_small);
        }
    }

    /**
     * Only stores the keyword; it does not refresh the list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
