/*
 * Binds one media entry to a list row. bindMedia shows or hides the select icon, avatar, title,
 * tag area and proxy count, then fills a block of statistics through one of three private helpers
 * chosen by media type. The child views are looked up once in onFinishInflate, so bindMedia works
 * only after inflation has finished. setSelectMode must be called before bindMedia, because the
 * flag is read only while binding. Each visibility is set in both directions, so a row bound again
 * for other media keeps nothing from the previous entry.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.view.LLinearLayout;
import com.shvnya.ptb.R;

/**
 * 媒体列表里的单项
 */
public class ItemMediaView extends LLinearLayout {
    private View tagsView; // 标签外视图
    private MediaImageView mediaImageView;    // 媒体头像
    private ImageView selectView;             // 选择图标
    private MediaTextView titleView;          // 媒体名称
    private MediaTagsLl tagsLayout;           // 标签
    private TextView subTitleView;            // 小标题，用于显示粉丝数
    private TextView countView1;              // 数量1
    /**
     * Captured in onFinishInflate, before any binding changes the icon. This lets bindFullStats
     * put back the layout's original drawables after the read-count icon was set for another type.
     */
    private Drawable[] countIcons1;           // 数量1的初始图标
    private TextView countView2;              // 数量2
    private TextView countView3;              // 数量3
    private TextView dealNumView;             // 代理人数

    /**
     * Read only inside bindMedia, so changing it alters nothing on screen until the next bind.
     */
    protected boolean selectMode;             // 是否是选择模式

    public ItemMediaView(Context context) {
        super(context);
    }

    public ItemMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否需要隐藏标签区域
     */
    private boolean shouldHideTags(PtbMedia media) {
        // Only type 1, type 2 and direct types can hide the area; any other type returns false.
        // For type 1 an absent or empty tag list is enough to hide it. For type 2 and direct types
        // a positive fans count also keeps it visible: type 2 with no tags and 120 fans returns
        // false.
        boolean hideTags = false;
        if (media.getType() == 1) {
            if ((media.getTagList() == null) || (media.getTagList().size() == 0)) {
                hideTags = true;
            }
        } else if (media.getType() == 2
                || DisplayUtils.isDirectType(media.getType())) {
            if (((media.getTagList() == null) || media.getTagList().size() == 0)
                    && (media.getFansNum() <= 0)) {
                hideTags = true;
            }
        }
        return hideTags;
    }

    /**
     * 显示头条媒体信息
     */
    private void bindReadStats(PtbMedia media) {
        subTitleView.setVisibility(View.GONE);
        countView1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);
        StringBuilder sb = new StringBuilder("头条阅读数：");
        // Counts above 99999 are capped to the fixed text. 100000 shows "10万+", while 99999 still
        // goes through formatCountCompact.
        if (media.getReadNum() > 99999) {
            sb.append("10万+");
        } else {
            sb.append(FormatUtils.formatCountCompact(media.getReadNum()));
        }
        countView1.setText(sb);
        countView2.setVisibility(View.GONE);
        countView3.setVisibility(View.GONE);
    }

    /**
     * 显示微博媒体信息
     */
    private void bindFullStats(PtbMedia media) {
        // The subtitle appears only for a positive fans count; zero or negative hides it instead
        // of printing 0.
        if (media.getFansNum() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder("粉丝数：").append(FormatUtils.formatCountCompact(media.getFansNum()));
            subTitleView.setText(sb);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        // setCompoundDrawables reuses the saved drawables with their existing bounds, which
        // restores the icon that bindReadStats or bindLookStats replaced.
        countView1.setCompoundDrawables(countIcons1[0], countIcons1[1], countIcons1[2], countIcons1[3]);
        countView1.setText(FormatUtils.formatCountCompact(media.getSpreadNum()));
        countView2.setVisibility(View.VISIBLE);
        countView2.setText(FormatUtils.formatCountCompact(media.getCommentNum()));
        countView3.setVisibility(View.VISIBLE);
        countView3.setText(FormatUtils.formatCountCompact(media.getZanNum()));
    }

    /**
     * 显示粉丝数和平均观看人数
     */
    private void bindLookStats(PtbMedia media) {
        // Same fans subtitle rule as bindFullStats; only the single count row differs.
        if (media.getFansNum() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder("粉丝数：").append(FormatUtils.formatCountCompact(media.getFansNum()));
            subTitleView.setText(sb);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        // Reuses the read-count icon and hides the second and third counts, so only the average
        // viewer number remains.
        countView1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_media_read_num, 0, 0, 0);
        StringBuilder sb = new StringBuilder("平均观看人数：").append(FormatUtils.formatCountCompact(media.getLookNum()));
        countView1.setText(sb);
        countView2.setVisibility(View.GONE);
        countView3.setVisibility(View.GONE);
    }

    public void bindMedia(PtbMedia media) {
        // 选择模式
        if (selectMode) {
            selectView.setSelected(media.isSelected());
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }

        // 媒体头像
        mediaImageView.loadMedia(media);
        // 媒体名称及标记
        titleView.setMedia(media);

        // 隐藏标签，无标签时
        if (shouldHideTags(media)) {
            // Only the wrapper is hidden; tagsLayout still receives the tag list below, even when
            // that list is null or empty.
            tagsView.setVisibility(View.GONE);
        } else {
            tagsView.setVisibility(View.VISIBLE);
        }

        // 标签
        tagsLayout.setTags(media.getTagList());

        // 代理人数
        int bindNum = media.getBindNum();
        // A zero or negative proxy count hides the label entirely.
        if (bindNum <= 0) {
            dealNumView.setVisibility(View.GONE);
        } else {
            dealNumView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(FormatUtils.formatCountCompact(bindNum)).append("人代理");
            dealNumView.setText(sb.toString());
        }

        // 媒体统计信息
        if (media.getType() == 1) {
            // 头条
            bindReadStats(media);
        } else if (media.getType() == 2) {
            // 微博
            bindFullStats(media);
        } else if (DisplayUtils.isDirectType(media.getType())) {
            // 观看人数
            bindLookStats(media);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup is cast to the expected class, so a layout with a different widget under one
        // of these ids fails here with a ClassCastException.
        mediaImageView = (MediaImageView) findViewById(R.id.media_image_miv);
        selectView = (ImageView) findViewById(R.id.select_iv);
        titleView = (MediaTextView) findViewById(R.id.title_tv);
        tagsView = findViewById(R.id.tags_ll);
        tagsLayout = (MediaTagsLl) findViewById(R.id.media_tag_ll);
        subTitleView = (TextView) findViewById(R.id.sub_title_tv);
        countView1 = (TextView) findViewById(R.id.count_tv1);
        countIcons1 = countView1.getCompoundDrawables();
        countView2 = (TextView) findViewById(R.id.count_tv2);
        countView3 = (TextView) findViewById(R.id.count_tv3);
        dealNumView = (TextView) findViewById(R.id.deal_num_tv);
    }
}
