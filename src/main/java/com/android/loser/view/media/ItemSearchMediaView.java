/*
 * Fills one search result row from a media entry and the search keyword. The name is passed
 * through a keyword highlighter before it is shown. The subtitle, proxy count and brief are each
 * shown or hidden depending on what the media carries. The views are found in onFinishInflate,
 * which must run before bindMedia.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.view.LRelativeLayout;
import com.shvnya.ptb.R;

/**
 * 用户搜索媒体列表的单项
 */
public class ItemSearchMediaView extends LRelativeLayout {
    private MediaImageView mediaImageView;
    private MediaTextView titleView;
    private TextView bindNumView;         // 代理人数
    private TextView subTitleView;        // 小标题，用于显示粉丝数
    private TextView contentView;

    public ItemSearchMediaView(Context context) {
        super(context);
    }

    public ItemSearchMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSearchMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindMedia(PtbMedia media, String keyword) {
        // 媒体头像
        mediaImageView.loadMedia(media);
        // 媒体名称、标识、关键字高亮
        titleView.setMediaName(media.getType(), DisplayUtils.highlightMatchingChars(keyword, media.getMediaName()), media.getIsOriginal());
        // 小标题
        StringBuilder sb = new StringBuilder();

        // Type 1 builds the subtitle from the type's prefix label plus the media id. Type 2 and
        // direct types show the fans count even when it is zero. Every other type leaves the
        // builder empty.
        if (media.getType() == 1) {
            sb.append(DisplayUtils.getPrefixLabel(media.getType()));
            sb.append(media.getMediaId());
        } else if (media.getType() == 2
                || DisplayUtils.isDirectType(media.getType())) {
            sb.append("粉丝数：");
            sb.append(FormatUtils.formatCountCompact(media.getFansNum()));
        }
        // An empty builder, as for any type outside those branches, hides the subtitle instead of
        // showing a blank line.
        if (TextUtils.isEmpty(sb.toString())) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(sb.toString());
        }

        // 代理人数
        if (media.getBindNum() > 0) {
            // Only a positive count shows the label; zero or negative hides it.
            bindNumView.setVisibility(View.VISIBLE);
            StringBuilder sb1 = new StringBuilder();
            sb1.append(FormatUtils.formatCountCompact(media.getBindNum()));
            sb1.append("人代理");
            bindNumView.setText(sb1.toString());
        } else {
            bindNumView.setVisibility(View.GONE);
        }

        // A null or empty brief hides the content view.
        if (TextUtils.isEmpty(media.getBrief())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(media.getBrief());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mediaImageView = (MediaImageView) findViewById(R.id.media_image_miv);
        titleView = (MediaTextView) findViewById(R.id.title_tv);
        bindNumView = (TextView) findViewById(R.id.bind_num_tv);
        subTitleView = (TextView) findViewById(R.id.sub_title_tv);
        contentView = (TextView) findViewById(R.id.content_tv);
    }
}
